/*
 * Converts a BaseObjectDto<Any> into an Observable<Any> by calling WebManager.flatResult; this
 * object adds no logic, so its output is whatever flatResult emits.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddRandomAnswerMapper : Function<BaseObjectDto<Any>, Observable<Any>> {

    override fun apply(result: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(result)
    }
}
