/*
 * Turns a BaseObjectDto wrapping a list of ReTestSchoolItemData into an Observable of that list by
 * handing it to WebManager.flatResult, so this singleton can serve as a flatMap function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object BuyReTestSchoolMapper : Function<BaseObjectDto<List<ReTestSchoolItemData>>, Observable<List<ReTestSchoolItemData>>> {
    override fun apply(it: BaseObjectDto<List<ReTestSchoolItemData>>): Observable<List<ReTestSchoolItemData>> = WebManager.flatResult(it)
}
