/*
 * Maps a BaseObjectDto wrapping a list of OnLineCityHospitalData to an Observable of that list by
 * handing the response to WebManager.flatResult; no state is kept between calls.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CityHospitalListMapper : Function<BaseObjectDto<List<OnLineCityHospitalData>>, Observable<List<OnLineCityHospitalData>>> {
    override fun apply(it: BaseObjectDto<List<OnLineCityHospitalData>>): Observable<List<OnLineCityHospitalData>> = WebManager.flatResult(it)
}
