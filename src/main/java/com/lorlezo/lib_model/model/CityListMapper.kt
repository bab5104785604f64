/*
 * Unwraps a BaseObjectDto of ChiShiCityBean into an Observable of ChiShiCityBean by delegating to
 * WebManager.flatResult, as a stateless singleton Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.ChiShiCityBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CityListMapper : Function<BaseObjectDto<ChiShiCityBean>, Observable<ChiShiCityBean>> {
    override fun apply(it: BaseObjectDto<ChiShiCityBean>): Observable<ChiShiCityBean> = WebManager.flatResult(it)
}
