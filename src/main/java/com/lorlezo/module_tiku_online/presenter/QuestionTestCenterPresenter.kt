/*
 * Drives a test-center answering screen. It parses sheet info from the bundle, submits answers
 * through SubmitAnswerHelper, toggles question collection, checks whether a level purchase ad
 * should show, and builds text-to-speech strings from questions. Each submission shows a wait
 * dialog, hides it in the helper's callback, and then reports success or failure to the view.
 * nextChapter depends on checkNextChapter scanning the shared QuestionConstants.tCNextChapter
 * list, and it posts an EventBus string event when the next chapter is unlocked. Rx subscriptions
 * are passed to addDispose, and voicePlayList and currentPlayIndex keep the state set by the last
 * changePlayText call.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.QuestionTestCenterContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class QuestionTestCenterPresenter : BasePresenter<QuestionTestCenterContract.View>(), QuestionTestCenterContract.Presenter {

    override fun refresh() {
    }

    var sheetInfoBean: SheetInfoNewBean? = null

    override fun initData(bundle: Bundle?) {
        if (null != bundle) {
            // sheet_info holds a JSON string, and sheetInfoBean stays null when the bundle or the
            // key is missing.
            val sheetInfo = bundle.getString("sheet_info")
            if (null != sheetInfo) {
                sheetInfoBean = GsonUtils.fromJson(sheetInfo,
                    SheetInfoNewBean::class.java)
            }
        }
    }

    override fun addUserAnswer(appId: String?, questionTiType: String?, userId: String?, tabKey: String?, tabType: String?, sheet_id: String?, sheet_type_id: String?) {
        mView.showWaitDialog("提交答题记录")
        SubmitAnswerHelper.submitTestCenterUserAnswer(appId
                , questionTiType
                , userId
                , tabKey
                , tabType
                , sheet_id
                , sheet_type_id
        ) {
            if (it) {
                mView.hideDialog()
                mView.addUserAnswerSuccess()
            } else {
                mView.hideDialog()
                mView.addUserAnswerFailed()
            }
        }

    }

    // first chapter after chapterId whose count is not "0"
    override fun checkNextChapter(chapterId: String): NextChapterBean? {
        var isFind = false
        var canGo: NextChapterBean? = null
        // The list is scanned in order, and the found flag is set after the count test, so the
        // matching chapter itself is never returned. For example, with chapters A (count 5), B
        // (count 0) and C (count 3), an id of A gives C, while C or an id not in the list gives
        // null.
        for (index in QuestionConstants.tCNextChapter) {
            if (isFind && "0" != checkNullOrEmptyReturn0(index.count)) {
                canGo = index
                break
            }
            if (index.chapter_id == chapterId) {
                isFind = true
            }
        }
        return canGo
    }


    override fun nextChapter(appId: String?, questionTiType: String?, userId: String?, tabKey: String?, tabType: String?, chapter_id: String?, sheet_id: String?, sheet_type_id: String?) {
        // A null chapter_id is searched as an empty string.
        val nextChapterBean = checkNextChapter(chapter_id ?: "")
        // When no later chapter exists, nothing is submitted and only a toast is shown.
        if (null != nextChapterBean) {
            mView.showWaitDialog("提交答题记录")
            SubmitAnswerHelper.submitTestCenterUserAnswer(appId
                    , questionTiType
                    , userId
                    , tabKey
                    , tabType
                    , sheet_id
                    , sheet_type_id
            ) {
                if (it) {
                    mView.hideDialog()
                    // Answers are submitted even when the next chapter is locked; the lock only
                    // decides between moving on and showing the lock dialog.
                    if (nextChapterBean.is_unlock) {
                        mView.addUserAnswerSuccess()
                        EventBus.getDefault().post("tc_chapter_next")
                    } else {
                        mView.showNextChapterLockDialog()
                    }
                } else {
                    mView.hideDialog()
                    mView.addUserAnswerFailed()
                }
            }
        } else {
            ToastUtils.showShort("后面没有了哦~")
        }
    }

    override fun requestCollect(app_id: String?, app_type: String?, sheet_code_id: String?, user_id: String?, question_id: String?, checkCollect: Boolean, sheet_type_id: String?) {
        // All five of these ids must be non-empty; otherwise only a toast is shown and no request
        // is made.
        if (!StringUtils.isEmpty(app_id) && !StringUtils.isEmpty(app_type)
                && !StringUtils.isEmpty(sheet_code_id) && !StringUtils.isEmpty(user_id)
                && !StringUtils.isEmpty(question_id)) {
            val tiKuLineModel = AllModelSingleton.getTiKuLineModel()
            // The flag sent is the inverse of checkCollect: true sends "0" and false sends "1".
            val disposable = tiKuLineModel.addSheetQuestionCollect(app_id!!, app_type!!, sheet_code_id!!, user_id!!, question_id!!, if (checkCollect) "0" else "1", sheet_type_id!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.refreshCollectState(question_id, checkCollect)
                        // After a successful toggle, other subscribers are told through EventBus
                        // to clear the sheet's answer record.
                        EventBus.getDefault().post("sheet_clear_answer_record")
                    }
                            , {
                        it.printStackTrace()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        } else {
            ToastUtils.showShort("参数错误")
        }
    }

    override fun checkGoodsCanLevel(app_id: String?, app_type: String?) {
        val disposable = AllModelSingleton.getTiKuLineModel().checkGoodsCanLevel(app_id, app_type, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The ad is shown only when iscanbuy is "1", and the error handler ignores
                    // failures.
                    if ("1"==it.iscanbuy) {
                        mView.showLevelTopAd(it.summary_price)
                    }
                },
                {
                })
        addDispose(disposable)
    }

    /**
     * Holds one string for each non-"120" question from the most recent list build.
     */
    val voicePlayList = arrayListOf<String>()
    var currentPlayIndex = -1
    override fun changePlayText(sourceList: MutableList<QuestionBean>, currentPlayData: QuestionBean, playIndex: Int) {
        voicePlayList.clear()
        currentPlayIndex = playIndex
        // When the current item has type "120", a string is built for every other item in
        // sourceList and the whole list goes to playListText; otherwise only the current item is
        // read, through playText.
        if (currentPlayData.type == "120") {
            sourceList.forEachIndexed { index, it ->
                if (it.type != "120") {
                    val voiceText = StringBuffer()
                    // The label uses the position in sourceList, including skipped "120" items, so
                    // [120, A, B] produces labels 考点2 and 考点3.
                    voiceText.append("考点${index + 1}...")
                    if (!it.exam_title.isNullOrEmpty()) {
                        voiceText.append(it.exam_title)
                        voiceText.append("...")
                    }
                    // The title is split at each "%s" placeholder and the answers at "||", and
                    // answer n is inserted only between title parts n and n+1. For example,
                    // "a%sb%sc" with "x||y" reads "a x b y c"; extra answers are dropped, and a
                    // missing answer leaves the gap empty.
                    val titleSplit = "%s".toRegex().split(it.title)
                    val answerSplit = if (it.blanks_answer.isNullOrEmpty()) emptyList() else "\\|\\|".toRegex().split(it.blanks_answer)
                    for (n in 0 until titleSplit.size) {
                        voiceText.append(titleSplit[n])
                        if (answerSplit.size > n && n < titleSplit.size - 1) {
                            voiceText.append(" ${answerSplit[n]} ")
                        }
                    }
                    voicePlayList.add(voiceText.toString())
                }
            }
            mView.playListText(voicePlayList, playIndex)
        } else {
            val voiceText = StringBuffer()
            if (!currentPlayData.exam_title.isNullOrEmpty()) {
                voiceText.append(currentPlayData.exam_title)
                voiceText.append("...")
            }
            val titleSplit = "%s".toRegex().split(currentPlayData.title)
            val answerSplit = if (currentPlayData.blanks_answer.isNullOrEmpty()) emptyList() else "\\|\\|".toRegex().split(currentPlayData.blanks_answer)
            for (n in 0 until titleSplit.size) {
                voiceText.append(titleSplit[n])
                if (answerSplit.size > n && n < titleSplit.size - 1) {
                    voiceText.append(" ${answerSplit[n]} ")
                }
            }
            mView.playText(voiceText.toString())
        }
    }

    /**
     * Clears the seeIndex collection of every question in place.
     */
    override fun clearSeeIndex(sourceList: MutableList<QuestionBean>) {
        sourceList.forEach {
            it.seeIndex.clear()
        }
    }

    var playTempTime = -1L


}
