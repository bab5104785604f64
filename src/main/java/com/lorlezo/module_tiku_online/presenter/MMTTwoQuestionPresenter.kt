/*
 * Presenter for a sheet-based question screen that checks each move between questions and submits
 * the answers. Moves are compared on test_type_show. Within one value the view moves directly.
 * Crossing a boundary, or reaching the end, shows a numbered dialog instead. Submission scores the
 * answered questions locally. It then sends two requests in parallel, one with all answered
 * records and one with the wrong ones. Both results are joined before the view hears of success or
 * failure.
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
import com.lorlezo.module_tiku_online.contract.MMTTwoQuestionContract
import com.lorlezo.module_tiku_online.helper.DetailUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat

class MMTTwoQuestionPresenter : BasePresenter<MMTTwoQuestionContract.View>(),
    MMTTwoQuestionContract.Presenter {

    /**
     * Shared model from AllModelSingleton; both submission requests below go through it.
     */
    private var mainModel: TiKuLineModel = AllModelSingleton.tiKuLineModel

    override fun refresh() {

    }

    /**
     * At or past the last index, it shows dialog 16 with the count of questions whose option
     * answer is empty. Otherwise it shows dialog 15 when the next question's test_type_show
     * differs, or advances. An empty list has lastIndex -1, so any position takes the first
     * branch.
     */
    override fun checkNextQuestion(list: List<QuestionBean>, currentPosition: Int) {
        if (currentPosition >= list.lastIndex) {
            //最后一道题
            val newList = list.filter {
                checkEmpty(DetailUtils.getAnswer(it.option))
            }
            mView.showMMTDialog(16, newList.size.toString())
        } else if (list.lastIndex > currentPosition) {
            if (list[currentPosition].test_type_show != list[currentPosition + 1].test_type_show) {
                mView.showMMTDialog(15, "")
            } else {
                mView.nextQuestion()
            }
        }
    }

    /**
     * Position 0 does nothing. A test_type_show change against the previous question shows dialog
     * 13 instead of stepping back.
     */
    override fun checkPreviousQuestion(list: List<QuestionBean>, currentPosition: Int) {
        if (currentPosition > 0) {
            if (list[currentPosition].test_type_show != list[currentPosition - 1].test_type_show) {
                mView.showMMTDialog(13, "")
            } else {
                mView.previousQuestion()
            }
        }
    }

    /**
     * A negative index or the current index is ignored, and both positions must lie within the
     * list. Crossing a test_type_show boundary shows dialog 14 when jumping backwards and 15 when
     * jumping forwards.
     */
    override fun checkQuestionCanChange(list: List<QuestionBean>, currentPosition: Int, index: Int) {
        if (index >= 0 && currentPosition != index) {
            if(list.lastIndex >= currentPosition && list.lastIndex >= index){
                if (list[currentPosition].test_type_show != list[index].test_type_show) {
                    if (currentPosition > index) {
                        mView.showMMTDialog(14, "")
                    } else {
                        mView.showMMTDialog(15, "")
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
        // All five ids must be non-empty, or only a toast is shown and nothing is sent; this check
        // is what the !! calls below depend on.
        if (!StringUtils.isEmpty(appId)
            && !StringUtils.isEmpty(appType)
            && !StringUtils.isEmpty(userId)
            && !StringUtils.isEmpty(sheetId)
            && !StringUtils.isEmpty(sheetTypeId)
        ) {
            mView.showWaitDialog("加载中")
            val list = ArrayList<OnlineUserAnswerCacheBean>()
            val errorList = ArrayList<OnlineUserAnswerCacheBean>()
            //总分数
            var userScore = 0.0
            // Only questions with a non-empty option answer are sent. The answer is written onto
            // the QuestionBean before conversion so the cache bean carries it.
            questionList.forEach {
                var answer = DetailUtils.getAnswer(it.option)
                if (checkNotEmpty(answer)) {
                    it.user_answer = answer
                    val onlineCache = TransUtils.questionBeanToOnlineCacheBean(it)
                    if (onlineCache != null) {
                        try {
                            onlineCache.sheet_id = sheetId
                            // A chapter id that is null, empty or "0" falls back to
                            // chapter_parent_id.
                            if (onlineCache.chapter_id == "0"
                                || onlineCache.chapter_id == null
                                || onlineCache.chapter_id == ""
                            ) {
                                onlineCache.chapter_id = onlineCache.chapter_parent_id
                            }
                            // Correctness is exact string equality with right_answer. For example,
                            // three correct answers worth 2.5 each give userScore 7.5. Each wrong
                            // answer also goes into errorList.
                            if (onlineCache.user_answer == onlineCache.right_answer) {
                                userScore =
                                    Arith.add(userScore, onlineCache.score.toDouble())
                                onlineCache.is_right = "1"
                            } else {
                                onlineCache.is_right = "0"
                                errorList.add(onlineCache)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // This sits outside the try, so a bean is still recorded even if reading
                        // its score throws.
                        list.add(onlineCache)
                    }
                }
            }
            val userAnswerArray = list.toJsonWithStrategy(GsonStrategyUtils.userSheetExamAnswerExclude)
            // The score is sent formatted to one decimal, e.g. 7.5 as "7.5" and 12 as "12.0".
            // commitPaperSuccess instead receives userScore.toString().
            val doObservableUserRecord = mainModel.addSheetAnswerRecord(
                userId!!,
                appId!!,
                appType!!,
                sheetId!!,
                sheetTypeId!!,
                userAnswerArray,
                DecimalFormat("0.0").format(userScore)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            // Wrong answers go in a separate request, which carries an empty array when every
            // answered question is right.
            val doObservableWrong = mainModel.addSheetUserWrong(
                appId,
                appType,
                userId,
                sheetId,
                sheetTypeId,
                errorList.toJsonWithStrategy(GsonStrategyUtils.userSheetWrongExclude)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            // zip emits only after both requests emit, so success needs both calls to succeed. An
            // error from either one goes to the error branch, which hides the dialog, reports
            // failure and toasts the message.
            val doObservable = Observable.zip(
                doObservableUserRecord,
                doObservableWrong,
                BiFunction<Any, Any, Boolean> { _, _ -> true }
            ).subscribe({
                mView.hideDialog()
                mView.commitPaperSuccess(userScore.toString())
            }, {
                mView.hideDialog()
                it.printStackTrace()
                mView.commitPaperFailed()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
            addDispose(doObservable)
        } else {
            ToastUtils.showShort("参数错误")
        }
    }
}
