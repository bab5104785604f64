/*
 * Converts a BaseListObjectDto of OnLineChapterBean into an Observable of ArrayList of
 * OnLineChapterBean via WebManager.flatResult, letting list responses feed an RxJava flatMap step
 * directly.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CollChapterListMapper : Function<BaseListObjectDto<OnLineChapterBean>, Observable<ArrayList<OnLineChapterBean>>> {
    override fun apply(it: BaseListObjectDto<OnLineChapterBean>): Observable<ArrayList<OnLineChapterBean>> = WebManager.flatResult(it)
}
