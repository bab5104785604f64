package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Same types as SetDetailTagMapper. The output list comes from WebManager.flatResult.
 */
internal object SetSheetDetailTagMapper: Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(dto: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(dto)
    }
}
