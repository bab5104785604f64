/*
 * Hands a list-shaped BaseListObjectDto<Any> to WebManager.flatResult and returns its
 * Observable<ArrayList<Any>>, so an RxJava flatMap can take this stateless object.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList

internal object AddAdDialogOpenNumMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {

    override fun apply(result: BaseListObjectDto<Any>): Observable<ArrayList<Any>> = WebManager.flatResult(result)
}
