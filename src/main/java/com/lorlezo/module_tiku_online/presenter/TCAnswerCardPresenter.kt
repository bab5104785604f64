/*
 * Loads and clears a user's answers for one test-center question sheet and hands the results to
 * the answer-card view. initData fills the sheet, chapter, filter and app fields from the launch
 * bundle, so it has to run before either request. getSheetQuestionList fetches the questions on an
 * IO thread and fills in any answer the server lacks from the local answer cache.
 * clearAnswerRecord sends each answered id to the matching remote clear call. Only after that
 * succeeds does it blank the answers in memory and post an EventBus notice.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TCAnswerCardContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TCAnswerCardPresenter : BasePresenter<TCAnswerCardContract.View>(), TCAnswerCardContract.Presenter {

    var wrong_type: String? = null
    var chapter_parent_id = ""
    var title = ""
    var child_title = ""
    /**
     * Identifies the sheet for both the question fetch and the two clear calls.
     */
    var sheet_id: String = ""
    var mainModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    var chapter_id = ""
    /**
     * Read from the "sheet_type" bundle key and passed to getTCQuestionList and
     * clearSheetQuestionAnswer.
     */
    var mSheetTypeId: String = ""
    var type = 0
    /**
     * Chooses the review flags in getSheetQuestionList; defaults to the string form of STATE_ALL.
     */
    var testType: String = "0"

    /**
     * A null bundle skips the run block, so every field there keeps its initial value.
     */
    override fun initData(bundle: Bundle?) {
        bundle?.run {
            title = getString("title", "")
            child_title = getString("child_title", "")
            chapter_id = getString("chapter_id", "")
            sheet_id = getString("sheet_id", "")
            wrong_type = getString("wrong_type", "default")
            type = getInt("type", 0)
            chapter_parent_id = getString("chapter_parent_id", "")
            mSheetTypeId = getString("sheet_type", "")
            testType = getString("test_type", ArouterParams.TestCenterFrom.STATE_ALL.toString())
        }
        // These two lines sit outside bundle?.run, so appId and appType are assigned even when the
        // bundle is null.
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    var appType: String = ""
    var appId: String = ""


    /**
     * Picks which remote clear calls to make from the answered ids in list, then resets the
     * answers on the same QuestionBean objects the caller holds.
     */
    override fun clearAnswerRecord(chapter_id: String, list: List<QuestionBean>) {
        // The doOnNext step fills these lists and the later flatMap reads them, so the order of
        // those steps matters.
        val questionIdArrayList = ArrayList<String>()
        val pointIdArrayList = ArrayList<String>()
        // fromArray with a single argument emits the whole list as one item, so each step below
        // runs once.
        val disposable = Observable
                .fromArray(list)
                .doOnNext {
                    // Entries of type "120" are skipped, sub-questions included. For example, an
                    // answered parent A with sub-questions s1 (answered) and s2 (blank) gives
                    // questionIds [A] and pointIds [s1].
                    list.forEach { p ->
                        if (p.type != "120") {
                            if (checkNotEmpty(p.user_answer)) {
                                questionIdArrayList.add(p.question_id)
                            }
                            p.question_list.forEach { q ->
                                if (checkNotEmpty(q.user_answer)) {
                                    pointIdArrayList.add(q.question_id)
                                }
                            }
                        }
                    }
                }
                .flatMap {
                    // With no ids, this emits true without any network call. Both lists filled
                    // calls both services, and a single filled list calls only its own service.
                    if (questionIdArrayList.isEmpty() && pointIdArrayList.isEmpty()) {
                        //没有答案 不用删除
                        Observable.create<Any> { e ->
                            e.onNext(true)
                            e.onComplete()
                        }
                    } else if (questionIdArrayList.isNotEmpty() && pointIdArrayList.isNotEmpty()) {
                        // zip emits only after both requests emit, merging them into true. An
                        // error in either one goes straight to the error callback, so local
                        // answers stay as they were.
                        Observable.zip(
                                mainModel.clearSheetQuestionAnswer(
                                        sheet_id,
                                        UserUtils.getUserIDByAppId(appId),
                                        mSheetTypeId, questionIdArrayList.joinToString(",") { p -> p }, appId, appType)
                                        .subscribeOn(Schedulers.io()),
                                mainModel.clearTCRealAnswer(
                                        sheet_id,
                                        chapter_id,
                                        pointIdArrayList.joinToString(",") { p -> p },
                                        UserUtils.getUserIDByAppId(appId), appId, appType)
                                        .subscribeOn(Schedulers.io())
                        ) { _, _ -> true }
                    } else if (questionIdArrayList.isNotEmpty()) {
                        mainModel.clearSheetQuestionAnswer(
                                sheet_id,
                                UserUtils.getUserIDByAppId(appId),
                                mSheetTypeId,
                                questionIdArrayList.joinToString(",") { p -> p }, appId, appType)
                    } else {
                        mainModel.clearTCRealAnswer(
                                sheet_id,
                                chapter_id,
                                pointIdArrayList.joinToString(",") { p -> p },
                                UserUtils.getUserIDByAppId(appId), appId, appType)
                    }
                }
                .doOnNext {
                    // Runs only once the remote step has emitted, so answers are blanked locally
                    // only after the clear has worked. Entries of type "120" are blanked too.
                    list.forEach { p ->
                        p.user_answer = ""
                        p.question_list.forEach { q ->
                            q.user_answer = ""
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Other screens can react to this string event once the clear has worked.
                    EventBus.getDefault().post("sheet_clear_answer_record")
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    // Any failure, remote or local, shows the same fixed toast.
                    ToastUtils.showShort("连接失败，请稍后重试")
                })
        addDispose(disposable)
    }

    /**
     * Shows a wait dialog, fetches the sheet's questions under the current testType filter,
     * prepares them, and passes them to updateDataView.
     */
    override fun getSheetQuestionList() {
        mView.showWaitDialog("")
        val needToBeConsolidated: String
        val alreadyLearned: String
        // Maps testType to the two flags: STATE_NEED_REVIEW gives ("1","0"), STATE_ALREADY_LEARN
        // gives ("0","1"), and anything else gives ("0","0") for needToBeConsolidated and
        // alreadyLearned.
        if (testType == ArouterParams.TestCenterFrom.STATE_NEED_REVIEW.toString()) {
            //需要巩固
            needToBeConsolidated = "1"
            alreadyLearned = "0"

        } else if (testType == ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN.toString()) {
            //已经学会
            alreadyLearned = "1"
            needToBeConsolidated = "0"
        } else {
            //全部
            alreadyLearned = "0"
            needToBeConsolidated = "0"
        }

        val disposable = mainModel
                .getTCQuestionList(sheet_id, appId, appType, needToBeConsolidated, alreadyLearned, chapter_parent_id, chapter_id,
                        mSheetTypeId, "")
                .flatMap {
                    // A null or empty server list becomes an empty ArrayList, so the view gets an
                    // empty update instead of an error.
                    if (it.list != null && it.list.isNotEmpty()) {
                        val list = TransUtils.getTransQuestionList(appType, appId, UserUtils.getUserIDByAppId(appId),
                                "sheet", "100", it.list)
                        // Each converted question gets every option's isSelect set to "2" and each
                        // sub-question's point_id set to the parent's question_id. A missing
                        // user_answer is filled from the local cache.
                        list.forEach { p ->
                            p.option?.apply {
                                forEach { o ->
                                    o.isSelect = "2"
                                }
                            }
                            p.question_list?.apply {
                                forEach { q ->
                                    q.point_id = p.question_id
                                }
                            }
                            if (p.user_answer.isNullOrEmpty()) {
                                // This database query runs on the IO thread because of
                                // subscribeOn(Schedulers.io()). It matches on question id, tab key
                                // "sheet_test_center", user, app id and app type. If several rows
                                // match, the first one is used.
                                val spDao = SqLiteHelper.getTiKuOnlineDaoSession()
                                val userAnswerBeans = spDao.onlineUserAnswerCacheBeanDao
                                        .queryBuilder()
                                        .where(OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(p.question_id),
                                                OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq("sheet_test_center"),
                                                OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(UserUtils.getUserIDByAppId(appId)),
                                                OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(appId),
                                                OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(appType)
                                        )
                                        .list()
                                if (userAnswerBeans.size > 0) {
                                    p.user_answer = userAnswerBeans[0].user_answer
                                }
                            }
                        }
                        return@flatMap Observable.just(list)
                    } else {
                        return@flatMap Observable.just(ArrayList<QuestionBean>())
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    mView.hideDialog()
                    mView.updateDataView(data)
                },
                        { e ->
                            mView.hideDialog()
                            // The toast text comes from WebManager.setThrowable for the thrown
                            // error.
                            ToastUtils.showShort(WebManager.setThrowable(e))
                        })
        addDispose(disposable)
    }

    /**
     * Left empty, so a refresh request does nothing in this presenter.
     */
    override fun refresh() {}

}
