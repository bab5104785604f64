/*
 * Singleton mapper that passes each BaseObjectDto to WebManager.flatResult and returns its
 * Observable.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DiggLectureCommentMapper : Function<BaseObjectDto<Any>,
        Observable<Any>> {
    /**
     * Has no logic of its own beyond this call.
     */
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }

}
