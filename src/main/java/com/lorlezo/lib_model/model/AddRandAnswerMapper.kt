/*
 * Sends each BaseObjectDto<Any> through WebManager.flatResult and returns that Observable<Any>
 * unchanged, acting as an RxJava Function with no state of its own.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddRandAnswerMapper : Function<BaseObjectDto<Any>, Observable<Any>> {

    override fun apply(result: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(result)
    }

}
