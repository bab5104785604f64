/*
 * Turns a BaseObjectDto holding a List of ManMachineTabBean into an Observable of that List. It is
 * a stateless singleton Function usable with flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.ManMachineTabBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 人机对话 Tab 列表
 */
object ManMachineTabListMapper : Function<BaseObjectDto<List<ManMachineTabBean>>, Observable<List<ManMachineTabBean>>> {
    override fun apply(it: BaseObjectDto<List<ManMachineTabBean>>): Observable<List<ManMachineTabBean>> {
        // The whole wrapper goes to WebManager.flatResult, which produces the result.
        return WebManager.flatResult(it)
    }
}
