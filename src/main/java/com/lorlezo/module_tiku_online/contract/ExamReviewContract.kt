/*
 * Pairs a View and a Presenter for exam review: presenter calls load review data, history pages
 * and follow-up actions, and the View renders lists, scores, share info and random-exam dialogs.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import android.text.SpannableStringBuilder
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.bean.online.ExamShareInfo

interface ExamReviewContract {
    interface View : IBaseView {
        fun showTypeTab()
        fun showRankBtn()
        fun showRandAgainBtn()
        fun showRandRadoBtn()
        /**
         * Unlike showMoreList, this also receives a randomId along with the list and the
         * more-items flag.
         */
        fun showRefreshList(list: List<RandomHistoryBean>, isHaveMore: Boolean, randomId: String)
        fun showMoreList(list: List<RandomHistoryBean>, isHaveMore: Boolean)
        fun showData(list: MutableList<RandomReviewBean>)
        fun showExamShareInfo( bean: ExamShareInfo?, total: Int, rightNum: Int, rightRate: Double )
        /**
         * Takes both scores as Double and the question counts as Int; isRandom separates random
         * exams from the rest.
         */
        fun showScore( total_S: Double, my_S: Double, all: Int, rightNum: Int, wrongNum: Int, isRandom: Boolean )
        fun showRandomCommit()
        fun hideRandomDialog()
        fun hideRandomDialogNoQ()
        fun changeLoadingQuestionLayout(span: SpannableStringBuilder)
    }

    interface Presenter : IPresenter<View> {
        /**
         * These three loaders take no arguments, so anything they need comes from the presenter's
         * own state.
         */
        fun getRandomReview()
        fun getYearReview()
        fun getSheetReview()
        fun showDataReverse(isReverse: Boolean)
        fun toQuestions(reviewBean: RandomReviewBean, parent: RandomReviewBean?)
        fun goToAnalysis()
        fun goToRank()
        fun refreshHistory()
        fun getMoreHistory()
        fun randomAgain()
        fun randomRado()
    }
}
