/*
 * Turns a BaseObjectDto holding a List of SheetInfoNewBean into an Observable of that List. It is
 * a stateless Function with the same types as ManMachinePapersChildListMapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 人机对话试卷列表
 */
object ManMachinePapersListMapper : Function<BaseObjectDto<List<SheetInfoNewBean>>, Observable<List<SheetInfoNewBean>>> {
    override fun apply(it: BaseObjectDto<List<SheetInfoNewBean>>): Observable<List<SheetInfoNewBean>> {
        // WebManager.flatResult does all the work; this object adds nothing on top.
        return WebManager.flatResult(it)
    }
}
