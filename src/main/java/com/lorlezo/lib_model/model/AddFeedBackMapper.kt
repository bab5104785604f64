/*
 * Turns a BaseListObjectDto<Any> into an Observable<ArrayList<Any>> via WebManager.flatResult;
 * nothing is added here, so list handling rests entirely on flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList

internal object AddFeedBackMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {

    override fun apply(result: BaseListObjectDto<Any>): Observable<ArrayList<Any>> = WebManager.flatResult(result)
}
