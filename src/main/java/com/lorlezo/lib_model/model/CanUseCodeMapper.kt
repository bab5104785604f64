/*
 * Maps a BaseObjectDto carrying a QrCanUseBean to an Observable of QrCanUseBean by delegating the
 * whole response to WebManager.flatResult, with no state of its own.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.QrCanUseBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CanUseCodeMapper : Function<BaseObjectDto<QrCanUseBean>, Observable<QrCanUseBean>> {
    override fun apply(it: BaseObjectDto<QrCanUseBean>): Observable<QrCanUseBean> = WebManager.flatResult(it)
}
