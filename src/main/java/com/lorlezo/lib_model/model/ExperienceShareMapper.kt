/*
 * Maps an untyped BaseObjectDto of Any to an Observable of Any. It delegates directly to
 * WebManager.flatResult and has no fields.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExperienceShareMapper : Function<BaseObjectDto<Any>,
        Observable<Any>> {
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
