/*
 * Forwards each BaseObjectDto<Any> to WebManager.flatResult and returns its Observable<Any>; the
 * object has no fields, so calls never affect each other.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddNoteMapper : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(result: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(result)
    }
}
