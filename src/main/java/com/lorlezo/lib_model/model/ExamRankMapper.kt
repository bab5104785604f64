/*
 * Unwraps a BaseObjectDto of ExamRankBean into an Observable of ExamRankBean by passing it to
 * WebManager.flatResult, as a stateless singleton Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.fushi.ExamRankBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExamRankMapper : Function<BaseObjectDto<ExamRankBean>, Observable<ExamRankBean>> {
    override fun apply(it: BaseObjectDto<ExamRankBean>): Observable<ExamRankBean> = WebManager.flatResult(it)
}
