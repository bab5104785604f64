/*
 * Maps a BaseObjectDto of TiKuOnlineAnswerCardBean to an Observable of TiKuOnlineAnswerCardBean,
 * deferring entirely to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Kept as its own object, though its body matches QuestionsByRandomIdMapper.
 */
internal object RandReviewMapper :
    Function<BaseObjectDto<TiKuOnlineAnswerCardBean>, Observable<TiKuOnlineAnswerCardBean>> {
    override fun apply(it: BaseObjectDto<TiKuOnlineAnswerCardBean>): Observable<TiKuOnlineAnswerCardBean> {
        return WebManager.flatResult(it)
    }
}
