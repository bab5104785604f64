/*
 * Passes a BaseListObjectDto of InformationData to WebManager.flatResult, giving an Observable of
 * an ArrayList of InformationData, as a singleton Function with no state.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object InformationMapper  :
    Function<BaseListObjectDto<InformationData>, Observable<ArrayList<InformationData>>> {
    override fun apply(it: BaseListObjectDto<InformationData>): Observable<ArrayList<InformationData>> =
        WebManager.flatResult(it)

}
