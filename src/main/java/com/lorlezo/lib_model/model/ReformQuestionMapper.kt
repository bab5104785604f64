/*
 * Has the same types as ReTestUnLockMapper: a BaseListObjectDto of Any goes to
 * WebManager.flatResult, and its Observable of an ArrayList is returned.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ReformQuestionMapper: Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(dto: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(dto)
    }
}
