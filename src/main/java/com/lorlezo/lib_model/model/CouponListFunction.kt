/*
 * Stateless RxJava mapper that FindModel.getCouponList chains with flatMap, turning a list-shaped
 * wrapper of CouponItemBean into an Observable of an ArrayList by delegating entirely to
 * WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList

object CouponListFunction : Function<BaseListObjectDto<CouponItemBean>, Observable<ArrayList<CouponItemBean>>> {
    override fun apply(t: BaseListObjectDto<CouponItemBean>): Observable<ArrayList<CouponItemBean>> {
        return WebManager.flatResult(t)
    }
}
