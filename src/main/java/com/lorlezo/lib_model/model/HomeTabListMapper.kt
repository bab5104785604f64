/*
 * Hands a BaseObjectDto of HomeTabResult to WebManager.flatResult and returns the Observable of
 * HomeTabResult that it gives, as a stateless Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object HomeTabListMapper :
    Function<BaseObjectDto<HomeTabResult>, Observable<HomeTabResult>> {
    override fun apply(it: BaseObjectDto<HomeTabResult>):
            Observable<HomeTabResult> = WebManager.flatResult(it)
}
