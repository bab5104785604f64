/*
 * Stateless RxJava Function that turns a BaseObjectDto into the Observable returned by
 * WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DiggForumCommentMapper : Function<BaseObjectDto<Any>,
        Observable<Any>> {
    /**
     * Holds nothing, so one instance serves every call.
     */
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }

}
