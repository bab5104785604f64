/*
 * Turns an AppStartDataBean response wrapper into an Observable of AppStartDataBean by delegating
 * to WebManager.flatResult, with no state of its own.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetStartDataMapper :
    Function<BaseObjectDto<AppStartDataBean>, Observable<AppStartDataBean>> {
    override fun apply(it: BaseObjectDto<AppStartDataBean>): Observable<AppStartDataBean> {
        // No operators are added to the Observable from flatResult.
        return WebManager.flatResult(it)
    }
}
