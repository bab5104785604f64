/*
 * An MVP pair for answering questions chapter by chapter. The Presenter handles moving to the next
 * chapter, text playback, saving answers and collecting questions. It reports back through View
 * callbacks such as a lock dialog, answer success or failure, and the collect state.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface QuestionTestCenterContract {
    interface Presenter : IPresenter<View> {
        /**
         * This is the only Presenter method that returns a value, a NextChapterBean or null. All
         * the others return Unit and answer through the View.
         */
        fun checkNextChapter(chapterId: String) : NextChapterBean?
        fun nextChapter(
            appId: String?,
            questionTiType: String?,
            userId: String?,
            tabKey: String?,
            tabType: String?,
            chapter_id: String?,
            sheet_id: String?,
            sheet_type_id: String?
        )

        /**
         * playIndex travels with the list and the bean; the View offers playText for one string
         * and playListText for a list with an index.
         */
        fun changePlayText(list: MutableList<QuestionBean>, bean: QuestionBean, playIndex : Int)
        fun checkGoodsCanLevel(appId: String?, appType: String?)
        fun clearSeeIndex(list: MutableList<QuestionBean>)
        fun addUserAnswer(
            appId: String?,
            questionTiType: String?,
            userId: String?,
            tabKey: String?,
            tabType: String?,
            sheet_id: String?,
            sheet_type_id: String?
        )
        /**
         * isCollect is passed in alongside questionId, and View.refreshCollectState receives the
         * same pair of values.
         */
        fun requestCollect(appId: String?, appType: String?,sheetId: String?, userId: String?, questionId: String?, isCollect:Boolean,sheetTypeId:String?)
    }
    interface View : IBaseView {
        fun showLevelTopAd(money: String)
        fun playText(text: String)
        fun playListText(list: List<String>, index: Int)
        fun showNextChapterLockDialog()
        fun addUserAnswerSuccess()
        fun addUserAnswerFailed()
        fun refreshCollectState(questionId: String, isCollect: Boolean)
        fun setCommentState()
    }
}
