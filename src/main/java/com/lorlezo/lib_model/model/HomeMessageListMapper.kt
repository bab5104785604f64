/*
 * Passes a BaseObjectDto of HomeMessageBean to WebManager.flatResult and returns the Observable of
 * HomeMessageBean it gives, keeping no state between calls.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.HomeMessageBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object HomeMessageListMapper  : Function<BaseObjectDto<HomeMessageBean>, Observable<HomeMessageBean>> {
    override fun apply(it: BaseObjectDto<HomeMessageBean>): Observable<HomeMessageBean> = WebManager.flatResult(it)
}
