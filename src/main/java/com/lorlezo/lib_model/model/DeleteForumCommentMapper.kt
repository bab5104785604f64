/*
 * RxJava Function, usable in flatMap, that converts a BaseObjectDto by way of
 * WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DeleteForumCommentMapper : Function<BaseObjectDto<Any>,
        Observable<Any>> {
    /**
     * It is stateless, so the object can be shared by many streams.
     */
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }

}
