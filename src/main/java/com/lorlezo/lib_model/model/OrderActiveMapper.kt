/*
 * Stateless RxJava Function that turns a BaseObjectDto wrapping AddOrderData into an Observable of
 * AddOrderData, fit for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object OrderActiveMapper : Function<BaseObjectDto<AddOrderData>, Observable<AddOrderData>> {
    /**
     * Unwrapping is left entirely to WebManager.flatResult.
     */
    override fun apply(it: BaseObjectDto<AddOrderData>): Observable<AddOrderData> {
        return WebManager.flatResult(it)
    }
}
