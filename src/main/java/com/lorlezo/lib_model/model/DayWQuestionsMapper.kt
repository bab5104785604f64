/*
 * Unwraps a BaseObjectDto of TiKuOnlineAnswerCardBean into an Observable of
 * TiKuOnlineAnswerCardBean through WebManager.flatResult, as a singleton RxJava Function holding
 * no state.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DayWQuestionsMapper : Function<BaseObjectDto<TiKuOnlineAnswerCardBean>, Observable<TiKuOnlineAnswerCardBean>> {
    override fun apply(it: BaseObjectDto<TiKuOnlineAnswerCardBean>): Observable<TiKuOnlineAnswerCardBean> = WebManager.flatResult(it)
}
