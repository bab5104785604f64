/*
 * Converts a BaseListObjectDto of TiKuQuestionTagBean into an Observable of ArrayList of
 * TiKuQuestionTagBean via WebManager.flatResult, so list responses slot into an RxJava flatMap
 * step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DetailTagMapper : Function<BaseListObjectDto<TiKuQuestionTagBean>, Observable<ArrayList<TiKuQuestionTagBean>>> {
    override fun apply(it: BaseListObjectDto<TiKuQuestionTagBean>): Observable<ArrayList<TiKuQuestionTagBean>> = WebManager.flatResult(it)
}
