/*
 * Unwraps an answer-card envelope into an Observable of its TiKuOnlineAnswerCardBean, ready to use
 * as an RxJava flatMap step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Being internal, it is visible only inside its module; having no fields, its one instance can
 * serve every chain.
 */
internal object HomeAnswerCardDataMapper : Function<BaseObjectDto<TiKuOnlineAnswerCardBean>, Observable<TiKuOnlineAnswerCardBean>> {
    /**
     * Answer card data arrives as one TiKuOnlineAnswerCardBean and is unwrapped through
     * WebManager.flatResult.
     */
    override fun apply(it: BaseObjectDto<TiKuOnlineAnswerCardBean>): Observable<TiKuOnlineAnswerCardBean> = WebManager.flatResult(it)
}
