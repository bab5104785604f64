/*
 * Loads one chapter's questions for a book, groups them by section for display, and later turns
 * the user's typed answers into answer and wrong-question uploads. getQuestionList must run before
 * the other calls, because it fills appId, appType, bookInfo and questionList, which addAnswer and
 * getIsHaveAnswer read back. refresh sets the wrong-question removal flag that addAnswer checks.
 * addAnswer sends the answer and wrong uploads together when both are needed, records each answer
 * locally, then posts an event and either opens the answer card or closes the screen; every
 * subscription goes to addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.BookAnswerBean
import com.lorlezo.lib_model.bean.linetiku.BookDetailsBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.online.EnterAnswerChapterBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.EnterTheAnswerContract
import com.lorlezo.module_tiku_online.helper.DetailUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class EnterTheAnswerPresenter : BasePresenter<EnterTheAnswerContract.View>(),
    EnterTheAnswerContract.Presenter {
    /**
     * The removal flag is on whenever the configured remove count is non-zero, so refresh must run
     * before addAnswer for removals to be queued.
     */
    override fun refresh() {
        isWrongQuestionClear = TiKuOnLineHelper.getWrongRemoveCount() != 0
    }

    var bookInfo: BookDetailsBean? = null

    //是否显示激活弹窗
    var isDialogShow = false

    //错题题移除是否开启
    private var isWrongQuestionClear = false
    private var mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    var appId = ""
    var appType = ""
    var bookId = ""
    var chapterId = ""
    /**
     * Passed unchanged to getBookQuestionList; this class never reassigns it.
     */
    var chapterType = "1"
    var questionList: List<OnlineQuestionBean> = ArrayList()

    override fun getQuestionList(b: Bundle?) {
        appId = b?.getString("app_id").detailAppId()
        appType = b?.getString("app_type").detailAppType()
        chapterId = b?.getString("chapter_id") ?: ""
        // A missing chapter_id becomes an empty string, which shows a toast and sends no request.
        if (chapterId.checkEmpty()) {
            ToastUtils.showShort("获取章节信息失败")
        } else {
            val disposable = mLineModel.getBookQuestionList(
                appId, appType, UserUtils.getUserIDByAppId(appId), chapterId, chapterType
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                bookInfo = it.book_info
                // isDialogShow pairs show and hide: the dialog opens once while the book is locked
                // (any is_unlock other than "1", including a null book_info), and closes only if
                // it was open and the book is now unlocked, so repeated loads never stack dialogs.
                if (it.book_info?.is_unlock != "1" && !isDialogShow) {
                    isDialogShow = true
                    mView.showNeedActivateDialog()
                } else if (it.book_info?.is_unlock == "1" && isDialogShow) {
                    isDialogShow = false
                    mView.hideNeedActivateDialog()
                }
                mView.showChildTitle("${bookInfo?.chapter_parent_title} > ${bookInfo?.chapter_title}")
                questionList = it.question_list ?: ArrayList()
                if (questionList.isNotEmpty()) {
                    // Takes s_num from the last question in the order the server returned it.
                    mView.showLastNum(questionList.last().s_num)
                }
                // groupBy keeps keys in first-appearance order and questions in their original
                // order, e.g. sections A, B, A give groups A:[q1, q3] and B:[q2].
                val lists = questionList.groupBy { it.section_id }
                val list = mutableListOf<EnterAnswerChapterBean>()
                lists.forEach {
                    if (it.value.isNullOrEmpty().not()) {
                        list.add(
                            EnterAnswerChapterBean().apply {
                                // The section title comes from the first question of each group.
                                title = it.value[0].section_title ?: ""
                                // The cast works because groupBy stores each group in a mutable
                                // list; the bean shares that list object.
                                this.list = it.value as MutableList<OnlineQuestionBean>
                            }
                        )
                    }
                }
                mView.showQuestionList(list)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
            addDispose(disposable)
        }
    }


    /**
     * A single pass builds three lists: answerList holds every question with non-empty input,
     * marked right only on an exact match; wrongList holds every is_b_y question, even with no
     * input, plus each non-empty wrong answer; wrongRemoveList holds correctly answered non-is_b_y
     * questions whose removeRightCount + 1 reaches the threshold. For example, threshold 3 and
     * removeRightCount 2 give 3 >= 3, so the id is queued.
     */
    override fun addAnswer(isToExp: Boolean) {
        val userId = UserUtils.getUserIDByAppId(appId)
        var answerList = mutableListOf<BookAnswerBean>()
        var wrongList = mutableListOf<BookAnswerBean>()
        var wrongRemoveList = mutableListOf<String>()
        // When no tab info exists for appType, a new entry is registered with an empty callback;
        // the answer upload below does not wait for it.
        if (TiKuOnLineHelper.getTiKuTabInfo(appType) == null) {
            val disposable = TiKuOnLineHelper.addNewTiKu(userId, appId, appType) {
            }
            addDispose(disposable)
        }
        questionList.forEach { question ->
            val inputAnswer = DetailUtils.getAnswer(question.option)
            if (inputAnswer.checkNotEmpty()) {
                //提交全部答案
                answerList.add(BookAnswerBean().apply {
                    question_id = question.question_id
                    answer = inputAnswer
                    is_right = if (answer == question.answer) "1" else "0"
                    user_id = userId
                    chapter_id = question.chapter_id ?: ""
                })
            }
            if (question.is_b_y || (inputAnswer != question.answer && inputAnswer.checkNotEmpty())) {
                //提交错误答案
                wrongList.add(BookAnswerBean().apply {
                    question_id = question.question_id
                    answer = inputAnswer
                    user_id = userId
                    chapter_id = question.chapter_id ?: ""
                })
            }
            if (question.is_b_y.not() && inputAnswer == question.answer) {
                //开启错题移除逻辑
                if (isWrongQuestionClear && question.removeRightCount + 1 >= TiKuOnLineHelper.getWrongRemoveCount()) {
                    wrongRemoveList.add(question.question_id)
                }
            }
        }
        // wrongList can be non-empty from is_b_y questions alone, so a submission with no typed
        // input still goes ahead in that case.
        if (answerList.isEmpty() && wrongList.isEmpty()) {
            ToastUtils.showShort("请录入答案")
            return
        }
        mView.showWaitDialog("提交答案中...\n正在生成并更新您的本书专属错题本")
        // The removal request runs on its own; if it fails, it only shows a toast and the answer
        // upload continues.
        if (wrongRemoveList.isNotEmpty()) {
            //提交错题移除
            commitRemoveWrongAnswer(bookInfo?.tab_key, wrongRemoveList.joinToString(","))
        }
        // Missing tab_key is sent as ""; answers are serialized with the userAnswerExclude
        // strategy.
        var observable =
            mLineModel.addUserAnswer(appId, appType, UserUtils.getUserIDByAppId(appId), bookInfo?.tab_key ?: "", answerList.toJsonWithStrategy(GsonStrategyUtils.userAnswerExclude), bookInfo?.id).subscribeOn(Schedulers.io())
        val wrongObservable =
            mLineModel.addUserWrong(appId, appType, UserUtils.getUserIDByAppId(appId), "", "", bookInfo?.tab_key ?: "", wrongList.toJsonWithStrategy(GsonStrategyUtils.userWrongNoTimeExclude), bookInfo?.id).subscribeOn(
                Schedulers.io())
        // With both lists, zip emits once after both uploads succeed and fails if either fails;
        // with only wrong answers, just the wrong upload is sent; with only answers, just the
        // answer upload is sent.
        if (wrongList.isNotEmpty()) {
            if (answerList.isNotEmpty()) {
                observable = observable.zipWith(wrongObservable, BiFunction { t1: Any, t2: Any -> true })
            } else {
                observable = wrongObservable
            }
        }
        val disposable =
            observable.doOnNext {
                answerList.forEach { answer ->
                    SubmitAnswerHelper.changeEADayAnswer(appType, bookInfo?.tab_key, TiKuOnLineHelper.changeTabKeyToType(bookInfo?.tab_key ?: "chapter"), answer)
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Broadcasts a plain string event so other screens can react to the new answers.
                EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                goAnswerCard(isToExp, answerList)
            }, {
                // On failure the wait dialog is closed here; on success goAnswerCard closes it.
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)

    }

    /**
     * 提交移除的错题
     * @param tabKey 书的tab_key
     * @param questionIds 逗号分隔的问题id
     */
    private fun commitRemoveWrongAnswer(tabKey: String?, questionIds: String?) {
        // On success the note list is told to refresh through the "update_note_list" event.
        val disposable =
            mLineModel.removeWrongAnswer(tabKey, questionIds, bookInfo?.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //刷新笔记列表
                    EventBus.getDefault().post("update_note_list")
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * 前往答题卡
     * @param isToExp Boolean
     */
    private fun goAnswerCard(isToExp: Boolean, answer: List<BookAnswerBean>) {
        mView.hideDialog()
        // With isToExp set, the next-chapter list is cleared, then the answer card opens with the
        // chapter fields, the submitted answers as JSON and form_type 1001; both branches finish
        // the current activity.
        if (isToExp) {
            QuestionConstants.setNextChapters(arrayListOf())
            ARouter.getInstance().build("/online/TiKuOnlineAnswerCardActivity")
                .withString("title", bookInfo?.chapter_parent_title)
                .withString("child_title", bookInfo?.chapter_title)
                .withString("chapter_id", bookInfo?.chapter_id)
                .withString("chapter_parent_id", bookInfo?.chapter_parent_id)
                .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(bookInfo?.tab_key ?: "chapter"))
                .withString("tab_key", bookInfo?.tab_key)
                .withString("wrong_type", "default")
                .withString("exam_type", "default")
                .withString("chapter_level", "")
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withString("book_id", bookInfo?.id)
                .withBoolean("is_from_book", true)
                .withInt("form_type", 1001)
                .withString("book_answer", GsonUtils.toJson(answer))
                .withString("error_tips", bookInfo?.error_tips)
                .withString("book_short_name", bookInfo?.short_title)
                .navigation()
            mView.finishActivity()
        } else {
            mView.finishActivity()
        }
    }

    /**
     * An empty list returns false at once; otherwise the result is true when at least one question
     * has non-empty typed input.
     */
    override fun getIsHaveAnswer(): Boolean {
        if (questionList.isEmpty()) {
            return false
        }
        return questionList.mapNotNull {
            val answer = DetailUtils.getAnswer(it.option)
            if (answer.checkNotEmpty()) {
                return@mapNotNull it
            }
            return@mapNotNull null
        }.isNotEmpty()
    }
}
