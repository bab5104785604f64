/*
 * Turns a BaseObjectDto of String into an Observable of that String. It is a stateless RxJava
 * Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 笔记导出url
 */
object NoteExportUrlMapper : Function<BaseObjectDto<String>, Observable<String>> {
    override fun apply(it: BaseObjectDto<String>): Observable<String> {
        // WebManager.flatResult decides what String, if any, is emitted.
        return WebManager.flatResult(it)
    }
}
