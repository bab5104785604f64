/*
 * Turns a BaseObjectDto holding a List of ManMachineItemBean into an Observable of that List. It
 * is a stateless singleton Function that fits flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 人机对话列表
 */
object ManMachineListMapper : Function<BaseObjectDto<List<ManMachineItemBean>>, Observable<List<ManMachineItemBean>>> {
    override fun apply(it: BaseObjectDto<List<ManMachineItemBean>>): Observable<List<ManMachineItemBean>> {
        // The emitted List and any failure handling come entirely from WebManager.flatResult.
        return WebManager.flatResult(it)
    }
}
