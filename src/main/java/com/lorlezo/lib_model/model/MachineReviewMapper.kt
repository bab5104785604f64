/*
 * Turns a BaseObjectDto whose payload is a List of MachineReviewBean into an Observable of that
 * List. The List type comes from the DTO's type parameter.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.MachineReviewBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * MachineReview 列表
 */
object MachineReviewMapper : Function<BaseObjectDto<List<MachineReviewBean>>, Observable<List<MachineReviewBean>>> {
    override fun apply(it: BaseObjectDto<List<MachineReviewBean>>): Observable<List<MachineReviewBean>> {
        // All conversion is delegated to WebManager.flatResult; this object holds no state.
        return WebManager.flatResult(it)
    }
}
