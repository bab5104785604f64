/*
 * Converts a BaseObjectDto holding a List of GoodsItemData into an Observable of that list through
 * WebManager.flatResult, declared @Throws to match the checked exception of Function.apply.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.GoodsItemData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object VisitGoodsMapper : Function<BaseObjectDto<List<GoodsItemData>>, Observable<List<GoodsItemData>>> {

    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<List<GoodsItemData>>): Observable<List<GoodsItemData>> {
        return WebManager.flatResult(t)
    }

}
