/*
 * Has the same types and body as RemoveSheetWrongAnswerMapper: a BaseObjectDto of Any goes to
 * WebManager.flatResult, and its Observable is returned.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object RemoveWrongAnswerMapper: Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(dto: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(dto)
    }
}
