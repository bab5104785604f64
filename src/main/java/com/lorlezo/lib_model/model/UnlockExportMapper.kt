package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * An Any-typed list dto goes in and ArrayList<Any> comes out, both via WebManager.flatResult.
 */
internal object UnlockExportMapper: Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(dto: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(dto)
    }
}
