/*
 * Serves an exam introduction screen. The view exposes getIntent so the presenter can reach launch
 * data through it, and it receives each shown field through a separate call. Presenter navigation
 * calls take no arguments, while the two start calls take the current time as a Long from the
 * caller.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface FindExamIntroduceContract {
    interface View : IBaseView {
        fun getIntent(): Intent?
        fun hideLiveBtn()
        fun showLiveBtn(bean: CourseClassBean)
        fun showIntroduceContent(content: String)
        fun showExamTitle(title: String)
        fun showExamType(type: String)
        fun showTotalScore(score: String)
        fun showTotalQuestionNum(num: String)
        fun hideRankBtn()
        fun showRankBtn()
        fun showUserScore(isShow: Boolean, score: String, isGufen: Boolean)
        fun showExamTime(time: String)
        fun showCommentCount(count: String)
        fun showIsColl(isColl: String)
        /**
         * Every exam state and time arrives as a String, current_time included, so the view gets
         * raw strings, not parsed times.
         */
        fun setStartBtn(is_exam: String, is_unlock: String, is_answer: String, button_type: String, date_start: String, date_end: String, exam_time: String, current_time: String, into_exam_time: String)
        fun showStartTime(time: String)
        fun showCarefulDialog(prompt: String)
    }
    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String, appType: String)
        fun getSheetExamInfo(sheet_id: String)
        fun getLiveInfo(cate_id: String)
        fun addColl()
        fun startExam(currentTime: Long)
        fun enterExamPage(nowTime: Long)
        fun lookBack()
        fun toWrong()
        fun toColl()
        fun toNote()
        fun toComment()
        fun toSheetComment()
        fun toRank()
        fun clearLock(type: String)
        fun checkUnLock()
    }
}
