/*
 * Checks whether the user may move between questions and grades and submits an answer sheet. Each
 * move compares the test_type_show of the current question with the target's. A move within one
 * type goes straight to the view; a move across types opens a view dialog, with the code chosen by
 * whether questions of the current type are still unanswered. commitSheetExamAnswer scores the
 * answered questions, then zips two model requests on the io scheduler and reports the outcome to
 * the view on the main thread.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.Arith
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku_online.contract.MMTOneQuestionContract
import com.lorlezo.module_tiku_online.helper.DetailUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat

class MMTOneQuestionPresenter : BasePresenter<MMTOneQuestionContract.View>(), MMTOneQuestionContract.Presenter {


    /**
     * Obtained once from AllModelSingleton and used for both submission requests.
     */
    private val mainModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()

    override fun refresh() {
    }

    override fun checkNextQuestion(list: List<QuestionBean>, currentPosition: Int) {
        // Also catches an empty list, where lastIndex is -1, so the list is never indexed in that
        // case.
        if (currentPosition >= list.lastIndex) {
            mView.showMMTDialog(5, "")
        } else {
            if (list.lastIndex > currentPosition) {
                val currentBean = list[currentPosition]
                val nextBean = list[currentPosition + 1]
                // 当前题和下一题题型不一致
                if (currentBean.test_type_show != nextBean.test_type_show) {
                    // Scans the whole list, not only the questions after currentPosition.
                    val remainList: MutableList<QuestionBean> = mutableListOf()
                    for (data in list) {
                        if (data.test_type_show == currentBean.test_type_show
                            && DetailUtils.getAnswer(data.option).checkEmpty()
                        ) {
                            remainList.add(data)
                        }
                    }
                    // With any unanswered question of the current type the code is 2, otherwise 3.
                    if (remainList.isNotEmpty()) {
                        mView.showMMTDialog(2, "")
                    } else {
                        mView.showMMTDialog(3, "")
                    }
                } else {
                    // Same type: the view advances with no answer check.
                    mView.nextQuestion()
                }
            }
        }
    }

    override fun checkPreviousQuestion(list: List<QuestionBean>, currentPosition: Int) {
        // Position 0 does nothing; stepping back across a type boundary shows code 2 whatever the
        // answers.
        if (currentPosition > 0) {
            val currentBean = list[currentPosition]
            val previousBean = list[currentPosition - 1]
            if (currentBean.test_type_show != previousBean.test_type_show) {
                mView.showMMTDialog(2, "")
            } else {
                mView.previousQuestion()
            }
        }
    }

    override fun checkQuestionCanChange(list: List<QuestionBean>, currentPosition: Int, index: Int) {
        // A negative index or the current position is ignored, and the next check ignores
        // positions beyond the list.
        if (index >= 0 && currentPosition != index) {
            if (list.lastIndex >= currentPosition && list.lastIndex >= index) {
                val currentBean = list[currentPosition]
                val targetBean = list[index]
                if (currentBean.test_type_show != targetBean.test_type_show) {
                    // Only forward jumps can switch type; a backward jump across types gets code
                    // 2.
                    if (index >= currentPosition) {
                        val remainList: MutableList<QuestionBean> = mutableListOf()
                        for (data in list) {
                            if (data.test_type_show == currentBean.test_type_show
                                && DetailUtils.getAnswer(data.option).checkEmpty()
                            ) {
                                remainList.add(data)
                            }
                        }
                        var hasCurrentTypeQuestion = false
                        // Looks for a third type between the two positions, excluding index.
                        // Example: types A,A,B,C with current 0 and target 3; position 2 is B, so
                        // code 2 is shown.
                        for (i in currentPosition until index) {
                            if (list.size > i) {
                                val temp = list[i]
                                if (temp.test_type_show != currentBean.test_type_show && temp.test_type_show != targetBean.test_type_show) {
                                    hasCurrentTypeQuestion = true
                                    break
                                }
                            }
                        }
                        if (hasCurrentTypeQuestion) {
                            mView.showMMTDialog(2, "")
                        } else {
                            // The type switch is offered only when no third type lies between and
                            // the current type is fully answered.
                            if (remainList.isNotEmpty()) {
                                mView.showMMTDialog(2, "")
                            } else {
                                mView.showChangeTypeMMTDialog(index)
                            }
                        }
                    } else {
                        mView.showMMTDialog(2, "")
                    }
                } else {
                    mView.changeQuestion(index)
                }
            }
        }
    }

    override fun commitSheetExamAnswer(
        appId: String?,
        appType: String?,
        userId: String?,
        sheetId: String?,
        sheetTypeId: String?,
        questionList: List<QuestionBean>
    ) {
        // All five ids must be non-empty, or only a toast is shown and nothing is submitted.
        if (!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(appType) &&
            !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(sheetId)
            && !StringUtils.isEmpty(sheetTypeId)
        ) {
            mView.showWaitDialog("加载中")
            val cacheList: MutableList<OnlineUserAnswerCacheBean> = mutableListOf()
            val wrongList: MutableList<OnlineUserAnswerCacheBean> = mutableListOf()
            var score = 0.0
            for (
            data in questionList
            ) {
                val myAnswer: String = DetailUtils.getAnswer(data.option)
                // Unanswered questions are skipped: no record, no wrong entry, no score.
                if (myAnswer.checkNotEmpty()) {
                    // Writes the answer back into the caller's QuestionBean, so the passed list is
                    // changed.
                    data.user_answer = myAnswer
                    val bean = TransUtils.questionBeanToOnlineCacheBean(data)
                    // A question whose conversion gives null is dropped.
                    if (bean != null) {
                        try {
                            bean.sheet_id=sheetId
                            // A null, "0" or empty chapter_id falls back to chapter_parent_id.
                            if (bean.chapter_id == null || bean.chapter_id == "0" || bean.chapter_id == "") {
                                bean.chapter_id = bean.chapter_parent_id
                            }
                            // Plain string equality, so "AB" against "BA" counts as wrong.
                            if (bean.user_answer == bean.right_answer) {
                                score = Arith.add(score, bean.score.toDouble())
                                bean.is_right = "1"
                            } else {
                                bean.is_right = "0"
                                wrongList.add(bean)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        cacheList.add(bean)
                    }
                }
            }

            val answerJson = cacheList.toJsonWithStrategy(GsonStrategyUtils.getUserSheetExamAnswerExclude())
            // Sends the score with one decimal, e.g. 12 becomes "12.0", while the success callback
            // gets score.toString() unformatted.
            val df = DecimalFormat("0.0")
            // The non-null assertions rest on the isEmpty checks above.
            val addSheetAnswerRecord = mainModel.addSheetAnswerRecord(userId!!, appId!!, appType!!,
                sheetId!!, sheetTypeId!!, answerJson, df.format(score))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // The wrong list is sent even when empty.
            val addSheetUserWrong = mainModel.addSheetUserWrong(appId, appType, userId, sheetId, sheetTypeId,
                wrongList.toJsonWithStrategy(GsonStrategyUtils.getUserSheetWrongExclude()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // zip emits only after both requests have emitted; their values are discarded, and an
            // error from either goes to the error callback.
            val disposable = Observable.zip(addSheetAnswerRecord, addSheetUserWrong, BiFunction<Any, Any, Boolean> { _, _ ->
                true
            }).subscribe({ _ ->
                mView.hideDialog()
                mView.commitPaperSuccess(score.toString())
            }, {
                mView.hideDialog()
                it.printStackTrace()
                mView.commitPaperFailed()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
            // Registered with the base presenter so the subscription can be disposed with it.
            addDispose(disposable)
        } else {
            ToastUtils.showShort("参数错误")
        }
    }


}
