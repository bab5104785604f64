/*
 * Turns a BaseObjectDto of TextBooksBean into an Observable of that single bean. It is a stateless
 * RxJava Function that fits flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.TextBooksBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 讲义图书包含章节
 */
object LectureChapterMapper : Function<BaseObjectDto<TextBooksBean>, Observable<TextBooksBean>> {
    override fun apply(it: BaseObjectDto<TextBooksBean>): Observable<TextBooksBean> {
        // What is emitted, and when, is decided by WebManager.flatResult.
        return WebManager.flatResult(it)
    }
}
