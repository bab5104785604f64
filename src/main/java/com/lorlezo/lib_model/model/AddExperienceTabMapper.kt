/*
 * Delegates each BaseObjectDto<Any> to WebManager.flatResult and returns that Observable<Any> as
 * is; the object holds no state, so it can be reused freely.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddExperienceTabMapper : Function<BaseObjectDto<Any>, Observable<Any>> {

    override fun apply(result: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(result)
    }

}
