/*
 * Pairs a View and a Presenter for a list of WrongAnswerByDayCacheBean entries; getQuestion
 * receives both the list and a position in it.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean

interface DayWrongAQContract {
    interface View : IBaseView {
        fun showQuestionList(list: MutableList<WrongAnswerByDayCacheBean>)
    }
    interface Presenter : IPresenter<View> {
        fun getQuestion(position: Int, list: List<WrongAnswerByDayCacheBean>)
    }
}
