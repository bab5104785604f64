/*
 * Pairs a View and a Presenter for the question detail flow: collecting, deleting wrong questions,
 * saving answers, submitting exam papers, adding records, and cut and redo actions. Most presenter
 * calls return Unit and report back through View callbacks; checkNextChapter returns its result
 * directly, and requestAddChapterRecord also has a listener parameter.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.RewardInfoBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface TiKuDetailContract {
    interface Presenter : IPresenter<View> {
        /**
         * Only tabKey and collect are non-null; refreshCollectState on the View takes the same
         * questionId and Boolean shape.
         */
        fun requestCollect(appId: String?, questionTiType: String?, userId: String?, questionId: String?, collect: Boolean, tabKey: String)
        fun delWrongQuestion(appId: String?, questionTiType: String?, questionId: String?, tabKey: String, book_id: String?)
        fun delOtherWrongQuestion(tab_key: String?, questionId: String?)
        fun delSheetWrongQuestion(sheet_id: String, sheet_type: String?, questionId: String?)
        /**
         * A positional call with fourteen parameters; the final isNextChapter and
         * isNextChapterUnlock flags match the two parameters of addUserAnswerSuccess.
         */
        fun addUserAnswer(appId: String?, questionTiType: String?, userId: String?, tabKey: String?, tabType: String?, chapter_id: String?, chapter_parent_id: String?, sheet_id: String?, sheet_type_id: String?, book_id: String?, removeQuestionIds: List<String>?, questionList: List<QuestionBean>?, isNextChapter: Boolean, isNextChapterUnlock: Boolean)
        /**
         * Unlike addUserAnswer, questionList, examAnswerList and examCacheAnswerList are non-null
         * here; the LinkedHashMap keeps answers in insertion order, keyed by String.
         */
        fun addTestModelUserAnswer(appId: String?, questionTiType: String?, userId: String?, tabKey: String?, tabType: String?, chapter_id: String?, chapter_parent_id: String?, sheet_id: String?, sheet_type_id: String?, book_id: String?, removeQuestionIds: List<String>?, questionList: List<QuestionBean>, examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>, examCacheAnswerList: List<String>)
        /**
         * Takes no question or answer collection; randomTime is a Long, and isCommitPaper and
         * randomAgain are independent flags.
         */
        fun commitRandomExamAnswer(appId: String?, appType: String?, tabKey: String?, tabType: String?, book_id: String?, sheet_random_type: String?, random_title: String?, randomTime: Long, isCommitPaper: Boolean, randomAgain: Boolean)
        fun commitYearExamAnswer(appId: String?, appType: String?, tabKey: String?, tabType: String?, userId: String?, chapter_id: String?, chapter_parent_id: String?, removeQuestionIds: List<String>?, examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?)
        /**
         * passTime is a Long, and examAnswerList is nullable as in commitYearExamAnswer.
         */
        fun requestAddYearRecord(appId: String?, appType: String?, tabKey: String?, userId: String?, chapter_id: String?, chapter_parent_id: String?, examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?, passTime: Long)
        /**
         * The only method here with a function parameter: the (Boolean) -> Unit listener receives
         * one Boolean, and bean is non-null.
         */
        fun requestAddChapterRecord(appId: String?, appType: String?, tabKey: String?, userId: String?, chapter_id: String?, chapter_parent_id: String?, type: String?, bean: QuestionBean, listener: (Boolean) -> Unit)
        fun requestSheetCollect(appId: String?, questionTiType: String?, sheetId: String?, userId: String?, questionId: String?, isCollect: Boolean, sheetTypeId: String?)
        /**
         * examAnswerList is a nullable LinkedHashMap keyed by String, as in the year exam calls.
         */
        fun commitSheetExamAnswer(appId: String?, appType: String?, userId: String?, sheetId: String?, sheetTypeId: String?, examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?)
        fun commitTCRealAnswer(sheetId: String?, chapterId: String?, userId: String?, appId: String?, appType: String?, tab_key: String?, tab_type: String?)
        fun commitVodAnswer(vodClassId: String, vodId: String, appId: String?, appType: String?, questionList: List<QuestionBean>)
        fun checkGoodsCanLevel(appId: String?, appType: String?)
        /**
         * Returns a nullable NextChapterBean directly, so the caller has to check for null.
         */
        fun checkNextChapter(chapterId: String): NextChapterBean?
        fun getRewardInfo(appId: String, appType: String)
        /**
         * cutQuestion takes one chapter_id while clearCutQuestion takes chapter_ids; the View
         * declares a single cutQuestionSuccess with an isClear flag rather than one callback per
         * method.
         */
        fun cutQuestion(chapter_id: String, bean: QuestionBean, tab_key: String, user_id: String, app_id: String, app_type: String)
        fun clearCutQuestion(chapter_ids: String, bean: QuestionBean, tab_key: String, user_id: String, app_id: String, app_type: String)
        /**
         * redoQuestion and redoTCRealQuestion both take a QuestionBean, the type
         * redoQuestionSuccess receives.
         */
        fun redoQuestion(bean: QuestionBean, tab_key: String, user_id: String, app_id: String, app_type: String)
        fun redoTCRealQuestion(bean: QuestionBean, sheet_id: String, chapter_id: String, user_id: String, app_id: String, app_type: String)
        /**
         * content and imgPath are non-null Strings while the ids are nullable; the View's
         * updateEnterAnswer takes a QuestionBean.
         */
        fun addEnterAnswer(bean: QuestionBean, sheet_id: String?, chapter_id: String?, tab_key: String?, content: String, imgPath: String, app_id: String?, app_type: String?, book_id: String?)
    }

    interface View : IBaseView {
        fun refreshCollectState(questionId: String, collect: Boolean)
        fun showUpdateDel(questionId: String?)
        fun addUserAnswerSuccess(isNextChapter: Boolean, isNextChapterUnlock: Boolean)
        fun addUserAnswerFailed()
        fun commitTestModelAnswerSuccess()
        fun commitPaperSuccess()
        fun commitPaperFailed()
        fun addRecordSuccess()
        fun commitTCRealSuccess()
        fun commitTCRealFail()
        fun commitVodQSuccess()
        fun commitVodQFail()
        fun showLevelTopAd(price: String)
        fun changeCommentReward(bean: RewardInfoBean)
        fun cutQuestionSuccess(isClear: Boolean)
        fun redoQuestionSuccess(bean: QuestionBean)
        fun updateEnterAnswer(bean: QuestionBean)
    }
}
