/*
 * Turns a BaseObjectDto wrapping a GoodsLevelOrderListBean into an Observable of that bean by
 * handing the wrapper to WebManager.flatResult, and as an object it holds no state.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.GoodsLevelOrderListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object GoodsDeductionOrdersMapper :
    Function<BaseObjectDto<GoodsLevelOrderListBean>, Observable<GoodsLevelOrderListBean>> {
    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<GoodsLevelOrderListBean>): Observable<GoodsLevelOrderListBean> {
        return WebManager.flatResult(t)
    }
}
