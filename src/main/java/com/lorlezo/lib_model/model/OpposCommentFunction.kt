/*
 * Stateless RxJava mapper for a list-shaped response wrapper of untyped items; it returns whatever
 * Observable WebManager.flatResult produces for that wrapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList

object OpposCommentFunction : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(t: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(t)
    }
}
