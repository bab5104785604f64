/*
 * Loads and shows the introduction of one sheet exam, then handles starting it, unlocking it and
 * moving to its related screens. refresh reads sheet_id and sheet_type from the view's intent and
 * calls getSheetExamInfo. That call stores the result in mData, pushes each field to the view
 * through showData, then asks for live-course info by class_id. Starting an exam relies on the
 * mData, startTime and endTime that showData left behind. It zips the question list with the
 * user's saved answers, stores the merged list in QuestionConstants and routes to the answer page.
 * Unlock success callbacks call clearLock, which runs refresh again so the screen reloads with the
 * new lock state.
 */
package com.lorlezo.module_tiku.presenter

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.module_tiku.contract.FindExamIntroduceContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class FindExamIntroducePresenter : BasePresenter<FindExamIntroduceContract.View>(), FindExamIntroduceContract.Presenter {

    /**
     * Created in refresh only when the view is a Fragment; otherwise it stays null and checkUnLock
     * does nothing through its safe calls.
     */
    var unLockHelper: UnlockHelper? = null
    /**
     * Null until the first successful load, so startExam, enterExamPage and the mData-based route
     * extras do nothing or fall back until then.
     */
    var mData: SheetInfoNewBean? = null

    private var mainModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    internal var mSheetID = ""
    /**
     * These three hold second-based timestamps as strings, written by showData, and are set to "0"
     * when the bean's field is empty.
     */
    private var endTime = "0"
    private var startTime = "0"
    private var currentTime = "0"

    /**
     * Taken from the intent's sheet_type extra and passed to the sheet info request, the question
     * list request and several routes.
     */
    internal var sheetTypeId = ""
    /**
     * Set by showData from exam_title, or sheet_title when exam_title is empty; lookBack sends it
     * as the review page title.
     */
    private var title = ""

    /**
     * Every request and route here passes appId and appType, which stay empty strings until
     * setAppIdType runs.
     */
    var appId: String = ""
    var appType: String = ""


    /**
     * Both values are normalised through the detailAppId and detailAppType extensions before they
     * are stored.
     */
    override fun setAppIdType(appId: String, appType: String) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }


    /**
     * A new UnlockHelper is built on every call, including the reload that clearLock triggers
     * after an unlock.
     */
    override fun refresh() {
        (mView as? Fragment)?.let {
            unLockHelper = UnlockHelper(it.activity as Context)
        }

        val intent = mView.getIntent()
        // A null intent also fails this check, because TextUtils.isEmpty treats null as empty, so
        // the activity is finished before any request is made.
        if (TextUtils.isEmpty(intent?.getStringExtra("sheet_id")) || TextUtils.isEmpty(intent?.getStringExtra("sheet_type"))) {
            ToastUtils.showShort("跳转链接错误")
            mView.finishActivity()
            return
        }
        mSheetID = intent?.getStringExtra("sheet_id") ?: ""
        sheetTypeId = intent?.getStringExtra("sheet_type") ?: ""

        getSheetExamInfo(mSheetID)

    }


    /**
     * The wait dialog shown here is hidden on both success and failure; getLiveInfo may hide it
     * again, which is harmless.
     */
    override fun getSheetExamInfo(sheet_id: String) {
        mView.showWaitDialog("加载中")
        val disposable = mainModel.getSheetListInfo(sheet_id, sheetTypeId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The bean is tagged with the app ids and the "sheet" unlock type and chapter
                    // id before it is stored, because checkUnLock later passes mData to
                    // UnlockHelper as an UnlockBean.
                    it.appId = appId
                    it.appType = appType
                    it.double_unlock_type = "sheet"
                    it.double_chapter_id = sheet_id
                    mData = it
                    showData(it)
                    mView.hideDialog()
                    // Runs only after showData, so the live button is decided after the rest of
                    // the screen is filled in.
                    getLiveInfo(it.class_id)
                },{
                    mView.hideDialog()
                    it.printStackTrace()
                    ToastUtils.showShort(WebManager.setThrowable(it))

                })
        addDispose(disposable)

    }

    override fun getLiveInfo(cate_id: String) {
        // An empty class_id or "0" means the sheet has no course, so the live button is hidden and
        // no request is made.
        if (StringUtils.isEmpty(cate_id) || cate_id == "0") {
            mView.hideDialog()
            mView.hideLiveBtn()
            return
        }
        val disposable = AllModelSingleton.getCourseModel().getCourseInfo(cate_id, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            mView.showLiveBtn(it)
                            mView.hideDialog()
                        },
                        {
                            mView.hideDialog()
                            it.printStackTrace()
                            ToastUtils.showShort(WebManager.setThrowable(it))

                        }
                )
        addDispose(disposable)
    }

    private fun showData(detailBean: SheetInfoNewBean) {
        // A blank date_end becomes "0"; date_start and current_time below follow the same rule.
        endTime = if (detailBean.date_end.isNullOrEmpty() || detailBean!!.date_end.isNullOrEmpty()) {
            "0"
        } else {
            detailBean.date_end
        }

        startTime = if (detailBean.date_start.isNullOrEmpty() || detailBean!!.date_start.isNullOrEmpty()) {
            "0"
        } else {
            detailBean.date_start
        }
        currentTime = if (detailBean.current_time.isNullOrEmpty() || detailBean!!.current_time.isNullOrEmpty()) {
            "0"
        } else {
            detailBean.current_time
        }

        title = if (!StringUtils.isEmpty(detailBean.exam_title)) {
            detailBean!!.exam_title
        } else {
            detailBean!!.sheet_title
        }

        // The explain text uses "&&" as a line separator; when explain is null the introduction
        // content is left untouched.
        detailBean.explain?.let {
            mView.showIntroduceContent(it.replace("&&", "\n"))
        }

        mView.showExamTitle(title)         //标题
        mView.showExamType(detailBean.exam_words)         //类型
        mView.showTotalScore(detailBean.cache_total_score + "分")  //总分
        mView.showTotalQuestionNum(detailBean.cache_topic_num + "题")  //题目数量
        // Public exams (is_exam "1") hide the rank button until current_time reaches date_end;
        // other exams hide it until date_start. For example, current 100 with end 200 hides it.
        // toLong throws NumberFormatException on non-numeric strings.
        if (detailBean.is_exam == "1") {
            if (currentTime.toLong() < endTime.toLong()) {
                mView.hideRankBtn()          //隐藏排行榜按钮
            } else {
                mView.showRankBtn()          //显示排行榜按钮
            }

        } else {
            if (currentTime.toLong() < startTime.toLong()) {
                mView.hideRankBtn()          //隐藏排行榜按钮
            } else {
                mView.showRankBtn()          //显示排行榜按钮
            }
        }

        // The comparison here is strict, unlike the rank check above. With current_time equal to
        // date_end, say both 500, the rank button shows but the score flag stays false. A score
        // shows only when the user has answered and the sheet is unlocked.
        if (detailBean.is_exam == "1") {//公服
            if (currentTime.toLong() > endTime.toLong()) {//模考结束
                if (detailBean.is_answer == "1" && detailBean.is_unlock == "1") {
                    mView.showUserScore(true, detailBean.score, true)  //显示用户分数
                } else {
                    mView.showUserScore(false, detailBean.score, true)  //显示用户分数

                }
            } else {//模考未开始或者进行中
                mView.showUserScore(false, detailBean.score, true)  //显示用户分数

            }
        } else {//正常模考
            if (detailBean.is_answer == "1" && detailBean.is_unlock == "1") {
                mView.showUserScore(true, detailBean.score, false)  //显示用户分数
            } else {
                mView.showUserScore(false, detailBean.score, false)  //显示用户分数
            }
        }


        // exam_time must not be null here, or the !! throws; an empty string shows the 180-minute
        // default.
        if (detailBean!!.exam_time!!.isNotEmpty()) {
            mView.showExamTime(detailBean!!.exam_time + "分钟")           //时间
        } else {
            mView.showExamTime("180" + "分钟")           //时间 默认180分钟

        }
        mView.showCommentCount(detailBean.comment_count)   //评论数
        mView.showIsColl(detailBean.is_coll)
        // The raw bean strings are passed here, not the "0"-filled copies, so the view sees empty
        // dates as empty.
        mView.setStartBtn(detailBean.is_exam, detailBean.is_unlock, detailBean.is_answer, detailBean.button_type, detailBean.date_start, detailBean.date_end, detailBean.exam_time, detailBean.current_time, detailBean.into_exam_time)


        // A missing date becomes 0L before formatting. This parse is separate from startTime and
        // endTime above.
        val startLong = if (detailBean?.date_start != null && detailBean?.date_start!!.isNotEmpty()) {
            detailBean?.date_start!!.toLong()
        } else {
            0L
        }

        val endLong = if (detailBean?.date_end != null && detailBean?.date_end!!.isNotEmpty()) {
            detailBean?.date_end!!.toLong()
        } else {
            0L
        }
        // A server-provided open_exam_time text takes priority over the formatted "start 至 end"
        // range.
        if (!StringUtils.isEmpty(detailBean?.open_exam_time)) {
            mView.showStartTime(detailBean?.open_exam_time!!)
        } else
            mView.showStartTime(TimeUtil.getStringByLongDate(startLong) + " 至 " + TimeUtil.getStringByLongDate(endLong))
    }

    /**
     * The current is_coll, or "0" when there is no data yet, is sent. The server's reply becomes
     * the new state, is stored back into mData and is broadcast as the "sheet_coll" string event.
     */
    override fun addColl() {
        val adFavoriteSate = mData?.is_coll ?: "0"
        val disposable = mainModel.addSheetCollection(mSheetID, adFavoriteSate, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            mData?.is_coll = it
                            EventBus.getDefault().post("sheet_coll")
                            mView.showIsColl(it)
                        },
                        {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        }
                )
        addDispose(disposable)
    }

    /**
     * A locked sheet (is_unlock "0") does nothing here. Unlocked public exams only show the
     * pop_prompt notice and do not enter the exam, and nothing shows if pop_prompt is null.
     * Unlocked normal exams enter the exam directly.
     */
    override fun startExam(currentTime: Long) {
        mData?.let {
            if (it.is_exam == "1") {
                //公服
                if ("0" != it.is_unlock) {
                    it.pop_prompt?.let {
                        mView.showCarefulDialog(it)
                    }
                }
            } else { // 正常模考
                if ("0" != it.is_unlock) {
                    enterExamPage(currentTime)
                }
            }
        }
    }

    /**
     * The checks compare nowTime with the startTime and endTime that showData stored, so this must
     * run after a successful load.
     */
    override fun enterExamPage(nowTime: Long) {
        mData?.let { sheetInfo ->
            if (sheetInfo.is_unlock == "0") {
                return
            }
            if (endTime.isEmpty() || nowTime == 0L) {
                return
            }
            // endTime and startTime hold seconds, while nowTime is in milliseconds, hence the
            // multiply by 1000. A nowTime of 0 makes this method return silently, with no toast. A
            // missing date_end is stored as "0" by showData, so such a sheet counts as ended.
            if (endTime.toLong() * 1000 < nowTime) {
                ToastUtils.showShort("模考已结束")
                return
            }
            if (startTime.toLong() * 1000 > nowTime) {
                ToastUtils.showShort("模考还未开始")
                return
            }
            mView.showWaitDialog("加载题目")

            // The saved-answer request is keyed only by the sheet id and the "sheet" type; the
            // other id slots are passed as empty strings.
            val enterQuestionAnswers = AllModelSingleton.tiKuLineModel.getEnterQuestionAnswers("", mSheetID, "", "", "sheet", appId, appType)
            // zip emits once both requests have produced a value. A failure in either one goes to
            // the error callback below, which hides the dialog and shows a toast.
            val disposable = Observable.zip<SheetQuestionBean, List<QuestionEnterAnswerBean>, QuestionAndMutableBean>(
                    mainModel.getSheetQuestionList(mSheetID, appId, appType, "0", "0", "0", "0", sheetTypeId),
                    enterQuestionAnswers,
                    BiFunction { t1, t2 ->
                        val ql = arrayListOf<QuestionBean>()
                         // Each server question has its user_answer cleared before conversion. A
                         // question for which the conversion returns null is left out of the list.
                         t1.list.forEach {
                            it.user_answer = ""
                             TransUtils.onlineQuestionBeanToQuestionBean(appType, appId,UserUtils.getUserIDByAppId(appId), "sheet", ArouterParams.TabType.SHEET, it)?.apply {
                                 // When several saved answers share a question_id, the last one in
                                 // the list wins. A question with no saved answer keeps whatever
                                 // answer_text and answer_img the conversion produced.
                                 val questionEnterAnswerBean = t2.findLast {
                                     it.question_id == question_id
                                 }
                                 if (questionEnterAnswerBean != null) {
                                     answer_text = questionEnterAnswerBean.answer_text
                                     answer_img = questionEnterAnswerBean.answer_file
                                 }
                                 ql.add(this)

                            }


                        }
                        QuestionAndMutableBean(ql, t1.material)
                    }
            )
                .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                mView.hideDialog()
                                // An empty question list shows a "questions still uploading" toast
                                // and stores nothing.
                                if (it != null){
                                    if (it.list.isNullOrEmpty()){
                                        ToastUtils.showShort("题目上传中，请稍后重试")
                                    }else{
                                        // The list and materials go into QuestionConstants before
                                        // navigation, because the answer page receives no
                                        // questions through the route.
                                        QuestionConstants.setQuestionList(it.list)
                                        QuestionConstants.setMaterial(it.materials_list)
                                        // The user-count request runs on its own; navigation does
                                        // not wait for it.
                                        addSheetUserNum()

                                        try {
                                            // An empty exam_time falls back to the 180-minute
                                            // default and an empty date_start to the entry time.
                                            // Other failures land in the catch below, so no
                                            // navigation happens and only a stack trace is
                                            // printed. The question list has already been stored
                                            // and the user count already bumped by then.
                                            var examTimeLong = (sheetInfo.exam_time.toLongOrNull() ?: 180L) * 60 * 1000        //考试总时间
                                            // For example, exam_time "120" gives 7,200,000 ms.
                                            // With date_start 1000 s and nowTime 1,600,000 ms,
                                            // startTimeLong is 1,000,000. A public exam then gets
                                            // 7,200,000 − 600,000 = 6,600,000 ms remaining.
                                            val startTimeLong = sheetInfo.date_start.toLongOrNull()?.times(1000) ?: nowTime
                                            var remainTimeLong = examTimeLong
                                            if (sheetInfo.is_exam == "1") {
                                                remainTimeLong = examTimeLong - (nowTime - startTimeLong)   //公服的特殊处理
                                                // For public exams only, submit_time minutes are
                                                // taken off the total. With the numbers above, "30"
                                                // leaves 5,400,000 ms, and any result below zero is
                                                // clamped to 0. Normal exams keep the full time as
                                                // both total and remaining.
                                                val submitTime = sheetInfo.submit_time
                                                if (submitTime != null) {
                                                    examTimeLong -= submitTime.toLong() * 60 * 1000
                                                    if (examTimeLong < 0){
                                                        examTimeLong = 0
                                                    }
                                                }
                                            }

                                            // An unparseable cache_total_score sends 0.0 as the
                                            // total score rather than aborting navigation.
                                            val totalScore = try {
                                                sheetInfo.cache_total_score.toDouble()
                                            } catch (e: Exception) {
                                                0.0
                                            }

                                            val category = if ("1" == sheetInfo.is_exam) {
                                                "exam_gufen"
                                            } else {
                                                "exam_default"
                                            }
                                            // Falls back to style "1" when the bean has no
                                            // sheet_style.
                                            val sheetStyle = this.mData?.sheet_style ?: "1"
                                            // The remaining and total times computed above are
                                            // passed in milliseconds, together with the category,
                                            // sheet type id and sheet id used by the other routes.
                                            ARouterUtils.getDetailRoute(sheetInfo.sheet_title, null,
                                                    appId, appType, 0, "", "", ArouterParams.TabType.SHEET,
                                                    "sheet", "", "default", "exam",
                                                    category, sheetTypeId, totalScore, sheetInfo.score_explain,
                                                    remainTimeLong, examTimeLong, sheetInfo.submit_time
                                                    ?: "", false, false, 0, false,
                                                    "", false, false, sheetStyle,
                                                    false, null,false,mSheetID).navigation()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }

                            },
                            {
                                mView.hideDialog()
                                it.printStackTrace()
                                ToastUtils.showShort(WebManager.setThrowable(it))

                            }
                    )
            addDispose(disposable)
        }

    }

    /**
     * Opens the review screen. The title is whatever showData last set, so it is empty if the
     * sheet never loaded.
     */
    override fun lookBack() {
        LogUtils.d("find exam user score ----->${this.mData?.score}")
        ARouter.getInstance().build("/online/ExamReviewActivity")
                .withString("tab_key", "sheet")
                .withString("tab_type", ArouterParams.TabType.SHEET)
                .withString("title", title)
                .withString("sheet_category", if ("1" == this.mData?.is_exam) {
                    "exam_gufen"
                } else "exam_default")
                .withString("sheet_type", sheetTypeId)
                .withString("sheet_id", mSheetID)
                .withString("sheet_style", mData?.sheet_style)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
    }

    /**
     * Unlike most routes here, the sheet type comes from mData.sheet_type rather than the intent's
     * sheetTypeId. It is sent as empty when no data has loaded.
     */
    override fun toWrong() {
        ARouter.getInstance().build("/module_tiku/TiKuSheetWrongActivity")
                .withString("sheet_id", mSheetID)
                .withString("sheet_type", mData?.sheet_type?:"")
                .withString("level", "0")
                .withBoolean("is_from_sheet_exam", true)
                .withString("sheet_category", if ("1" == this.mData?.is_exam) {
                    "exam_gufen"
                } else "exam_default")
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
    }

    /**
     * Same extras as toWrong, but it opens the collection list.
     */
    override fun toColl() {
        ARouter.getInstance().build("/module_tiku/TiKuSheetCollectActivity")
                .withString("sheet_id", mSheetID)
                .withString("sheet_type", mData?.sheet_type?:"")
                .withString("level", "0")
                .withBoolean("is_from_sheet_exam", true)
                .withString("sheet_category", if ("1" == this.mData?.is_exam) {
                    "exam_gufen"
                } else "exam_default")
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
    }

    /**
     * The category follows the same is_exam rule as the other routes: "exam_gufen" for "1",
     * otherwise "exam_default".
     */
    override fun toNote() {
        ARouterUtils.goToNoteListActivity(ArouterParams.TabType.SHEET, "我的笔记", "default",
                mSheetID, sheetTypeId, "sheet", "1",
                if ("1" == this.mData?.is_exam) {
                    "exam_gufen"
                } else "exam_default", appId, appType)
    }

    /**
     * Opens the user's own comments ("my") for this sheet; toSheetComment differs only in asking
     * for the whole sheet's comments.
     */
    override fun toComment() {
        ARouterUtils.goToCommentListActivity(appType,appId,"sheet", ArouterParams.TabType.SHEET, "my", sheetID = mSheetID, sheetType = sheetTypeId)
    }

    override fun toSheetComment() {
        ARouterUtils.goToCommentListActivity(appType,appId, "sheet", ArouterParams.TabType.SHEET, "sheet", sheetID = mSheetID, sheetType = sheetTypeId)
    }

    /**
     * The ranking screen is keyed by the sheet id under the find_exam_id extra.
     */
    override fun toRank() {
        ARouter.getInstance().build("/find/RankActivity")
                .withString("find_exam_id", mSheetID)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
    }


    /**
     * After the server accepts the increment, the local count is bumped as well. For example, "41"
     * becomes "42" and an empty count becomes "1". A failure is only logged.
     */
    internal fun addSheetUserNum() {
        val disposable = mainModel.addSheetUserNum(mSheetID, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // mData is dereferenced with !!, so this relies on the sheet having
                            // loaded; a non-numeric count makes toInt throw.
                            if (mData!!.cache_user_num.isEmpty()) {
                                mData!!.cache_user_num = "1"
                            } else {
                                var userNum = mData!!.cache_user_num.toInt()
                                mData!!.cache_user_num = (++userNum).toString()

                            }
                            LogUtils.d(" 题单  答题人数加1  success")

                        },
                        {
                            LogUtils.d(" 题单  答题人数加1  fail")
                        }
                )
        addDispose(disposable)

    }

    /**
     * On success the wait dialog stays up, because refresh starts getSheetExamInfo, which shows
     * and later hides its own dialog.
     */
    override fun clearLock(type: String) {
        mView.showWaitDialog("")
        val disposable = mainModel.clearLock(mSheetID, type, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            refresh()
                        },
                        {
                            mView.hideDialog()
                            ToastUtils.showShort(WebManager.setThrowable(it))

                        }
                )

        addDispose(disposable)
    }

    /**
     * Only a locked sheet opens the unlock flow, and is_pay "1" is passed to the helper as a flag.
     * A market unlock clears the lock with type "2", while share and direct unlocks use "1". A
     * failed market unlock does nothing.
     */
    override fun checkUnLock() {
        if ("0" == mData?.is_unlock) {
            unLockHelper?.init(mData as UnlockBean, mData?.is_pay == "1")?.listener(object : UnlockHelper.Callback {

                override fun onMarketSuccess() {
                    clearLock("2")
                }

                override fun onMarketFailed() {
                }

                override fun onShareSuccess() {
                    clearLock("1")
                }

                override fun onDirectUnlock() {
                    clearLock("1")
                }

            })?.showUnlock()

        }
    }
}
