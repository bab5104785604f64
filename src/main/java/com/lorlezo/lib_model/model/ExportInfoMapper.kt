/*
 * Unwraps a BaseObjectDto of ExportInfoBean into an Observable of the bean through
 * WebManager.flatResult. The singleton object keeps no state between calls.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.online.ExportInfoBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExportInfoMapper :
    Function<BaseObjectDto<ExportInfoBean>, Observable<ExportInfoBean>> {
    override fun apply(it: BaseObjectDto<ExportInfoBean>):
            Observable<ExportInfoBean> = WebManager.flatResult(it)
}
