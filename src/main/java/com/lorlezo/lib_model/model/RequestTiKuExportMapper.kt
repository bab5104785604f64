package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Same types as RequestBookExportMapper: a String dto goes in, and flatResult's Observable
 * comes out.
 */
internal object RequestTiKuExportMapper: Function<BaseObjectDto<String>, Observable<String>> {
    override fun apply(dto: BaseObjectDto<String>): Observable<String> {
        return WebManager.flatResult(dto)
    }
}
