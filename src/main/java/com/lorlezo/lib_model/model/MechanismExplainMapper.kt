/*
 * Turns a BaseListObjectDto of String into an Observable of ArrayList of String. It is a stateless
 * singleton Function fitting flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取机构说明
 */
object MechanismExplainMapper : Function<BaseListObjectDto<String>, Observable<ArrayList<String>>> {
    override fun apply(it: BaseListObjectDto<String>): Observable<ArrayList<String>> {
        // WebManager.flatResult builds the emitted list and handles any failure.
        return WebManager.flatResult(it)
    }
}
