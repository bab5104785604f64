/*
 * Converts a BaseListObjectDto of MyOrderFlowBean into an Observable emitting an ArrayList of
 * those beans, for use inside an RxJava flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.personal.MyOrderFlowBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object OrderHistoryMapper :
    Function<BaseListObjectDto<MyOrderFlowBean>, Observable<ArrayList<MyOrderFlowBean>>> {
    /**
     * Input is the list wrapper, not BaseObjectDto.
     */
    override fun apply(it: BaseListObjectDto<MyOrderFlowBean>): Observable<ArrayList<MyOrderFlowBean>> {
        return WebManager.flatResult(it)
    }
}
