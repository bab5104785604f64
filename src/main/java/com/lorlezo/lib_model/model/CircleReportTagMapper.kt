/*
 * Unwraps a BaseObjectDto of OnLineReportBean into an Observable of OnLineReportBean by delegating
 * to WebManager.flatResult; the singleton holds no state and is shareable.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CircleReportTagMapper : Function<BaseObjectDto<OnLineReportBean>, Observable<OnLineReportBean>> {
    override fun apply(it: BaseObjectDto<OnLineReportBean>): Observable<OnLineReportBean> = WebManager.flatResult(it)
}
