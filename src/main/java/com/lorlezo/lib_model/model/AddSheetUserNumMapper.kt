/*
 * Hands a BaseListObjectDto<Any> to WebManager.flatResult and returns the
 * Observable<ArrayList<Any>> it builds, as a stateless flatMap step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList

internal object AddSheetUserNumMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {

    override fun apply(result: BaseListObjectDto<Any>): Observable<ArrayList<Any>> = WebManager.flatResult(result)
}
