/*
 * Unwraps a BaseObjectDto of QuestionDetailBean into an Observable of QuestionDetailBean, suitable
 * as a flatMap argument on a response stream.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object QuestionDetailMapper : Function<BaseObjectDto<QuestionDetailBean>, Observable<QuestionDetailBean>> {
    /**
     * Behaviour comes wholly from WebManager.flatResult.
     */
    override fun apply(it: BaseObjectDto<QuestionDetailBean>): Observable<QuestionDetailBean> {
        return WebManager.flatResult(it)
    }
}
