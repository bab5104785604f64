/*
 * Unlike the other mappers here, takes a bare ArrayList of NoteListBean rather than a
 * BaseObjectDto, and passes it to WebManager.flatResult to get an Observable of the list.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TestPointNoteListMapper : Function<ArrayList<NoteListBean>, Observable<ArrayList<NoteListBean>>>{

    override fun apply(t: ArrayList<NoteListBean>): Observable<ArrayList<NoteListBean>> {
        return WebManager.flatResult(t)
    }
}
