/*
 * Internal mapper object that passes a BaseObjectDto to WebManager.flatResult for use in Rx
 * chains.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DiggExperienceCommentMapper : Function<BaseObjectDto<Any>, Observable<Any>> {
    /**
     * The input is forwarded unchanged.
     */
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
