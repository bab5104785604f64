/*
 * Pairs a View and a Presenter for a Zhuguan question page, matching TiKuDetailChoiceContract's
 * refresh, submit and see-answer methods.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel

interface TiKuDetailZhuguanContract {
    interface Presenter : IPresenter<View> {
        /**
         * Five Boolean flags follow appType in a fixed order, so a swap still compiles; viewModel
         * is nullable.
         */
        fun refreshData(position: Int, bean: QuestionBean, appType: String, isSee: Boolean, isExam: Boolean, isReview: Boolean, isQuickAnswerModel: Boolean, isTestAnswerModel: Boolean, viewModel: TiKuQuestionDetailViewModel?)
        /**
         * Takes only the question and isTestAnswerModel, fewer inputs than submitAnswer.
         */
        fun submitAnswerOnResume(bean: QuestionBean, isTestAnswerModel: Boolean)
        fun submitAnswer(bean: QuestionBean, isExam: Boolean, isTestModel: Boolean, isReview: Boolean, viewModel: TiKuQuestionDetailViewModel?)
        fun seeAnswer()
    }

    interface View : IBaseView {
        fun showQuestionType(typeStr: String)
        fun showContent(content: String)
        fun showTopVideoLayout(mediaImg: String)
        fun hideTopVideoLayout()
        fun hideTitleImage()
        fun showCommentNum(commentCount: String)
        fun showExplain(bean: QuestionBean)
        fun hideExplain()
        fun checkNext()
        /**
         * addExamAnswer takes a full cache bean while removeExamAnswer needs only the question id.
         */
        fun addExamAnswer(cache: OnlineUserAnswerCacheBean)
        fun removeExamAnswer(questionId: String)
        fun hideComment()
        fun reload()
        fun setFontSize(change: Float)
        fun setIsSee(isSee: Boolean)
        fun hideTopExplain()
        fun showTopExplain(bean: QuestionBean)
        /**
         * titleImg is nullable here, unlike the choice contract.
         */
        fun showTitleImage(titleImg: String?, isBig: Boolean)
        /**
         * options is a read-only List, where the choice and fill-in contracts use MutableList.
         */
        fun showOption(userAnswer: String?, answer: String?, options: List<OptionBean>)
        fun showIgnoreTipsLayout()
    }
}
