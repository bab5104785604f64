/*
 * Maps a BaseListObjectDto of HomeMessageItemBean to an Observable of ArrayList of
 * HomeMessageItemBean via WebManager.flatResult, so list responses fit an RxJava flatMap step
 * without further conversion.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CircleMessageListMapper : Function<BaseListObjectDto<HomeMessageItemBean>, Observable<ArrayList<HomeMessageItemBean>>> {
    override fun apply(it: BaseListObjectDto<HomeMessageItemBean>): Observable<ArrayList<HomeMessageItemBean>> = WebManager.flatResult(it)
}
