/*
 * Converts a BaseListObjectDto of HomeMessageItemBean into an Observable of
 * ArrayList<HomeMessageItemBean>, so each emission carries the whole message list at once.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object PersonalMessageListMapper :
    Function<BaseListObjectDto<HomeMessageItemBean>, Observable<ArrayList<HomeMessageItemBean>>> {
    /**
     * Unwrapping is delegated to WebManager.flatResult.
     */
    override fun apply(it: BaseListObjectDto<HomeMessageItemBean>): Observable<ArrayList<HomeMessageItemBean>> {
        return WebManager.flatResult(it)
    }
}
