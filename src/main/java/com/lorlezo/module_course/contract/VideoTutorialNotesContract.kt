/*
 * Declares the two sides of an MVP pair for a video's tutorial notes. The presenter takes the
 * chosen video, playback state, progress and note add, edit or delete events. The view gets back a
 * notes URL or an empty state, download requests, index changes and time strings for progress and
 * scrolling.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.VodSpeedAndStateBean

interface VideoTutorialNotesContract {
    interface View : IBaseView {
        fun showTutorialNotes(url: String)
        fun showNoTutorialNotes()
        fun downTutorialNotes(url: String, zipName: String)
        fun notifyIndexChange(index: Int)
        fun videoStateChangedByStartTime(startTime: String, status: String)
        fun changeVideoProgress(time: String)
        fun changeIndex(scrollStartTime: String)
    }

    interface Presenter : IPresenter<View> {
        fun changeTutorialNotes(video: ItemVideoBean)
        fun videoStateChanged(bean: VodSpeedAndStateBean, status: String)
        /**
         * Progress arrives here as a Long, while every time handed to the View is a String.
         */
        fun findIndex(progress: Long)
        fun editNoteAfter(note: CourseNotes)
        fun deleteNoteAfter(note: CourseNotes)
        fun addNoteAfter(note: CourseNotes)
        fun changeTutorialChildById(id: String)
        fun downTutorialNotes(video: ItemVideoBean, zipName: String)
        fun setCurrentTime(start: String, end: String)
    }
}
