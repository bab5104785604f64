/*
 * Passes a BaseObjectDto of Any to WebManager.flatResult and returns its Observable of Any as the
 * Function's result.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ReportForumContentMapper: Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(dto: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(dto)
    }
}
