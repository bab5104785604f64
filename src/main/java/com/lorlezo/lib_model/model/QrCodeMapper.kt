/*
 * Stateless RxJava Function that unwraps a BaseObjectDto of TeacherQRCodeData into an Observable
 * of the same type via WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Single shared instance, visible only inside this module.
 */
internal object QrCodeMapper :
    Function<BaseObjectDto<TeacherQRCodeData>, Observable<TeacherQRCodeData>> {
    override fun apply(it: BaseObjectDto<TeacherQRCodeData>): Observable<TeacherQRCodeData> {
        return WebManager.flatResult(it)
    }
}
