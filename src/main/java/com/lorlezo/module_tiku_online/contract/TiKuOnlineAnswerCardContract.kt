/*
 * Pairs a View and a Presenter for an answer card: the presenter loads and reshapes a question
 * list, and reads filter text from the View through six getters.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface TiKuOnlineAnswerCardContract {
    interface Presenter : IPresenter<View> {
        fun getQuestionList()
        fun getQuestionListLocal()
        fun delQuestionInSource(questionId: String?)
        fun refreshQuestion()
        /**
         * isWrongRedo is the only input; any other state comes from the presenter or the View
         * getters.
         */
        fun reformQuestion(isWrongRedo: Boolean)
        fun updateData()
        fun changeNextChapter()
    }

    interface View : IBaseView {
        fun showWrongLayout()
        fun showTitle(title: String)
        fun showChildTitle(title: String)
        fun showRandomTitle()
        fun initTypeSelect(tagTypeList: MutableList<String>)
        fun initRandomTabSelect(tagTypeList: MutableList<String>, tagYearList: MutableList<String>)
        /**
         * material is nullable while data is not, so a question list can arrive without materials.
         */
        fun showData(data: List<QuestionBean>, material: List<MaterialsBean>?)
        fun getCutText(): String
        fun getYearText(): String
        fun getTypeText(): String
        fun getWrongText(): String
        fun getNumText(): String
        fun getCaseText(): String
        fun showQuestionRecord(questionRecord: OnlineUserAnswerCacheBean)
        fun reloadData()
        fun adapterNotifyDataSetChanged()
    }
}
