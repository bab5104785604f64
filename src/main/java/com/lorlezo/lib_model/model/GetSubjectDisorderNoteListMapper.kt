/*
 * Wraps a plain ArrayList of NoteListBean, not a response wrapper, into an Observable of the same
 * list type through WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetSubjectDisorderNoteListMapper :
    Function<ArrayList<NoteListBean>, Observable<ArrayList<NoteListBean>>> {
    override fun apply(it: ArrayList<NoteListBean>): Observable<ArrayList<NoteListBean>> {
        // The argument is the list itself, so the flatResult variant used here takes an ArrayList.
        return WebManager.flatResult(it)
    }
}
