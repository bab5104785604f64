package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

/**
 * The view adds nothing beyond IBaseView. The only call is getVideoQuestion, which is given the
 * video, its title and the class.
 */
interface VideoChildQuestionContract {
    interface View : IBaseView

    interface Presenter : IPresenter<View> {
        /**
         * isClearQuestion is passed in by the caller.
         */
        fun getVideoQuestion(vodId: String, vodTitle: String, classId: String, isClearQuestion: Boolean)
    }
}
