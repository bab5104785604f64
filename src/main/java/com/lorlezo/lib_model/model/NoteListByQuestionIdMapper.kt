/*
 * Turns a BaseListObjectDto of NoteListBean into an Observable of ArrayList. It is a stateless
 * singleton Function that fits flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 按题目获取笔记列表
 */
object NoteListByQuestionIdMapper : Function<BaseListObjectDto<NoteListBean>, Observable<ArrayList<NoteListBean>>> {
    override fun apply(it: BaseListObjectDto<NoteListBean>): Observable<ArrayList<NoteListBean>> {
        // Passes the whole wrapper on; WebManager.flatResult produces the emitted list.
        return WebManager.flatResult(it)
    }
}
