/*
 * Turns a BaseListObjectDto of InformationData into an Observable of ArrayList. It is a stateless
 * singleton RxJava Function whose signature fits flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 资讯顶部数据
 */
object InformationTopMapper : Function<BaseListObjectDto<InformationData>, Observable<ArrayList<InformationData>>>{
    override fun apply(it: BaseListObjectDto<InformationData>): Observable<ArrayList<InformationData>> {
        // WebManager.flatResult builds the emitted list and handles any error case.
        return WebManager.flatResult(it)
    }
}
