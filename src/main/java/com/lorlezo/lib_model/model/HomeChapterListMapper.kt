/*
 * Turns a BaseListObjectDto of OnLineChapterBean into an Observable of an ArrayList of those beans
 * by passing it straight to WebManager.flatResult, with no state kept.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object HomeChapterListMapper  :
    Function<BaseListObjectDto<OnLineChapterBean>, Observable<ArrayList<OnLineChapterBean>>> {
    override fun apply(it: BaseListObjectDto<OnLineChapterBean>): Observable<ArrayList<OnLineChapterBean>> = WebManager.flatResult(it)

}
