/*
 * Drives a screen where the user marks each question of a sheet as right or wrong, or types in a
 * score, and then submits an estimated total. initData must run first because it fills the sheet
 * and app identifiers from the Bundle and restores earlier answers from MMKV, which
 * getAccessPointsList later copies onto the fetched questions. Questions and the first comment
 * page are loaded together and flattened into one multi-type list for the view. getMoreComment
 * moves a shared page counter forward, and commit reads that same list back, totals the score,
 * sends the answers and opens the score screen.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.fushi.AssessPQCommentTitle
import com.lorlezo.lib_model.bean.fushi.AssessPointsQuestionBean
import com.lorlezo.lib_model.bean.fushi.AssessPointsQuestionCommit
import com.lorlezo.lib_model.bean.fushi.AssessPointsQuestionListBean
import com.lorlezo.lib_model.bean.tiku.APQAnswerBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_fushi.contract.AssessPointsQuestionContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * 功能描述: 模考估分试题 Presenter
 */
class AssessPointsQuestionPresenter : BasePresenter<AssessPointsQuestionContract.View>(), AssessPointsQuestionContract.Presenter {
    /**
     * The identifiers are public and are passed unchanged into every model call below, so they
     * must be set (normally by initData) before any request is made.
     */
    var sheetId = ""
    var sheetTypeId = ""
    var appId = ""
    var appType = ""

    private var shareTitle = ""
    private var shareUrl = ""
    /**
     * Answers restored from local storage; getAccessPointsList uses them to prefill the questions
     * returned by the server.
     */
    private var answerList: MutableList<APQAnswerBean> = mutableListOf()

    override fun initData(bundle: Bundle?) {
        // A missing Bundle or a missing key falls back to "0" for both ids and to a fixed title,
        // so the later requests always receive non-null strings.
        sheetId = bundle?.getString("sheet_id") ?: "0"
        sheetTypeId = bundle?.getString("sheet_type") ?: "0"
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        shareTitle = bundle?.getString("title") ?: "模考估分"
        shareUrl = bundle?.getString("url") ?: ""
        // 读取本地保存的作答记录
        val mmkv = SpMMKVUtil.getInstance()
        var tempList: MutableList<APQAnswerBean>? = null
        if (!StringUtils.isEmpty("A_P_ANSWER")) {
            // If the stored JSON can't be parsed, the exception is swallowed and answerList stays
            // empty rather than stopping the screen from opening.
            try {
                tempList = GsonUtils.fromJson(mmkv.decodeString("A_P_ANSWER"), GsonUtils.getListType(APQAnswerBean::class.java))
            } catch (e: Exception) {}
        }
        // A null parse result also leaves the current list in place.
        if (tempList != null) {
            answerList = tempList
        }
    }

    override fun refresh() {
        getSheetAD()
    }

    override fun getSheetAD() {
        val disposable = AllModelSingleton.getTiKuLineModel().getSheetAd(sheetId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showSheetAD(it.toMutableList())
                }, {
                    // On failure the view still receives an empty list, so it can hide the ad area
                    // instead of waiting for a result.
                    mView.showSheetAD(mutableListOf())
                })
        addDispose(disposable)
    }

    override fun getAccessPointsList() {
        mView.showWaitDialog("")
        // Captured by the zip lambda, written on an io thread and read later in the main-thread
        // callback that runs after the zip has emitted.
        var countCount = "0"
        // zip emits only after both the question list and the comment page arrive; if either one
        // fails, only the error callback runs and nothing is shown.
        val disposable = Observable.zip(
                AllModelSingleton.getTiKuLineModel().getAssessPointsQuestionList(sheetId, appId, appType).subscribeOn(Schedulers.io())
                , getCommentO().subscribeOn(Schedulers.io())
                , BiFunction<AssessPointsQuestionListBean,CommentData,MutableList<MultiItemEntity>>{t1,t2->
            for (temp in answerList){
                // Every question whose question_id matches a saved q_id gets the saved judgement
                // and entered score, which restores the user's earlier input.
                val tempList = t1.list?.filter { it.question_id == temp.q_id }
                tempList?.forEach {
                    it.is_right_temp = temp.q_r
                    it.enter_score = temp.q_s
                }
            }
            countCount = t2.comment_num
            // Row order is questions, then the commit row, then the comment header, then comments;
            // commit later filters out everything except the question rows.
            val arrayList = mutableListOf<MultiItemEntity>()
            arrayList.addAll(t1.list ?: mutableListOf())
            arrayList.add(AssessPointsQuestionCommit())
            arrayList.add(AssessPQCommentTitle())
            arrayList.addAll(t2.list ?: mutableListOf())
            arrayList
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.commentCount(countCount)
                    mView.showAccessPointsList(it)
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

    override fun getGuessRightDetails(questionId: String) {
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getTiKuLineModel().getAssessPointsDetails(questionId, sheetId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // An empty result shows a toast and no dialog.
                    if(it.isEmpty()){
                        ToastUtils.showShort("暂无押中详情")
                    }else{
                        mView.showGuessRightDialog(it.toMutableList())
                    }
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * Not reset in this class; getCommentO reads it each time it is called, so the initial load
     * uses page 1 and each later call to getMoreComment asks for the next page.
     */
    private var currentPage = 1
    override fun getMoreComment() {
        currentPage++
        val disposable = getCommentO().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.commentCount(it.comment_num)
                    // More pages are assumed while a page comes back full at the request size of
                    // 20. For example, 20 items gives true and 13 gives false.
                    mView.showMoreComment(it.list ?: mutableListOf(), (it?.list?.size ?: 0) >= 20)
                }, {
                    mView.showMoreComment(mutableListOf(), false)
                })
        addDispose(disposable)
    }

    private fun getCommentO() = AllModelSingleton.getCommentModel().getGFCommentList(
            sheetId, "new", appId, appType, currentPage, 20)

    override fun diggComment(commentID: String?) {
        // A null id is sent as an empty string; both the success and the error results are
        // ignored.
        val disposable = AllModelSingleton.getCommentModel().diggSheetComment(
                commentID ?: "", sheetTypeId, sheetId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {

                })
        addDispose(disposable)
    }

    override fun commit(list: MutableList<MultiItemEntity>) {
        // This local list shadows the field, so the answers restored in initData are not changed
        // here.
        val answerList = mutableListOf<APQAnswerBean>()
        var totalScore = 0.0
        var totalNum = 0
        var answerNum = 0
        var rightNum = 0
        for (item in list) {
            // Only rows of type 1 that are AssessPointsQuestionBean are counted; the commit,
            // header and comment rows are skipped.
            if (item.itemType != 1) continue
            if (item is AssessPointsQuestionBean) {
                totalNum++
                if (item.enter_score.isNullOrEmpty() && item.is_right_temp.checkNotEmpty()) {
                    answerNum++
                    val answer = APQAnswerBean()
                    answer.q_id = item.question_id ?: ""
                    answer.q_r = item.is_right_temp ?: ""
                    answerList.add(answer)
                    if (item.is_right_temp == "1") {
                        rightNum++
                        totalScore += item.score.checkNullOrEmptyReturn0().toDouble()
                    }
                }else if(!item.enter_score.isNullOrEmpty()){
                    answerNum++
                    rightNum++
                    val answer = APQAnswerBean()
                    answer.q_id = item.question_id ?: ""
                    answer.q_s = item.enter_score ?: "0"
                    answerList.add(answer)
                    // A typed value that isn't a number adds 0.0 instead of throwing.
                    totalScore += item.enter_score.checkNullOrEmptyReturn0().toDoubleOrNull() ?: 0.0
                }
            }
        }
        val disposable = AllModelSingleton.getTiKuLineModel().commitAPQAnswer(sheetId
                , totalScore.toString(), GsonUtils.toJson(answerList), appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The string event lets other subscribers react to the submission before the
                    // score screen opens.
                    EventBus.getDefault().post("COMMIT_A_P_Q_ANSWER")
                    // The counts and the total reach the score screen only through these extras,
                    // and only after the server has accepted the answers.
                    ARouter.getInstance().build("/module_fushi/AssessPointsScoreActivity")
                            .withString("sheet_id", sheetId)
                            .withString("exam_score", totalScore.toString())
                            .withInt("answer_num", answerNum)
                            .withInt("right_num", rightNum)
                            .withInt("total_num", totalNum)
                            .withString("title", shareTitle)
                            .withString("url", shareUrl)
                            .withString("app_id", appId)
                            .withString("app_type", appType)
                            .navigation()
                }, {
                    // On failure the user stays on this screen and the error text is shown as a
                    // toast.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }


}
