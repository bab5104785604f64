/*
 * Stateless RxJava mapper that passes a list-shaped wrapper of untyped items to
 * WebManager.flatResult and returns the Observable it produces, with no processing of its own.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList

object OpposExperienceCommentFunction : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(t: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(t)
    }
}
