/*
 * Unwraps a BaseObjectDto whose payload is a List of ItemShopPropertyBean into an Observable of
 * the list, for RxJava flatMap chains.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetShopJumpListMapper :
    Function<BaseObjectDto<List<ItemShopPropertyBean>>, Observable<List<ItemShopPropertyBean>>> {
    override fun apply(it: BaseObjectDto<List<ItemShopPropertyBean>>): Observable<List<ItemShopPropertyBean>> {
        // The Observable built by WebManager.flatResult is returned as is.
        return WebManager.flatResult(it)
    }
}
