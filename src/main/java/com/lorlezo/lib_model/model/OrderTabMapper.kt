/*
 * Maps a BaseObjectDto holding a List of OrderTabBean to an Observable of that List, delegating to
 * WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.OrderTabBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Each emission is a whole List, not single beans.
 */
internal object OrderTabMapper : Function<BaseObjectDto<List<OrderTabBean>>, Observable<List<OrderTabBean>>> {
    override fun apply(it: BaseObjectDto<List<OrderTabBean>>): Observable<List<OrderTabBean>> {
        return WebManager.flatResult(it)
    }
}
