/*
 * Turns a BaseObjectDto holding a List of SheetInfoNewBean into an Observable of that List. Its
 * input and output types match ManMachinePapersListMapper's exactly.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 试卷下级列表
 */
object ManMachinePapersChildListMapper : Function<BaseObjectDto<List<SheetInfoNewBean>>, Observable<List<SheetInfoNewBean>>> {
    override fun apply(it: BaseObjectDto<List<SheetInfoNewBean>>): Observable<List<SheetInfoNewBean>> {
        // Passes the whole wrapper on; WebManager.flatResult decides what the Observable emits.
        return WebManager.flatResult(it)
    }
}
