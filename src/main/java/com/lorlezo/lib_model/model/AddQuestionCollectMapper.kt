/*
 * Delegates a BaseListObjectDto<Any> to WebManager.flatResult and returns its
 * Observable<ArrayList<Any>>; as a stateless object it can sit in any flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList

internal object AddQuestionCollectMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {

    override fun apply(result: BaseListObjectDto<Any>): Observable<ArrayList<Any>> = WebManager.flatResult(result)
}
