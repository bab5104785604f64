/*
 * Stateless RxJava Function that maps a BaseListObjectDto to an Observable declared to emit
 * ArrayList<Any>, by way of WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CollCommentMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    /**
     * The input passes through without being inspected.
     */
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(it)
    }
}
