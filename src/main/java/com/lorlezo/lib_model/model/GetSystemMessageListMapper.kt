/*
 * Unwraps a BaseListObjectDto of HomeMessageItemBean into an Observable of ArrayList, so list
 * responses reach subscribers as a mutable list of items.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetSystemMessageListMapper :
    Function<BaseListObjectDto<HomeMessageItemBean>, Observable<ArrayList<HomeMessageItemBean>>> {
    override fun apply(it: BaseListObjectDto<HomeMessageItemBean>): Observable<ArrayList<HomeMessageItemBean>> {
        // All unwrapping is delegated to the list variant of WebManager.flatResult.
        return WebManager.flatResult(it)
    }
}
