/*
 * Passes a BaseListObjectDto of Any to WebManager.flatResult and returns an Observable of an
 * ArrayList of Any.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SetDetailTagMapper: Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(dto: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(dto)
    }
}
