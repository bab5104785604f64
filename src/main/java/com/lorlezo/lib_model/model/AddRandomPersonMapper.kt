/*
 * Works as a flatMap step: each BaseObjectDto<Any> is handed to WebManager.flatResult, and the
 * Observable<Any> it returns is passed on unchanged by this stateless object.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddRandomPersonMapper : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(result: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(result)
    }
}
