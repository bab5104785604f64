/*
 * Unwraps a BaseObjectDto whose payload is a NextPageWrapper of OrderDetailData, producing an
 * Observable of that paged wrapper rather than of the bare items.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.NextPageWrapper
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object OrderListMapper :
    Function<BaseObjectDto<NextPageWrapper<OrderDetailData>>, Observable<NextPageWrapper<OrderDetailData>>> {
    /**
     * WebManager.flatResult does all the work.
     */
    override fun apply(it: BaseObjectDto<NextPageWrapper<OrderDetailData>>): Observable<NextPageWrapper<OrderDetailData>> {
        return WebManager.flatResult(it)
    }
}
