/*
 * Stateless RxJava Function that turns a BaseListObjectDto into an Observable typed to emit
 * ArrayList<Any>, by way of WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Internal singleton with no fields, so one instance is reused across streams.
 */
internal object AddCommentReportMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>>{
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(it)
    }
}
