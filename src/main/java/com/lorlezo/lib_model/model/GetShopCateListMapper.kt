/*
 * Turns a BaseListObjectDto of ShopTypeBean into an Observable of ArrayList of ShopTypeBean
 * through WebManager.flatResult, as a stateless singleton.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetShopCateListMapper :
    Function<BaseListObjectDto<ShopTypeBean>, Observable<ArrayList<ShopTypeBean>>> {
    override fun apply(it: BaseListObjectDto<ShopTypeBean>): Observable<ArrayList<ShopTypeBean>> {
        // The object adds nothing beyond the type-specific delegation.
        return WebManager.flatResult(it)
    }
}
