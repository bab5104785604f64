/*
 * Turns a QrCodeBean response wrapper into an Observable of QrCodeBean through
 * WebManager.flatResult, as a stateless singleton Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.QrCodeBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetScanQrCodeMapper :
    Function<BaseObjectDto<QrCodeBean>, Observable<QrCodeBean>> {
    override fun apply(it: BaseObjectDto<QrCodeBean>): Observable<QrCodeBean> {
        // No operators are added to what flatResult returns.
        return WebManager.flatResult(it)
    }
}
