/*
 * Turns a BaseListObjectDto of NoteListBean into an Observable of ArrayList. It is a stateless
 * RxJava Function usable with flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 按时间获取笔记列表
 */
object NoteListByTimeMapper : Function<BaseListObjectDto<NoteListBean>, Observable<ArrayList<NoteListBean>>> {
    override fun apply(it: BaseListObjectDto<NoteListBean>): Observable<ArrayList<NoteListBean>> {
        // WebManager.flatResult decides both the value and the failure handling.
        return WebManager.flatResult(it)
    }
}
