/*
 * Works as an RxJava Function for flatMap: each BaseObjectDto<Any> goes straight to
 * WebManager.flatResult, whose Observable<Any> becomes this mapper's output, unchanged.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddErrorCorrectionMapper : Function<BaseObjectDto<Any>, Observable<Any>> {

    override fun apply(result: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(result)
    }
}
