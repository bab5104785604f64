/*
 * Unwraps a list-shaped chapter response for a flatMap step, producing an Observable that emits an
 * ArrayList of OnLineChapterBean.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Input is BaseListObjectDto, not BaseObjectDto, so the ArrayList-returning flatResult overload is
 * chosen.
 */
object WrongChapterListMapper :
    Function<BaseListObjectDto<OnLineChapterBean>, Observable<ArrayList<OnLineChapterBean>>> {

    @Throws(Exception::class)
    override fun apply(t: BaseListObjectDto<OnLineChapterBean>): Observable<ArrayList<OnLineChapterBean>> {
        // Used inside flatMap, any exception thrown here reaches the subscriber's error callback
        // rather than the caller of flatMap.
        return WebManager.flatResult(t)
    }
}
