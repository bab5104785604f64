/*
 * Converts a BaseObjectDto carrying a List of SheetADBean into an Observable of the list by
 * delegating to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetSheetAdMapper :
    Function<BaseObjectDto<List<SheetADBean>>, Observable<List<SheetADBean>>> {
    override fun apply(it: BaseObjectDto<List<SheetADBean>>): Observable<List<SheetADBean>> {
        // The object holds no state, so one instance serves every call.
        return WebManager.flatResult(it)
    }
}
