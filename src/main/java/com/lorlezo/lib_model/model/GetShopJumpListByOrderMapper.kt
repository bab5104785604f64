/*
 * Maps a BaseObjectDto holding a List of ItemShopPropertyBean to an Observable of that list, with
 * the same types as GetShopJumpListMapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetShopJumpListByOrderMapper :
    Function<BaseObjectDto<List<ItemShopPropertyBean>>, Observable<List<ItemShopPropertyBean>>> {
    override fun apply(it: BaseObjectDto<List<ItemShopPropertyBean>>): Observable<List<ItemShopPropertyBean>> {
        // The read-only List from the wrapper is kept as the emitted type.
        return WebManager.flatResult(it)
    }
}
