/*
 * Builds the recovery-section text for one question off the main thread and shows it in the
 * layout's tv_recovery view. When run, it switches to the UI thread through uiThread. It then
 * subscribes a one-shot Observable that does its work on an io scheduler and delivers the result
 * on the main thread. The subscription is kept in the layout's compositeDisposable, so disposing
 * that container ends it.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder
import android.view.View
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.QuestionImgUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RecoveryRunnable(
    private val view: View,
    private val layout: ExplainLayout,
    private val bean: QuestionBean
) : Runnable {
    override fun run() {
        uiThread {
            layout.compositeDisposable.add(
                Observable.create(ObservableOnSubscribe<SpannableStringBuilder> {

                    // The width given to the builder is whatever tv_recovery reports at this
                    // moment, which is 0 for a view that has not been laid out yet.
                    it.onNext(layout.getSpanBuilderRecovery(bean, layout.position, layout.tv_recovery.width))
                    it.onComplete()

                }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            layout.tv_recovery.text = it
                            layout.getQuestionImages(QuestionImgUtil.getImageMap(bean.recovery, bean.question_img), layout.tv_recovery)
                            layout.tv_recovery.movementMethod = RTEditorMovementMethod.getInstance()
                        },
                        {
                            // Any exception thrown while building the spans arrives here and
                            // leaves tv_recovery blank.
                            layout.tv_recovery.text = ""
                        })
            )
        }
    }

}
