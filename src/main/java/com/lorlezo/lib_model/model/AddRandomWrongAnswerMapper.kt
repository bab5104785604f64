/*
 * Forwards a BaseObjectDto<Any> to WebManager.flatResult and returns the Observable<Any> it
 * builds; the singleton keeps no fields, so repeated use is independent.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddRandomWrongAnswerMapper : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(result: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(result)
    }
}
