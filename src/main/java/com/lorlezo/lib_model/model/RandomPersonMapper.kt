/*
 * Unwraps a BaseObjectDto carrying a plain String into an Observable<String> by passing it to
 * WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object RandomPersonMapper :
    Function<BaseObjectDto<String>, Observable<String>> {
    override fun apply(it: BaseObjectDto<String>): Observable<String> {
        return WebManager.flatResult(it)
    }
}
