package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean

/**
 * Shows a class's notes by chapter and deletes single notes. getVodList is the only call here that
 * returns its result directly rather than through the view.
 */
interface VideoNotesDetailsContract {
    interface View : IBaseView {
        fun setTitle(title: String)
        fun showNotesChapterList(list: List<ItemVideoBean>)
        fun deleteNoteSuccess(bean: CourseNotes)
    }

    interface Presenter : IPresenter<View> {
        /**
         * isAddDelRef is passed through to the presenter with each request.
         */
        fun getClassNoteList(isAddDelRef: Boolean)
        fun getVodList(): MutableList<ItemVideoBean>
        /**
         * Takes an ItemVideoBean, while the view's deleteNoteSuccess reports a CourseNotes.
         */
        fun deleteNote(bean: ItemVideoBean)
    }
}
