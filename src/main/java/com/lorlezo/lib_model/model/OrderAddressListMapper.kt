/*
 * Maps a BaseObjectDto carrying OrderAddressData to an Observable of that data, and as an object
 * it keeps one stateless instance for every chain.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.OrderAddressData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object OrderAddressListMapper :
    Function<BaseObjectDto<OrderAddressData>, Observable<OrderAddressData>> {
    override fun apply(it: BaseObjectDto<OrderAddressData>): Observable<OrderAddressData> {
        return WebManager.flatResult(it)
    }
}
