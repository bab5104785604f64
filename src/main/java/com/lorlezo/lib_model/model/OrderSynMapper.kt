/*
 * Stateless Function that hands a BaseObjectDto of OrderSynBean to WebManager.flatResult and
 * returns the Observable of OrderSynBean it builds.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.OrderSynBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object OrderSynMapper :
    Function<BaseObjectDto<OrderSynBean>, Observable<OrderSynBean>> {
    override fun apply(it: BaseObjectDto<OrderSynBean>): Observable<OrderSynBean> {
        return WebManager.flatResult(it)
    }
}
