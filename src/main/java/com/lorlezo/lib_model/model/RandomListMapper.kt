/*
 * Unwraps a BaseObjectDto whose payload is a List of RandomHistoryBean into an Observable of that
 * List via WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object RandomListMapper :
    Function<BaseObjectDto<List<RandomHistoryBean>>, Observable<List<RandomHistoryBean>>> {
    /**
     * Each emission is the full List.
     */
    override fun apply(it: BaseObjectDto<List<RandomHistoryBean>>): Observable<List<RandomHistoryBean>> {
        return WebManager.flatResult(it)
    }
}
