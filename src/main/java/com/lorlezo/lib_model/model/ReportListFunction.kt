/*
 * Stateless RxJava mapper intended for flatMap: it passes a wrapper holding an OnLineReportBean to
 * WebManager.flatResult and returns the Observable of that bean that it produces.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object ReportListFunction: Function<BaseObjectDto<OnLineReportBean>, Observable<OnLineReportBean>> {
    override fun apply(t: BaseObjectDto<OnLineReportBean>): Observable<OnLineReportBean> {
        return WebManager.flatResult(t)
    }

}
