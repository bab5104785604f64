/*
 * Unlike the BaseObjectDto mappers, it takes a BaseListObjectDto of Any and passes it to
 * WebManager.flatResult. It returns an Observable of ArrayList of Any.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList

internal object DeleteOrderMapper : Function<BaseListObjectDto<Any>,
        Observable<ArrayList<Any>>> {
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(it)
    }
}
