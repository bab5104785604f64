/*
 * Turns a BaseListObjectDto of NoteListBean into an Observable of ArrayList. Its types match
 * NoteListByQuestionIdMapper and NoteListByTimeMapper, so any of the three fits the same flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 按章节获取笔记列表
 */
object NoteListByChapterMapper : Function<BaseListObjectDto<NoteListBean>, Observable<ArrayList<NoteListBean>>> {
    override fun apply(it: BaseListObjectDto<NoteListBean>): Observable<ArrayList<NoteListBean>> {
        // All conversion is delegated to WebManager.flatResult.
        return WebManager.flatResult(it)
    }
}
