/*
 * Contract for a paged English note list. The presenter loads the first page, loads more, deletes
 * a note at a list position and opens the question behind a note. The view replaces or appends
 * notes and removes the deleted position.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean

interface EnglishNoteListContract {
    interface View : IBaseView {
        fun showNoteList(list: MutableList<NoteListBean>, haveMore: Boolean)
        fun showMoreNoteList(list: List<NoteListBean>, haveMore: Boolean)
        fun deleteNoteSuccess(position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun getNoteList()
        fun loadMoreNote()
        fun deleteNote(note: NoteListBean, position: Int)
        fun getQuestionById(note: NoteListBean)
    }
}
