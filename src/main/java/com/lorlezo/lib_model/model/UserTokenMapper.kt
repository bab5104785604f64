/*
 * Typed on Any, so it accepts a BaseObjectDto with any payload and returns an untyped Observable
 * from WebManager.flatResult, leaving callers to cast the values it emits.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object UserTokenMapper : Function<BaseObjectDto<Any>, Observable<Any>> {

    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(t)
    }

}
