/*
 * Turns a BaseObjectDto of String into an Observable of String by passing it straight to
 * WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object RequestBookExportMapper: Function<BaseObjectDto<String>, Observable<String>> {
    override fun apply(dto: BaseObjectDto<String>): Observable<String> {
        return WebManager.flatResult(dto)
    }
}
