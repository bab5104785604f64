/*
 * Unwraps a BaseObjectDto holding a list of ConvertItemBean into an Observable of that list by
 * passing it to WebManager.flatResult, with no state of its own.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.ConvertItemBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ConvertDataMapper : Function<BaseObjectDto<List<ConvertItemBean>>, Observable<List<ConvertItemBean>>> {
    override fun apply(it: BaseObjectDto<List<ConvertItemBean>>): Observable<List<ConvertItemBean>> = WebManager.flatResult(it)
}
