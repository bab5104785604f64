/*
 * Contract for a web page of teaching material. The presenter drives title, page url, collect
 * state, comment count and the my-comment flag into the view. It also handles collect, comment,
 * question and correction navigation and looks up user answers.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.bean.tiku.UserAnswerBean
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuWebQuestionDetailsContract {
    interface View : IBaseView {
        fun showTitle(title: String)
        fun showWebContent(url: String)
        fun showColl(isColl: Boolean)
        fun showCommentCount(count: String)
        /**
         * The flag is a string; TiKuWebQuestionDetailsFragment treats only "1" as true.
         */
        fun isComment(isComment: String)
    }
    interface Presenter : IPresenter<View> {
        fun collClick()
        fun goAllComment()
        fun goMyComment()
        fun getUserAnswerListRandom(): Set<UserAnswerBean>
        /**
         * Returns a nullable bean, so callers must handle no answer for that question id.
         */
        fun getUserAnswerRandom(question_id: String): UserAnswerBean?
        fun getCommentCount(isAdd: Boolean)
        fun toQuestion(questionId: String)
        fun toErrorCorrection()
    }
}
