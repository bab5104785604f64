/*
 * Unwraps a BaseObjectDto of OrderDetailData into an Observable of OrderDetailData by handing the
 * whole wrapper to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Internal, so usable only within this module.
 */
internal object OrderDetailMapper : Function<BaseObjectDto<OrderDetailData>, Observable<OrderDetailData>> {
    override fun apply(it: BaseObjectDto<OrderDetailData>): Observable<OrderDetailData> {
        return WebManager.flatResult(it)
    }
}
