/*
 * Builds a deferred source that keeps only cached answers that are marked right and have reached
 * the removal threshold. The threshold is read from TiKuOnLineHelper.wrongRemoveCount when the
 * source is subscribed, not when this object is created.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object TcRealAnswerFilterStep : Function<List<TCUserAnswerCacheBean>, ObservableSource<List<TCUserAnswerCacheBean>>> {
    override fun apply(list: List<TCUserAnswerCacheBean>): ObservableSource<List<TCUserAnswerCacheBean>> {
        return ObservableSource {
            val wrongRemoveCount = TiKuOnLineHelper.wrongRemoveCount
            // A threshold of zero or an empty list ends the stream with no emission.
            if (wrongRemoveCount != 0 && list.isNotEmpty()) {
                val rList = list.filter {
                    // For example, with a threshold of 2, a right answer whose removeRightCount is
                    // 1 passes (2 >= 2), and one at 0 fails.
                    it.is_right == "1" && it.removeRightCount + 1 >= wrongRemoveCount
                }
                if (rList.isEmpty()) {
                    it.onComplete()
                } else {
                    it.onNext(rList)
                }
            } else {
                it.onComplete()
            }
        }
    }
}
