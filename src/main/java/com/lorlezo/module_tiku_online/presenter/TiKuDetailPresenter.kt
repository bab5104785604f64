/*
 * Sends a question-detail screen's actions to the question-bank and course models and reports the
 * outcomes back to the view. Each request is subscribed on the io scheduler and observed on the
 * Android main thread, and its Disposable is handed to addDispose so the base presenter can
 * release it. Answer submissions build separate observables for the answer upload, the
 * wrong-answer upload and sometimes a record upload. They zip these together, so success is
 * reported only after every source has emitted, and an error in any one fails the whole submit.
 * Removing wrong-answer ids runs as its own fire-and-forget request before the main upload.
 * Successful submits are announced on EventBus as string or bean events so other screens can
 * refresh.
 */
package com.lorlezo.module_tiku_online.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.EventTCRealCommit
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.VodQuestionCountBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.greendao.gen.RDUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VodUACacheBeanDao
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Arith
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TiKuDetailContract
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat

/**
 * All view callbacks go through mView from BasePresenter, and request results are delivered on the
 * main thread before they reach it.
 */
class TiKuDetailPresenter : BasePresenter<TiKuDetailContract.View>(), TiKuDetailContract.Presenter {

    /**
     * Fetched once when the presenter is built. Some methods call
     * AllModelSingleton.getTiKuLineModel() again at the call site instead of using this field.
     */
    private var mainModel = AllModelSingleton.getTiKuLineModel()

    /**
     * Has no body, so a call to it has no effect.
     */
    override fun refresh() {

    }

    override fun requestCollect(
        appId: String?,
        questionTiType: String?,
        userId: String?,
        questionId: String?,
        collect: Boolean,
        tabKey: String
    ) {
        // Null ids become empty strings and a null userId becomes "0". The collect flag is not
        // sent; the server call carries only the ids and tabKey.
        val disposable = mainModel.addQuestionCollect(
            appId ?: "",
            questionTiType ?: "",
            userId ?: "0",
            questionId ?: "",
            tabKey
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The view receives the caller's collect value unchanged, paired with the question
                // id or "" when that id is null.
                mView.refreshCollectState(questionId ?: "", collect)
            }, {
                // Errors never reach the view; the user sees only a short toast built from the
                // throwable by WebManager.setThrowable.
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        // Registering the subscription lets the base presenter dispose it, so a late response
        // cannot call into a view that is gone.
        addDispose(disposable)
    }

    override fun delWrongQuestion(
        appId: String?,
        questionTiType: String?,
        questionId: String?,
        tabKey: String,
        book_id: String?
    ) {
        // Uses the three-argument delOtherWrongQuestion overload so the book id travels with the
        // tab key and question id.
        val disposable =
            mainModel.delOtherWrongQuestion(tabKey, questionId, book_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success the view drops the question, identified by the same possibly-null
                    // id that was sent.
                    mView.showUpdateDel(questionId)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun delOtherWrongQuestion(tab_key: String?, questionId: String?) {
        // Same flow as delWrongQuestion, but uses the two-argument overload without a book id.
        val disposable =
            mainModel.delOtherWrongQuestion(tab_key, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showUpdateDel(questionId)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun delSheetWrongQuestion(
        sheet_id: String,
        sheet_type: String?,
        questionId: String?
    ) {
        // Sheet variant: the question is identified by sheet id and sheet type rather than by tab
        // key.
        val disposable = mainModel.delSheetWrongQuestion(sheet_id, sheet_type, questionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showUpdateDel(questionId)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * Identity transform for joinToString, so ids ["12","15"] become the request string "12,15".
     */
    private val addUserAnswerIdsStr: (String) -> String = { it }
    override fun addUserAnswer(
        appId: String?,
        questionTiType: String?,
        userId: String?,
        tabKey: String?,
        tabType: String?,
        chapter_id: String?,
        chapter_parent_id: String?,
        sheet_id: String?,
        sheet_type_id: String?,
        book_id: String?,
        removeQuestionIds: List<String>?,
        questionList: List<QuestionBean>?,
        isNextChapter: Boolean,
        isNextChapterUnlock: Boolean
    ) {
        // Shown before any request starts; both branches of the submit callback hide it again.
        mView.showWaitDialog("提交答题记录")
        // Removals run as a separate request whose failure only shows a toast; the answer submit
        // below goes ahead either way.
        if (!removeQuestionIds.isNullOrEmpty()) {
            val removeQuestionIdsStr = removeQuestionIds.joinToString(
                separator = ",",
                transform = addUserAnswerIdsStr
            )
            // Sheet, man-machine tab types, or a tabKey equal to "sheet_muster", use the sheet
            // removal call with sheet_id and sheet_type_id; everything else removes by tabKey and
            // book_id. addTestModelUserAnswer instead compares tabType against SHEET_MUSTER.
            if (tabType == ArouterParams.TabType.SHEET || tabType == ArouterParams.TabType.MAN_MACHINE || tabKey == "sheet_muster") {
                commitSheetRemoveWrongAnswer(sheet_id, sheet_type_id, removeQuestionIdsStr)
            } else {
                commitRemoveWrongAnswer(tabKey, removeQuestionIdsStr, book_id)
            }
        }
        // Only identifiers go to the helper. The callback receives a success flag and the answer
        // list, which is then used to update the in-memory question counts.
        val disposable = SubmitAnswerHelper.submitUserAnswer(
            appId,
            questionTiType,
            userId,
            tabKey,
            tabType,
            chapter_id,
            chapter_parent_id,
            sheet_id,
            sheet_type_id,
            book_id
        ) { it, answerList ->
            if (it) {
                // Counts are updated before the view is told about success, so the view reads the
                // new remove_right_count values.
                changeQRightCount(removeQuestionIds, questionList, answerList)
                mView.hideDialog()
                mView.addUserAnswerSuccess(isNextChapter, isNextChapterUnlock)
            } else {
                mView.hideDialog()
                mView.addUserAnswerFailed()
            }
        }
        // The helper may return no disposable, in which case nothing is registered.
        disposable?.let { addDispose(it) }
    }


    /**
     * Updates remove_right_count on the shared QuestionBean objects in place. Each question is
     * matched to the first answer with the same question_id, and the loop breaks there. If the id
     * is in removeQuestionIds, the count resets to "0". Otherwise a non-empty answer equal to
     * right_answer adds one; for example "2" becomes "3". Wrong or blank answers leave the count
     * unchanged, and questions with no matching answer are untouched.
     */
    private fun changeQRightCount(
        removeQuestionIds: List<String>?,
        questionList: List<QuestionBean>?,
        answerList: List<OnlineUserAnswerCacheBean>
    ) {
        questionList?.forEach { q ->
            for (anwser in answerList) {
                if (q.question_id == anwser.question_id) {
                    if (removeQuestionIds?.contains(q.question_id) == true) {
                        q.remove_right_count = "0"
                    } else if (checkNotEmpty(anwser.user_answer)) {
                        if (anwser.user_answer == anwser.right_answer) {
                            // The stored count is a string. It is read through
                            // checkNullOrEmptyReturn0 and then parsed, so a non-numeric value
                            // would throw here.
                            val count = checkNullOrEmptyReturn0(q.remove_right_count).toInt()
                            q.remove_right_count = (count + 1).toString()
                        }
                    }
                    // Stops at the first matching answer, so later duplicates of the same question
                    // id in answerList are ignored.
                    break
                }
            }
        }
    }


    /**
     * Identity transform; the removed ids are joined as "a,b,c".
     */
    private val addTestModelUserAnswerIdsStr: (String) -> String = { it }
    /**
     * Zip combiner that discards both results. The zip is used only to wait until both uploads
     * have emitted.
     */
    private val addTestModelUserAnswerTempO: BiFunction<Any, Any, Any> = BiFunction { _, _ -> }
    override fun addTestModelUserAnswer(
        appId: String?,
        questionTiType: String?,
        userId: String?,
        tabKey: String?,
        tabType: String?,
        chapter_id: String?,
        chapter_parent_id: String?,
        sheet_id: String?,
        sheet_type_id: String?,
        book_id: String?,
        removeQuestionIds: List<String>?,
        questionList: List<QuestionBean>,
        examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>,
        examCacheAnswerList: List<String>
    ) {
        // The dialog is hidden in both the success and the error callback of the chain built
        // below.
        mView.showWaitDialog("提交答题记录")
        // Keeps the insertion order of examAnswerList. Entries whose key is missing from
        // examCacheAnswerList are dropped, so they are neither uploaded nor counted.
        val answerList3 = linkedMapOf<String?, OnlineUserAnswerCacheBean>()
        examAnswerList.forEach {
            //过滤已恢复的数据
            if (examCacheAnswerList.contains(it.key)) {
                answerList3[it.key] = it.value
            }
        }
        //参与计算的数据列表
        val answerList2 = arrayListOf<OnlineUserAnswerCacheBean>()
        //错题列表
        val answerList4 = arrayListOf<OnlineUserAnswerCacheBean>()
        // These beans are the same objects held in examAnswerList, so the chapter_id rewrite below
        // also changes the caller's map.
        answerList3.forEach {
            // A null, "0" or empty chapter_id takes chapter_parent_id, but only when the parent is
            // non-empty. For example, chapter_id "0" with parent "17" becomes "17", and with an
            // empty parent it stays "0".
            if (it.value.chapter_id == null || it.value.chapter_id == "0" || it.value.chapter_id == "") {
                if (checkNotEmpty(it.value.chapter_parent_id)) {
                    it.value.chapter_id = it.value.chapter_parent_id
                }
            }

            // Every kept answer is uploaded, blank ones included. Only a non-empty answer that
            // differs from right_answer counts as wrong, so unanswered questions never reach the
            // wrong list.
            answerList2.add(it.value)
            if (checkNotEmpty(it.value.user_answer)) {
                if (it.value.user_answer != it.value.right_answer) {
                    answerList4.add(it.value)
                }
            }
        }
        if (!removeQuestionIds.isNullOrEmpty()) {
            val removeQuestionIdsStr = removeQuestionIds.joinToString(
                separator = ",",
                transform = addTestModelUserAnswerIdsStr
            )
            // Here the muster case is detected by tabType SHEET_MUSTER, whereas addUserAnswer
            // checks the tabKey literal.
            if (tabType == ArouterParams.TabType.SHEET || tabType == ArouterParams.TabType.MAN_MACHINE || tabType == ArouterParams.TabType.SHEET_MUSTER) {
                commitSheetRemoveWrongAnswer(sheet_id, sheet_type_id, removeQuestionIdsStr)
            } else {
                commitRemoveWrongAnswer(tabKey, removeQuestionIdsStr, book_id)
            }
        }
        //提交答案
        val commitAnswerO = if (tabType == ArouterParams.TabType.SHEET) {
            // Only the SHEET tab type uses the sheet answer endpoint, with sheet ids and the
            // sheet-answer exclusion strategy. Man-machine and muster tabs fall through to the
            // generic addUserAnswer below.
            AllModelSingleton.getTiKuLineModel().addSheetUserAnswer(
                appId ?: "",
                questionTiType ?: "",
                userId ?: "0",
                sheet_id ?: "",
                sheet_type_id ?: "",
                answerList2.toJsonWithStrategy(GsonStrategyUtils.userSheetAnswerExclude)
            )
                .subscribeOn(Schedulers.io())
        } else {
            // Generic upload keyed by tabKey and book_id. appId, questionTiType and userId are
            // passed as they are, without the defaults used in the sheet branch.
            AllModelSingleton.getTiKuLineModel().addUserAnswer(
                appId,
                questionTiType,
                userId,
                tabKey ?: "",
                answerList2.toJsonWithStrategy(GsonStrategyUtils.userAnswerExclude),
                book_id
            )
                .subscribeOn(Schedulers.io())
        }

        // With no wrong answers, only the answer upload is awaited, and its own emission drives
        // the success path.
        val addUserAnswerO = if (answerList4.isNotEmpty()) {
            //上传错题
            val addUserErrorO = if (tabType == ArouterParams.TabType.SHEET) {
                AllModelSingleton.getTiKuLineModel().addSheetUserWrong(
                    appId ?: "",
                    questionTiType ?: "",
                    userId ?: "0",
                    sheet_id ?: "",
                    sheet_type_id ?: "",
                    answerList4.toJsonWithStrategy(GsonStrategyUtils.userSheetWrongExclude
                    )
                )
                    .subscribeOn(Schedulers.io())
            } else {
                // Chapter ids are sent only for the TEST tab type; for every other tab both are
                // empty strings.
                AllModelSingleton.getTiKuLineModel().addUserWrong(
                    appId, questionTiType, userId,
                    if (tabType == ArouterParams.TabType.TEST) chapter_id ?: "" else "",
                    if (tabType == ArouterParams.TabType.TEST) chapter_parent_id ?: "" else "",
                    tabKey ?: "",
                    answerList4.toJsonWithStrategy(GsonStrategyUtils.userWrongExclude),
                    book_id
                )
                    .subscribeOn(Schedulers.io())
            }
            // Each source was given its own io subscribeOn, so the two uploads run concurrently,
            // and zip emits once both have produced an item.
            Observable.zip(commitAnswerO, addUserErrorO, addTestModelUserAnswerTempO)
        } else {
            commitAnswerO
        }

        // doOnNext sits before observeOn, so the question and day-answer updates run on a
        // background thread, before the main-thread success callback.
        val disposable = addUserAnswerO
            .doOnNext {
                answerList2.forEach { answer ->
                    val qList = questionList.filter { answer.question_id == it.question_id }
                    if (qList.isNotEmpty()) {
                        qList[0].user_answer = answer.user_answer
                        qList[0].is_right = (if (qList[0].answer == qList[0].user_answer) 1 else 0).toString()
                    }
                    // Called for every uploaded answer, whether or not a matching question was
                    // found in questionList.
                    SubmitAnswerHelper.changeDayAnswer(tabKey, tabType, answer)
                }

                // Runs after the user_answer copies above, with answerList2 as the answer source.
                changeQRightCount(removeQuestionIds, questionList, answerList2)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // String event broadcast to any EventBus subscriber listening for completed answer
                // uploads.
                EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                mView.hideDialog()
                mView.commitTestModelAnswerSuccess()
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * The helper gets the attempt time and a mode: "1" when handing in the paper, "2" otherwise.
     * The callback hides the dialog before it branches.
     */
    override fun commitRandomExamAnswer(
        appId: String?,
        appType: String?,
        tabKey: String?,
        tabType: String?,
        book_id: String?,
        sheet_random_type: String?,
        random_title: String?,
        randomTime: Long,
        isCommitPaper: Boolean,
        randomAgain: Boolean
    ) {
        mView.showWaitDialog("正在交卷")
        val disposable =
            SubmitAnswerHelper.submitRandomUserAnswer(randomTime, if (isCommitPaper) "1" else "2") { it, random_id, sheet_again ->
                mView.hideDialog()
                if (it) {
                    if (isCommitPaper) {
                        // Opens the review screen with the random_id returned by the helper plus
                        // the caller's tab, book, app and random-mode extras, then closes this
                        // screen.
                        ARouter.getInstance()
                            .build("/online/ExamReviewActivity")
                            .withString("tab_key", tabKey)
                            .withString("tab_type", tabType)
                            .withString("random_id", random_id)
                            .withString("book_id", book_id)
                            .withString("app_id", appId)
                            .withString("app_type", appType)
                            .withString("random_type", sheet_random_type)
                            .withString("random_title", random_title)
                            .withBoolean("random_again", randomAgain)
                            .navigation()
                        mView.finishActivity()
                    } else {
                        // A successful submit without handing in the paper just closes the screen.
                        mView.finishActivity()
                    }
                } else {
                    if (isCommitPaper) {
                        // A failed hand-in leaves the screen open so the user can try again.
                        mView.commitPaperFailed()
                    } else {
                        // A failed non-paper submit deletes the local cache rows whose Do_time
                        // equals randomTime, then closes the screen. The delete runs straight in
                        // SQL without detaching entities from the greenDAO identity scope, so
                        // instances already loaded stay cached.
                        SqLiteHelper.getRDAnswerCacheBeanDao().queryBuilder()
                            .where(RDUserAnswerCacheBeanDao.Properties.Do_time.eq(randomTime)).buildDelete()
                            .executeDeleteWithoutDetachingEntities()
                        mView.finishActivity()
                    }
                }
            }
        // The helper may return no disposable, in which case nothing is registered.
        disposable?.let { addDispose(it) }
    }

    /**
     * Identity transform for joining removed ids.
     */
    private val commitYearExamAnswerIdsStr: (String) -> String = { it }
    /**
     * Combiners that ignore the zipped results and emit true. They are used only to wait for the
     * three-way or two-way uploads.
     */
    private val commitYearExamAnswerTempO1: Function3<Any, Any, Any, Boolean> = Function3 { _, _, _ -> true }
    private val commitYearExamAnswerTempO2: BiFunction<Any, Any, Boolean> = BiFunction { _, _ -> true }

    // Records the submitted answers as today's answers once the upload succeeded
    private fun commitYearExamAnswerConsumer(
        answerList: List<OnlineUserAnswerCacheBean>,
        tabKey: String?,
        tabType: String?
    ) = Consumer<Boolean> {
        // Runs from doOnNext after the zipped uploads have emitted, before the main-thread success
        // callback. It is called for each answer in list order.
        answerList.forEach { answer ->
            SubmitAnswerHelper.changeDayAnswer(tabKey, tabType, answer)
        }
    }

    /**
     * Grades the exam locally, then uploads the answers, the graded record and, if there are any,
     * the wrong answers in parallel.
     */
    override fun commitYearExamAnswer(
        appId: String?,
        appType: String?,
        tabKey: String?,
        tabType: String?,
        userId: String?,
        chapter_id: String?,
        chapter_parent_id: String?,
        removeQuestionIds: List<String>?,
        examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?
    ) {
        // Only appId, appType and userId are checked. The method returns before the wait dialog,
        // so no hideDialog is needed on this path.
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId)) {
            ToastUtils.showShort("参数错误")
            return
        }

        mView.showWaitDialog("加载中")
        // A null map is treated as empty, so an empty answer list and a score of "0.0" are still
        // uploaded.
        val answerList = examAnswerList ?: linkedMapOf()
        //参与计算的数据列表
        val answerList2 = arrayListOf<OnlineUserAnswerCacheBean>()
        //错题列表
        val answerList4 = arrayListOf<OnlineUserAnswerCacheBean>()
        // Sum of the score fields of right answers. For example, correct answers worth "2" and
        // "1.5" plus one wrong answer give 3.5, which is sent as "3.5".
        var score = 0.0
        answerList.forEach {
            // Added before grading, so an entry whose grading throws is still uploaded, with its
            // previous is_right value.
            answerList2.add(it.value)
            if (checkNotEmpty(it.value.user_answer)) {
                if (it.value.user_answer != it.value.right_answer) {
                    answerList4.add(it.value)
                }
            }

            try {

                if (it.value.user_answer == it.value.right_answer) {
                    score = Arith.add(score, it.value.score.toDouble())
                    it.value.is_right = "1"
                } else {
                    it.value.is_right = "0"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
        // Removal always uses the non-sheet call here, with a null book id.
        if (!removeQuestionIds.isNullOrEmpty()) {
            val removeQuestionIdsStr = removeQuestionIds.joinToString(
                separator = ",",
                transform = commitYearExamAnswerIdsStr
            )
            commitRemoveWrongAnswer(tabKey, removeQuestionIdsStr, null)
        }
        // Answer upload with appType in the question-type slot and an empty book id.
        val addCacheO = AllModelSingleton.getTiKuLineModel().addUserAnswer(
            appId,
            appType,
            userId,
            tabKey ?: "",
            answerList2.toJsonWithStrategy(GsonStrategyUtils.userAnswerExclude),
            ""
        )
            .subscribeOn(Schedulers.io())

        // Record type "2". The answer JSON and formatted score fill the last two slots, while
        // requestAddYearRecord puts its answers and pass time in the two slots left empty here.
        val commitAnswerO = mainModel.addYearAnswerRecord(
            userId!!,
            appId!!,
            appType!!,
            tabKey!!,
            "2",
            chapter_parent_id ?: "",
            chapter_id ?: "",
            "",
            "",
            answerList2.toJsonWithStrategy(GsonStrategyUtils.userYearAnswerExclude),
            DecimalFormat("0.0").format(score)
        )
            .subscribeOn(Schedulers.io())


        // Three-way zip when there are wrong answers, otherwise two-way. In both cases success
        // needs every upload to emit.
        val tempO = if (answerList4.isNotEmpty()) {
            //上传错题
            val addUserErrorO =
                AllModelSingleton.getTiKuLineModel().addUserWrong(
                    appId, appType, userId,
                    "",
                    "",
                    tabKey,
                    answerList4.toJsonWithStrategy(GsonStrategyUtils.userWrongExclude),
                    ""
                )
                    .subscribeOn(Schedulers.io())
            Observable.zip(commitAnswerO, addCacheO, addUserErrorO, commitYearExamAnswerTempO1)
        } else {
            Observable.zip(commitAnswerO, addCacheO, commitYearExamAnswerTempO2)
        }
        // The day-answer bookkeeping runs only after the zip emits, so failed uploads never mark
        // answers as done today.
        val disposable = tempO.doOnNext(commitYearExamAnswerConsumer(answerList2, tabKey, tabType))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                mView.hideDialog()
                // On error the view gets commitPaperFailed as well as a toast, so it can offer a
                // retry.
                mView.commitPaperSuccess()
            }, {
                mView.hideDialog()
                mView.commitPaperFailed()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * Sends a progress record of type "2" without grading and without uploading wrong answers.
     */
    override fun requestAddYearRecord(
        appId: String?,
        appType: String?,
        tabKey: String?,
        userId: String?,
        chapter_id: String?,
        chapter_parent_id: String?,
        examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?,
        passTime: Long
    ) {
        // Only appId, appType and userId are checked, before any dialog is shown.
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId)) {
            ToastUtils.showShort("参数错误")
            return
        }
        val answerList = examAnswerList ?: linkedMapOf()
        //参与计算的数据列表
        val answerList2 = answerList.map {
            it.value
        }.filter {
            !it.is_chop.equals("1")
        }.filter {
            !it.user_answer.isNullOrEmpty()
        }
        mView.showWaitDialog("加载中")
        // The answer JSON and the pass time as a decimal string fill the two slots that
        // commitYearExamAnswer leaves empty.
        val disposable = mainModel.addYearAnswerRecord(
            userId!!,
            appId!!,
            appType!!,
            tabKey!!,
            "2",
            chapter_parent_id ?: "",
            chapter_id ?: "",
            answerList2.toJsonWithStrategy(GsonStrategyUtils.userYearAnswerExclude),
            passTime.toString(),
            "",
            ""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                mView.addRecordSuccess()
            }, {
                mView.hideDialog()
                it.printStackTrace()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * The listener is called exactly once on every path: false for bad parameters or a failed
     * conversion, and otherwise true or false from the request result.
     */
    override fun requestAddChapterRecord(
        appId: String?,
        appType: String?,
        tabKey: String?,
        userId: String?,
        chapter_id: String?,
        chapter_parent_id: String?,
        type: String?,
        bean: QuestionBean,
        listener: (Boolean) -> Unit
    ) {
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId)) {
            ToastUtils.showShort("参数错误")
            listener(false)
            return
        }
        // A null conversion result ends the call without a dialog or a request.
        val bean2 = TransUtils.questionBeanToOnlineCacheBean(bean)
        if (bean2 != null) {
            mView.showWaitDialog("提交做题进度")
            // Only type "3" stamps the chapter ids onto the converted bean and serializes with the
            // year-progress exclusion strategy; other types use the chapter-progress strategy.
            if (type == "3") {
                bean2.chapter_id = chapter_id
                bean2.chapter_parent_id = chapter_parent_id
            }
            val answerJson = bean2.toJsonWithStrategy(if (type == "3") {
                    GsonStrategyUtils.userYearProgressExclude
                } else {
                    GsonStrategyUtils.userChapterProgressExclude
                }
            )

            // The timestamp is sent in seconds: for example, 1234567 ms becomes "1234".
            val disposable = mainModel.addYearAnswerRecord(
                userId!!,
                appId!!,
                appType!!,
                tabKey!!,
                type ?: "",
                chapter_parent_id ?: "",
                chapter_id ?: "",
                answerJson,
                (System.currentTimeMillis() / 1000).toString(),
                "",
                ""
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                    listener(true)
                }, {
                    mView.hideDialog()
                    it.printStackTrace()
                    listener(false)
                })
            addDispose(disposable)
        } else {
            listener(false)
        }
    }


    /**
     * Checks five of the parameters, then sends the toggle with no wait dialog.
     */
    override fun requestSheetCollect(
        appId: String?,
        questionTiType: String?,
        sheetId: String?,
        userId: String?,
        questionId: String?,
        isCollect: Boolean,
        sheetTypeId: String?
    ) {
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(questionTiType) || StringUtils.isEmpty(
                sheetId
            ) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(questionId)
        ) {
            ToastUtils.showShort("参数错误")
            return
        }
        // The flag is inverted: isCollect true sends "0" and false sends "1". The view still
        // receives isCollect as it was passed.
        val disposable = mainModel.addSheetQuestionCollect(
            appId!!,
            questionTiType!!,
            sheetId!!,
            userId!!,
            questionId!!,
            if (isCollect) "0" else "1",
            sheetTypeId!!
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.refreshCollectState(questionId, isCollect)
                EventBus.getDefault().post("sheet_question_add_collect_success")
            }, {
                // Failures are only printed, so the user gets no feedback.
                it.printStackTrace()
            })
        addDispose(disposable)
    }


    /**
     * Combiner that ignores both upload results and emits true.
     */
    private val commitSheetExamAnswerZip: BiFunction<Any, Any, Boolean> = BiFunction { _, _ -> true }
    override fun commitSheetExamAnswer(
        appId: String?,
        appType: String?,
        userId: String?,
        sheetId: String?,
        sheetTypeId: String?,
        examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?
    ) {
        // All five ids must be non-empty before the dialog appears.
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(
                userId
            ) || StringUtils.isEmpty(sheetId) || StringUtils.isEmpty(sheetTypeId)
        ) {
            ToastUtils.showShort("参数错误")
            return
        }
        mView.showWaitDialog("加载中")

        val answerList = examAnswerList ?: linkedMapOf()
        //参与计算的数据列表
        val answerList2 = arrayListOf<OnlineUserAnswerCacheBean>()
        var score = 0.0
        // Each bean is stamped with sheetId. A null, "0" or empty chapter_id is replaced by
        // chapter_parent_id even when the parent is empty, unlike addTestModelUserAnswer.
        answerList.forEach {
            try {
                it.value.sheet_id = sheetId
                if (it.value.chapter_id == null || it.value.chapter_id == "0" || it.value.chapter_id == "") {
                    it.value.chapter_id = it.value.chapter_parent_id
                }
                if (it.value.user_answer == it.value.right_answer) {
                    // A non-numeric score throws and is caught. Because answerList2.add sits after
                    // the try, the entry is still uploaded.
                    score = Arith.add(score, it.value.score.toDouble())
                    it.value.is_right = "1"
                } else {
                    it.value.is_right = "0"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            answerList2.add(it.value)

        }

        val answerJson = answerList2.toJsonWithStrategy(GsonStrategyUtils.userSheetExamAnswerExclude)

        // Despite the name, this holds the total score. The "0.0" pattern gives one decimal, so 3
        // becomes "3.0". DecimalFormat rounds half-even, so 2.25 becomes "2.2".
        val passTime = DecimalFormat("0.0").format(score)

        var zipO: Observable<Any>? = null
        // This filter has no blank check, so an unanswered question whose right_answer differs
        // also counts as wrong.
        val answerList4 = answerList2.filter {
            it.user_answer != it.right_answer
        }
        // Each source observes on the main thread itself, so zip and the callbacks below already
        // run there without another observeOn.
        val addCacheO = mainModel.addSheetAnswerRecord(
            userId!!,
            appId!!,
            appType!!,
            sheetId!!,
            sheetTypeId!!,
            answerJson,
            passTime
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        if (answerList4.isNotEmpty()) {
            //上传错题
            val addUserErrorO = mainModel.addSheetUserWrong(
                appId,
                appType,
                userId,
                sheetId,
                sheetTypeId,
                answerList4.toJsonWithStrategy(GsonStrategyUtils.userSheetWrongExclude
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            zipO = addUserErrorO
        }

        // Zips the record and wrong-answer uploads when there are wrong answers; otherwise it
        // waits for the record upload alone.
        if (zipO != null) {
            val disposable = Observable.zip(addCacheO, zipO, commitSheetExamAnswerZip)
                .subscribe({
                    mView.hideDialog()
                    mView.commitPaperSuccess()
                    EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                }, {
                    mView.hideDialog()
                    mView.commitPaperFailed()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        } else {
            val disposable = addCacheO
                .subscribe({
                    mView.hideDialog()
                    mView.commitPaperSuccess()
                    EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                }, {
                    mView.hideDialog()
                    mView.commitPaperFailed()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        }
    }

    /**
     * Delegates the whole submit to the helper, which passes back a success flag and the submitted
     * answers.
     */
    override fun commitTCRealAnswer(
        sheetId: String?,
        chapterId: String?,
        userId: String?,
        appId: String?,
        appType: String?,
        tab_key: String?,
        tab_type: String?
    ) {
        mView.showWaitDialog("提交答题记录")
        SubmitAnswerHelper.commitTCRealAnswer(sheetId,
                chapterId,
                userId,
                appId,
                appType,
                tab_key,
                tab_type) { it, answerList ->
            if (it) {
                mView.hideDialog()
                // The answer list is broadcast as an EventTCRealCommit bean before the view is
                // told about success.
                EventBus.getDefault().post(EventTCRealCommit(answerList))
                mView.commitTCRealSuccess()
            } else {
                mView.hideDialog()
                mView.commitTCRealFail()
            }
        }
    }

    /**
     * Reads the locally cached video-question answers for this class, video, app type and the
     * current bigUserID. These rows are what gets uploaded.
     */
    override fun commitVodAnswer(vodClassId: String, vodId: String, appId: String?, appType: String?, questionList:List<QuestionBean>) {
        val list = SqLiteHelper.getVodUACacheBeanDao().queryBuilder()
                .where(VodUACacheBeanDao.Properties.Class_id.eq(vodClassId),
                        VodUACacheBeanDao.Properties.Vod_id.eq(vodId),
                        VodUACacheBeanDao.Properties.App_type.eq(appType),
                        VodUACacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID))
                .list()


        // Maps question_id to right or wrong. It starts from the in-memory questions that have a
        // non-empty user_answer, judged against answer.
        val rightWrongMap = HashMap<String, Boolean>()

        questionList.forEach {
            if (checkNotEmpty(it.user_answer)) {
                if (it.user_answer == it.answer) {
                    rightWrongMap[it.question_id] = true
                }else if (it.user_answer != it.answer) {
                    rightWrongMap[it.question_id] = false
                }
            }
        }

        // With no cached rows, nothing is uploaded. The counts from the in-memory questions are
        // broadcast and the screen closes at once.
        if (list.isNullOrEmpty()) {
            sendChangeVodCountEvent(rightWrongMap, vodId)
            mView.finishActivity()
            return
        }

        mView.showWaitDialog("提交答题记录")


        // Cached rows override the in-memory verdicts. For example, A right and B wrong in memory,
        // plus a cached row for B with is_right "1", gives right 2 and wrong 0.
        list?.forEach {
            rightWrongMap[it.question_id] = it.is_right == "1"
        }


        val disposable = AllModelSingleton.getCourseModel()
                .commitVodQuestionAnswer(vodClassId, vodId, list.toJsonWithStrategy(GsonStrategyUtils.userVodAnswerExclude),
                        detailAppId(appId), detailAppType(appType))
                .doOnNext {
                    // After a successful upload, each uploaded row is deleted by its full key,
                    // then the counts are sent, all before the main-thread callback.
                    list.forEach {
                        SqLiteHelper.getVodUACacheBeanDao().queryBuilder()
                                .where(VodUACacheBeanDao.Properties.Class_id.eq(it.class_id),
                                        VodUACacheBeanDao.Properties.Vod_id.eq(it.vod_id),
                                        VodUACacheBeanDao.Properties.App_type.eq(it.app_type),
                                        VodUACacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                                        VodUACacheBeanDao.Properties.Question_id.eq(it.question_id))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities()
                    }

                    sendChangeVodCountEvent(rightWrongMap, vodId)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.commitVodQSuccess()
                    mView.hideDialog()
                }, {
                    // On failure the cached rows are kept for a later attempt, and the counts are
                    // still broadcast.
                    sendChangeVodCountEvent(rightWrongMap, vodId)
                    mView.commitVodQFail()
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * Posts a VodQuestionCountBean whose right and wrong counts are the numbers of true and false
     * entries in the map.
     */
    private fun sendChangeVodCountEvent(map: HashMap<String, Boolean>, vodId:String) {
        VodQuestionCountBean().apply {
            this.vodId = vodId
            rightCount = map.filter { it.value }.size
            wrongCount = map.filter { !it.value }.size
            EventBus.getDefault().post(this)
        }
    }


    /**
     * Fire-and-forget: success has no effect on the view, and failure only shows a toast.
     */
    private fun commitRemoveWrongAnswer(tab_key: String?, ids: String?, book_id: String?) {
        val disposable =
                mainModel.removeWrongAnswer(tab_key, ids, book_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
        addDispose(disposable)
    }

    /**
     * Callers pass sheet_id as tab_key and sheet_type_id as type.
     */
    private fun commitSheetRemoveWrongAnswer(tab_key: String?, type: String?, ids: String?) {
        val disposable =
                mainModel.removeSheetWrongAnswer(tab_key, type, ids)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
        addDispose(disposable)
    }

    override fun checkGoodsCanLevel(appId: String?, appType: String?) {
        // Asks the model with the fixed flag "1". The view shows the ad only when iscanbuy is "1";
        // errors are ignored silently.
        val disposable = mainModel.checkGoodsCanLevel(appId, appType, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if ("1" == it.iscanbuy) {
                        mView.showLevelTopAd(it.summary_price)
                    }
                }, {

                })
        addDispose(disposable)
    }

    /**
     * Walks the shared chapter list from QuestionConstants and returns the first chapter after
     * chapterId whose count is not "0". For example, [c1 count 5, c2 count 0, c3 count 4] with c1
     * returns c3.
     */
    override fun checkNextChapter(chapterId: String): NextChapterBean? {
        val chapterList = QuestionConstants.getNextChapters()
        val it = chapterList.iterator()
        while (it.hasNext()) {
            if (it.next().chapter_id == chapterId) {
                break
            }
        }
        // The iterator continues from just past the match. If chapterId was not found, the first
        // loop has used up the iterator and null is returned.
        while (it.hasNext()) {
            val nextChapter = it.next()
            if (checkNullOrEmptyReturn0(nextChapter.count) != "0") {
                return nextChapter
            }
        }
        return null
    }


    override fun getRewardInfo(
        appId: String,
        appType: String
    ) {
        val disposable = AllModelSingleton.getTiKuLineModel().getRewardInfo(appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Shows the reward only when reward_center is "1", comment_title is non-empty, and
                // nowtime lies in the inclusive range start_time to end_time. For example, start
                // 100, end 200 and now 150 shows it. A non-numeric time makes toLong throw inside
                // onNext, which routes to the empty error handler.
                if (it.reward_center == "1" && checkNotEmpty(it.comment_title) && checkNullOrEmptyReturn0(
                        it.nowtime
                    ).toLong() >= checkNullOrEmptyReturn0(
                        it.start_time
                    ).toLong() && checkNullOrEmptyReturn0(it.nowtime).toLong() <= checkNullOrEmptyReturn0(
                        it.end_time
                    ).toLong()
                ) {
                    mView.changeCommentReward(it)
                }
            }, {

            })
        addDispose(disposable)
    }

    override fun cutQuestion(
        chapter_id: String,
        bean: QuestionBean,
        tab_key: String,
        user_id: String,
        app_id: String,
        app_type: String
    ) {
        // Marks the question as chopped on the server.
        val disposable = AllModelSingleton.getTiKuLineModel().cutQuestion(
            chapter_id,
            bean.question_id,
            tab_key,
            user_id,
            app_id,
            app_type
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The local bean is updated only after the server accepts. requestAddYearRecord
                // skips beans with is_chop "1".
                bean.is_chop = "1"
                mView.cutQuestionSuccess(false)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    override fun clearCutQuestion(
        chapter_ids: String,
        bean: QuestionBean,
        tab_key: String,
        user_id: String,
        app_id: String,
        app_type: String
    ) {
        // Clears the chopped mark for the question under the given chapter ids.
        val disposable = AllModelSingleton.getTiKuLineModel().clearCutQuestions(
            chapter_ids,
            bean.question_id,
            tab_key,
            user_id,
            app_id,
            app_type
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Resets is_chop to "0" and tells the view true, the opposite flag from
                // cutQuestion.
                bean.is_chop = "0"
                mView.cutQuestionSuccess(true)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    override fun redoQuestion(
        bean: QuestionBean,
        tab_key: String,
        user_id: String,
        app_id: String,
        app_type: String
    ) {
        mView.showWaitDialog("")
        // Resets one answered question; apart from the user, app, tab and question ids, every
        // argument is an empty string.
        val disposable = mainModel.reformQuestion(
            user_id,
            app_id,
            app_type,
            "",
            tab_key,
            "",
            bean.question_id,
            ""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                // Posts the shared answer-changed event before the view redraws the question.
                EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                mView.redoQuestionSuccess(bean)
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    override fun redoTCRealQuestion(
        bean: QuestionBean,
        sheet_id: String,
        chapter_id: String,
        user_id: String,
        app_id: String,
        app_type: String
    ) {
        mView.showWaitDialog("")
        // Clears the answer for one question in a sheet and chapter.
        val disposable =
            mainModel.clearTCRealAnswer(sheet_id, chapter_id, bean.question_id, user_id, app_id, app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.redoQuestionSuccess(bean)
                    // Unlike redoQuestion, the view is updated first, and a distinct TC event
                    // string is posted.
                    EventBus.getDefault().post("ADD_TC_USER_ANSWER_SUCCESS")
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    // Splits the picked image paths of an entered answer
    private val addEnterAnswerMapper = Function<String, List<String>> { path ->
        path.split(",").filter { it.isNotEmpty() }
    }

    // Uploads the picked images; without images an empty url is passed on
    private fun addEnterAnswerUpload(imgPath: String) =
        Function<List<String>, ObservableSource<String>> { paths ->
            if (imgPath.isEmpty()) Observable.just("") else mainModel.uploadAnswerImages(paths)
        }

    /**
     * Returns a flatMap step that saves the typed answer together with the image url from the
     * upload step; the url is empty when no images were picked.
     */
    private fun addEnterAnswerSave(
        bean: QuestionBean,
        sheet_id: String?,
        book_id: String?,
        chapter_id: String?,
        tab_key: String?,
        content: String,
        app_id: String?,
        app_type: String?
    ) = Function<String, ObservableSource<Any>> { imgUrl ->
        mainModel.addEnterAnswer(
            bean.question_id,
            sheet_id,
            book_id,
            chapter_id,
            tab_key,
            content,
            imgUrl,
            app_id,
            app_type
        )
    }

    /**
     * Chain: split the comma-separated local paths, upload them or pass "" when imgPath is empty,
     * then save the answer with the resulting url.
     */
    override fun addEnterAnswer(
        bean: QuestionBean,
        sheet_id: String?,
        chapter_id: String?,
        tab_key: String?,
        content: String,
        imgPath: String,
        app_id: String?,
        app_type: String?,
        book_id: String?
    ) {
        mView.showWaitDialog("")
        // subscribeOn applies to the whole chain, so the split, the upload and the save all run
        // off the main thread.
        val disposable = Observable.just(imgPath)
            .map(addEnterAnswerMapper)
            .flatMap(addEnterAnswerUpload(imgPath))
            .flatMap(
                addEnterAnswerSave(
                    bean,
                    sheet_id,
                    book_id,
                    chapter_id,
                    tab_key,
                    content,
                    app_id,
                    app_type
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bean.answer_text = content
                // The bean keeps the local path string, not the uploaded url.
                bean.answer_img = imgPath
                mView.updateEnterAnswer(bean)
                // Empty content with no images is treated as deleting the entered answer, and the
                // toast reflects that.
                if (content.isEmpty() && imgPath.isEmpty()) {
                    ToastUtils.showShort("删除成功")
                } else {
                    ToastUtils.showShort("提交成功")
                }
                // The stored draft under this key is cleared only on success, so a failed submit
                // keeps the local draft.
                SpMMKVUtil.getInstance().removeValueForKey("ENTER_ANSWER_LOCAL_STR")
                mView.hideDialog()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                mView.hideDialog()
            })
        addDispose(disposable)
    }


}
