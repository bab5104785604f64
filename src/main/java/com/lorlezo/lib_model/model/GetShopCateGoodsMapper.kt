/*
 * Unwraps a BaseListObjectDto of ShopHomeTabData into an Observable of ArrayList, so a flatMap
 * step can swap the list response for its items.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetShopCateGoodsMapper :
    Function<BaseListObjectDto<ShopHomeTabData>, Observable<ArrayList<ShopHomeTabData>>> {
    override fun apply(it: BaseListObjectDto<ShopHomeTabData>): Observable<ArrayList<ShopHomeTabData>> {
        // The list overload of WebManager.flatResult does the conversion here.
        return WebManager.flatResult(it)
    }
}
