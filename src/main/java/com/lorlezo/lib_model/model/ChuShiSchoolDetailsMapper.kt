/*
 * Converts a BaseObjectDto holding a ChuShiSchoolDetailBean into an Observable of that bean by
 * passing it to WebManager.flatResult; the object keeps no state between calls.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.fushi.ChuShiSchoolDetailBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ChuShiSchoolDetailsMapper : Function<BaseObjectDto<ChuShiSchoolDetailBean>, Observable<ChuShiSchoolDetailBean>> {
    override fun apply(it: BaseObjectDto<ChuShiSchoolDetailBean>): Observable<ChuShiSchoolDetailBean> = WebManager.flatResult(it)
}
