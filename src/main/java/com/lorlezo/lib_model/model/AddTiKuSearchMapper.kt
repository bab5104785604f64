/*
 * Delegates a BaseListObjectDto<Any> to WebManager.flatResult inside a block body and returns its
 * Observable<ArrayList<Any>>, unchanged, to the flatMap caller.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList

internal object AddTiKuSearchMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {

    override fun apply(result: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(result)
    }
}
