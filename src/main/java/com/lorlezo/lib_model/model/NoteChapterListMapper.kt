/*
 * Turns a BaseListObjectDto of OnLineChapterBean into an Observable of ArrayList. It is a
 * stateless singleton, so one instance can be shared safely across many streams.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 笔记按章节包含的章节
 */
object NoteChapterListMapper : Function<BaseListObjectDto<OnLineChapterBean>, Observable<ArrayList<OnLineChapterBean>>> {
    override fun apply(it: BaseListObjectDto<OnLineChapterBean>): Observable<ArrayList<OnLineChapterBean>> {
        // The emitted list and the error path both come from WebManager.flatResult.
        return WebManager.flatResult(it)
    }
}
