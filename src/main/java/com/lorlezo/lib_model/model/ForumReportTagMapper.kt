/*
 * Converts a BaseObjectDto of OnLineReportBean into an Observable of the bean by delegating to
 * WebManager.flatResult. Nothing here inspects the response itself.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ForumReportTagMapper :
    Function<BaseObjectDto<OnLineReportBean>, Observable<OnLineReportBean>> {
    override fun apply(it: BaseObjectDto<OnLineReportBean>):
            Observable<OnLineReportBean> = WebManager.flatResult(it)
}
