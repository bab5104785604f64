/*
 * Passes a BaseObjectDto of Any to WebManager.flatResult and returns the Observable of Any that it
 * gives, as is.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object RandomBtnUnlockMapper: Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(dto: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(dto)
    }
}
