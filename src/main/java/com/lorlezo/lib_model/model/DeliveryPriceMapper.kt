/*
 * Maps a BaseObjectDto carrying a DeliveryPriceBean to an Observable of DeliveryPriceBean by
 * handing the response to WebManager.flatResult, keeping no state.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.DeliveryPriceBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DeliveryPriceMapper : Function<BaseObjectDto<DeliveryPriceBean>, Observable<DeliveryPriceBean>> {
    override fun apply(it: BaseObjectDto<DeliveryPriceBean>): Observable<DeliveryPriceBean> = WebManager.flatResult(it)
}
