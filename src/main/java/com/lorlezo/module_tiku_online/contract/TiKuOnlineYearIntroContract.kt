/*
 * Contract for a year-paper intro screen: the presenter loads the question list and moves to the
 * next chapter, while the view shows the title, a score and answer review, the intro data (which
 * may be null) and the loaded answer card.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.YearIntroResult

interface TiKuOnlineYearIntroContract {
    interface Presenter : IPresenter<View> {
        fun getQuestionList()
        fun changeNextChapter()
    }

    interface View : IBaseView {
        fun showTitleAbout()
        fun showReview(score: String, answer: String)
        fun showData(yearIntroResult: YearIntroResult?)
        fun onGetQuestionList(bean: TiKuOnlineAnswerCardBean?)
    }
}
