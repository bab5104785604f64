/*
 * Converts a BaseObjectDto holding a List of SheetInfoNewBean into an Observable of the same list.
 * All the work is delegated to WebManager.flatResult, and the object keeps no state.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AssessPointsSheetListMapper : Function<BaseObjectDto<List<SheetInfoNewBean>>,
        Observable<List<SheetInfoNewBean>>> {
    override fun apply(it: BaseObjectDto<List<SheetInfoNewBean>>): Observable<List<SheetInfoNewBean>> {
        return WebManager.flatResult(it)
    }
}
