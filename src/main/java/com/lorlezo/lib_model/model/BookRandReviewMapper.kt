package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Uses the same answer-card bean as BookRandomQuestionListMapper, so both emit the same
 * shape.
 */
internal object BookRandReviewMapper : Function<BaseObjectDto<TiKuOnlineAnswerCardBean>,
        Observable<TiKuOnlineAnswerCardBean>> {
    override fun apply(it: BaseObjectDto<TiKuOnlineAnswerCardBean>): Observable<TiKuOnlineAnswerCardBean> {
        return WebManager.flatResult(it)
    }
}
