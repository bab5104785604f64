/*
 * Unwraps a BaseObjectDto whose payload is a List of CouponItemBean into an Observable of that
 * list, for use in RxJava flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetShareGoodsCouponMapper :
    Function<BaseObjectDto<List<CouponItemBean>>, Observable<List<CouponItemBean>>> {
    override fun apply(it: BaseObjectDto<List<CouponItemBean>>): Observable<List<CouponItemBean>> {
        // The result keeps the read-only List type that the wrapper declares.
        return WebManager.flatResult(it)
    }
}
