/*
 * Maps a BaseListObjectDto of NoteListBean to an Observable of ArrayList of NoteListBean, a
 * singleton RxJava Function for flatMap steps.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetSubjectNoteListMapper :
    Function<BaseListObjectDto<NoteListBean>, Observable<ArrayList<NoteListBean>>> {
    override fun apply(it: BaseListObjectDto<NoteListBean>): Observable<ArrayList<NoteListBean>> {
        // The list wrapper is handed whole to WebManager.flatResult, and its Observable is
        // returned unchanged.
        return WebManager.flatResult(it)
    }
}
