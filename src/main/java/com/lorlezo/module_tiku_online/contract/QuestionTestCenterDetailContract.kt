/*
 * An MVP pair for showing a single question in detail. The Presenter takes a QuestionBean to store
 * locally, to title or to index. The View shows the content, the title and the title image,
 * changes the font size, reloads, and jumps to a question.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface QuestionTestCenterDetailContract {
    interface Presenter : IPresenter<View> {
        fun addAnswerToLocal(bean : QuestionBean)
        /**
         * Takes many String keys plus a mutable OnlineQuestionNumberBean list and a position;
         * View.toRealQuestion likewise carries a position.
         */
        fun getTagQuestionList(sheetId: String, pointId: String,
            list: MutableList<OnlineQuestionNumberBean>, appId: String, appType: String,
            realTabKey: String, realTabType: String, chapterId: String, position: Int)
        fun showAnswerTitle(bean : QuestionBean)
        fun showAnswerSeeIndex(bean : QuestionBean, index : Int)
    }
    interface View : IBaseView {
        fun showContent(spanStr: String)
        fun showTitle(title: String)
        fun hideTitle()
        /**
         * titleImg is nullable, and isBig selects between two display sizes.
         */
        fun showTitleImage(titleImg: String?, isBig : Boolean)
        fun hideTitleImage()
        fun setFontSize(change: Float)
        fun reload()
        fun toRealQuestion(bean: QuestionAndMutableBean, position: Int)
    }
}
