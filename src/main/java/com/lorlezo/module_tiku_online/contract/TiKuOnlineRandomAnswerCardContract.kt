/*
 * Declares the contract between an answer-card screen for a random question set and its presenter.
 * The presenter commits answers, redoes questions, works out the filter tabs and reloads data for
 * a chosen year and type. The view answers with dialogs, tab setup from type and year lists,
 * adapter refreshes, and commit success or failure.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import android.text.SpannableStringBuilder

interface TiKuOnlineRandomAnswerCardContract {
    interface View : IBaseView {
        fun showRandomCommit()
        fun hideRandomDialog()
        fun hideRandomDialogNoQ()
        fun changeLoadingQuestionLayout(span: SpannableStringBuilder)
        fun refreshAgainData()
        fun refreshAdapter()
        fun initTabSelect(type: List<String>, year: List<String>)
        fun showChildTitleDetail()
        fun showChildTitleExam()
        fun showChildTitleSheet()
        fun showChildTitleBook()
        fun showRandomAgain()
        fun hideRandomAgain()
        fun commitSuccess()
        /**
         * Carries the same isRandomAgain flag that commitAnswer takes.
         */
        fun commitFail(isRandomAgain: Boolean)
    }
    interface Presenter : IPresenter<View> {
        fun commitAnswer(isRandomAgain: Boolean)
        fun redoQuestion()
        fun calculateSiftTab()
        fun updateData(year: String, type: String)
    }
}
