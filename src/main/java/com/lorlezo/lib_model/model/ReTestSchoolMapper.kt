/*
 * Converts a BaseObjectDto of ReTestSchoolData into an Observable of ReTestSchoolData by
 * delegating to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Stateless singleton, visible only within this module.
 */
internal object ReTestSchoolMapper : Function<BaseObjectDto<ReTestSchoolData>, Observable<ReTestSchoolData>> {
    override fun apply(it: BaseObjectDto<ReTestSchoolData>): Observable<ReTestSchoolData> {
        return WebManager.flatResult(it)
    }
}
