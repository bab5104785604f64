/*
 * Drives the answer card of the online random practice screen. It reads launch options from a
 * Bundle, chooses the header variant, and submits the session's answers, optionally fetching and
 * caching a fresh random set afterwards. It can also reset answers and filter questions by year
 * and type. questionList holds the whole set; siftQuestionList is the filtered view that
 * updateData rebuilds and redoQuestion resets. initData has to run first, because every later call
 * reads the fields it fills.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.linetiku.RandomAgainBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.RDUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.greendao.gen.RDUserAnswerCacheBeanDao
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuOnlineRandomAnswerCardContract
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 线上随机练习
 */
class TiKuOnlineRandomAnswerCardPresenter : BasePresenter<TiKuOnlineRandomAnswerCardContract.View>(), TiKuOnlineRandomAnswerCardContract.Presenter {
    /**
     * Counts as absent when checkNullOrEmptyReturn0 gives "0". Any other value switches refresh to
     * the book header and makes isHaveCutQ false.
     */
    var book_id: String? = null
    var tab_type: String? = null
    //菜单类型
    var tab_key: String? = null
    //是否有分类界面
    var isHaveCutQ = false
    var typeSelectInit = false
    //是否为题型
    var isQuestionType = false

    var random_again = false
    //试卷内容列表
    var questionList: MutableList<QuestionBean> = mutableListOf()
    //筛选后的试卷列表
    var siftQuestionList: MutableList<QuestionBean> = mutableListOf()

    /**
     * Each field is read from its own bundle key, with a fallback. A null bundle leaves every
     * field at its fallback, and random_time at 0L.
     */
    override fun initData(bundle: Bundle?) {
        tab_type = bundle?.getString("tab_type").emptyWithDefault(ArouterParams.TabType.CHAPTER)
        tab_key = bundle?.getString("tab_key").emptyWithDefault("chapter")
        book_id = bundle?.getString("book_id")
        // Falls back to the tab name for "rand_question" when no title was passed.
        title = bundle?.getString("title") ?: TiKuOnLineHelper.getTabName("rand_question")
        sheet_random_type = bundle?.getString("random_type") ?: ""
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
        random_title = bundle?.getString("random_title") ?: ""
        // Session timestamp. It is the Do_time key of every cached answer row and is sent with the
        // submit. commitAnswer replaces it with the current time when a new set is drawn.
        random_time = bundle?.getLong("random_time") ?: 0L
        wrong_type = bundle?.getString("wrong_type").emptyWithDefault("default")
        random_again = bundle?.getBoolean("random_again") ?: false
        // "3" is the fallback. updateData labels "1" as quick mode and any other value as test
        // mode.
        randomAnswerModel = bundle?.getString("answer_model").emptyWithDefault("3")
        // commitRandomModel starts equal to randomAnswerModel. It is the value written into cache
        // rows and uploaded records.
        commitRandomModel = randomAnswerModel
        random_id = bundle?.getString("random_id") ?: ""
        // True only for chapter, disorder or year tabs opened without a book id. For example,
        // tab_type YEAR with book_id null gives true, and with book_id "12" gives false.
        isHaveCutQ = (tab_type == ArouterParams.TabType.CHAPTER || tab_type == ArouterParams.TabType.DISORDER || tab_type == ArouterParams.TabType.YEAR) && book_id.checkNullOrEmptyReturn0() == "0"
        // Decides whether statistics and filtering look at question_type or at type.
        isQuestionType = TiKuOnLineHelper.getSelectQuestionType(app_type).key == "questionType"
    }

    var title = ""
    var sheet_random_type = ""
    var random_title = ""
    var wrong_type = ""
    var app_type = ""
    var app_id = ""
    var random_id = ""
    var random_time = 0L
    var randomAnswerModel = "3"
    var commitRandomModel = "3"

    //刷新界面
    override fun refresh() {
        // Branches are tried in order, so a book id wins even on a "sheet_muster" tab. A
        // sheet_random_type of "1" gives the exam header, "0" gives the sheet header, and any
        // other value falls through to the detail header.
        when {
            book_id.checkNullOrEmptyReturn0() != "0" -> {
                mView.showChildTitleBook()
            }
            tab_key == "sheet_muster" && sheet_random_type == "1" -> {
                mView.showChildTitleExam()
            }
            tab_key == "sheet_muster" && sheet_random_type == "0" -> {
                mView.showChildTitleSheet()
            }
            else -> {
                mView.showChildTitleDetail()
            }
        }
    }

    //题型
    var questionTypeList: MutableList<String> = arrayListOf()
    //年份
    var questionYearList: MutableList<String> = arrayListOf()
    //分类内容
    var cutText = "全部"

    /**
     * isRandomAgain 是否是再来一组跳转过来的
     * */
    override fun commitAnswer(isRandomAgain: Boolean) {
        // The random-again path shows its own commit UI; a normal submit shows a plain wait
        // dialog. The failure branch below closes whichever one was opened.
        if (isRandomAgain) {
            mView.showRandomCommit()
        } else {
            mView.showWaitDialog("提交记录")
        }
        // Submits the answers for random_time. The helper may return no disposable, hence the
        // ?.let when registering it.
        SubmitAnswerHelper.submitRandomUserAnswer(random_time, "1") { success, _, _ ->
            if (success) {
                if (isRandomAgain) {
                    mView.hideRandomAgain()
                    mView.changeLoadingQuestionLayout(SpanUtils()
                            .append("正在搜索符合您指令的题目...")
                            .create())
                    // Reads the filter set saved under "random_again_data". If parsing yields
                    // null, the else branch ends in the no-question state.
                    val data = SpMMKVUtil.getInstance().decodeString("random_again_data") ?: ""
                    val bean = GsonUtils.fromJson(data, RandomAgainBean::class.java)
                    if (bean != null) {
                        // Gives the new set a fresh timestamp, so its cache rows are separated by
                        // Do_time from the set just submitted.
                        random_time = TimeUtils.getNowMills()
                        // The first request only counts matching questions. It uses this
                        // presenter's book_id and tab_key, while the later fetch uses bean.book_id
                        // and bean.tab_key.
                        addDispose(AllModelSingleton.getTiKuLineModel()
                                .getRandomProQNum(
                                        book_id,
                                        tab_key,
                                        bean.years,
                                        bean.chapter_ids,
                                        bean.question_type,
                                        bean.type,
                                        bean.cut,
                                        bean.app_id, bean.app_type)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ numBean ->
                                    val spanUtils = SpanUtils()
                                    // Picks the count and the intro text for the saved source. For
                                    // example, source "wrong" with wrong_num "7" gives 7 after
                                    // "您的错题中，". An unknown source uses all_num and adds no intro.
                                    val can_submit_num = when (bean.source) {
                                        "finished" -> {
                                            spanUtils.append("您已做的题中，").append("\n")
                                            numBean.do_num.checkNullOrEmptyReturn0().toInt()

                                        }
                                        "unfinished" -> {
                                            spanUtils.append("您未做的题中，").append("\n")
                                            numBean.not_num.checkNullOrEmptyReturn0().toInt()

                                        }
                                        "wrong" -> {
                                            spanUtils.append("您的错题中，").append("\n")
                                            numBean.wrong_num.checkNullOrEmptyReturn0().toInt()

                                        }
                                        "collection" -> {
                                            spanUtils.append("您的收藏题中，").append("\n")
                                            numBean.coll_num.checkNullOrEmptyReturn0().toInt()

                                        }
                                        else -> {
                                            numBean.all_num.checkNullOrEmptyReturn0().toInt()
                                        }
                                    }

                                    // Builds the loading message, with the available count and the
                                    // requested count shown in blue.
                                    spanUtils.append("共 ")
                                            .append(can_submit_num.toString()).setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                                            .append(" 题符合您的指令，").append("\n")
                                            .append("您的题量设定为 ")
                                            .append(bean.num.toString()).setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                                            .append(" 题，智能抽取中...")
                                    // With nothing available, the dialog closes in the no-question
                                    // state and no question fetch is made.
                                    if (can_submit_num <= 0) {
                                        mView.hideRandomDialogNoQ()
                                    } else {
                                        mView.changeLoadingQuestionLayout(spanUtils.create())
                                        // Fetches the actual set, asking for bean.num questions
                                        // under the same filters.
                                        addDispose(AllModelSingleton.getTiKuLineModel()
                                                .getRandomQuestion(
                                                        bean.book_id,
                                                        bean.tab_key,
                                                        bean.years,
                                                        bean.chapter_ids,
                                                        bean.question_type,
                                                        bean.type,
                                                        bean.num,
                                                        bean.source,
                                                        bean.cut,
                                                        bean.is_first,
                                                        bean.app_id, bean.app_type)
                                                .flatMap { it1 ->
                                                    ObservableSource<QuestionAndMutableBean> {
                                                        // Runs on the io scheduler. Each online item is
                                                        // converted, given the user's saved answer, and
                                                        // stored as a cache row with is_right "0" under the
                                                        // new random_time. Items that fail conversion are
                                                        // dropped. The converted list is emitted once,
                                                        // together with the materials.
                                                        val questionTempList = mutableListOf<QuestionBean>()
                                                        it1.list?.forEach {
                                                            val questionBean = TransUtils.onlineQuestionBeanToQuestionBean(app_type, app_id, UserUtils.getUserIDByAppId(app_id), tab_key, TiKuOnLineHelper.changeTabKeyToType(bean.tab_key), it)
                                                            if (questionBean != null) {
                                                                // findLast means that when answer_text holds several
                                                                // entries for one question_id, the later entry's
                                                                // text and file are used.
                                                                it1.answer_text?.findLast { it.question_id == questionBean.question_id }?.let {
                                                                    questionBean.answer_text = it.answer_text
                                                                    questionBean.answer_img = it.answer_file
                                                                }
                                                                questionTempList.add(questionBean)
                                                                val questionCache = TransUtils.questionBeanToRDACacheBean(questionBean, "", book_id, commitRandomModel, sheet_random_type, random_title, tab_key, app_id, app_type, random_time)
                                                                if (questionCache != null) {
                                                                    questionCache.is_right = "0"
                                                                    SqLiteHelper.getRDAnswerCacheBeanDao().insertOrReplace(questionCache)
                                                                }
                                                            }
                                                        }
                                                        it.onNext(QuestionAndMutableBean(questionTempList, it1.materials_list))
                                                    }
                                                }
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe({ bean ->
                                                    addDispose(Observable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                                                        QuestionConstants.setQuestionList(bean.list)
                                                        QuestionConstants.setMaterial(bean.materials_list)
                                                        mView.refreshAgainData()
                                                        mView.hideRandomDialog()
                                                    })
                                                }, {
                                                    mView.hideRandomDialogNoQ()
                                                }))
                                    }
                                }, {
                                    mView.hideRandomDialogNoQ()
                                }))
                    } else {
                        mView.hideRandomDialogNoQ()
                    }
                } else {
                    // Plain submit: close the wait dialog and report success.
                    mView.hideDialog()
                    mView.commitSuccess()
                }
            } else {
                if (isRandomAgain) {
                    mView.hideRandomDialog()
                } else {
                    mView.hideDialog()
                }
                // commitFail receives the flag, so the view knows which flow failed.
                mView.commitFail(isRandomAgain)
            }
        }?.let { addDispose(it) }
    }

    //重做：清空作答记录
    override fun redoQuestion() {
        // Nothing to reset when the filtered list is empty.
        if (siftQuestionList.isEmpty()) return
        // With a random_id, the reset is also uploaded as a record. Without one, only local state
        // and cache rows are cleared.
        if (random_id.isNotEmpty()) {
            mView.showWaitDialog("")
            wrong_type = "default"
            // Clears user answers and option selection for each filtered question. It also blanks
            // each cache row matching the current user, random_time and that question id.
            addDispose(Observable.just(siftQuestionList)
                    .doOnNext { questionList ->
                        questionList.onEach { question ->
                            question.user_answer = ""
                            question.is_right = "0"
                            question.option.onEach { it.isSelect = "2" }
                            val answerCacheList = SqLiteHelper.getRDAnswerCacheBeanDao().queryBuilder()
                                    .where(RDUserAnswerCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                            RDUserAnswerCacheBeanDao.Properties.Do_time.eq(random_time),
                                            RDUserAnswerCacheBeanDao.Properties.Question_id.eq(question.question_id))
                                    .orderAsc(RDUserAnswerCacheBeanDao.Properties.Id)
                                    .list()
                            answerCacheList?.onEach { userAnswerCacheBean ->
                                userAnswerCacheBean.answer = ""
                                userAnswerCacheBean.is_right = "0"
                                SqLiteHelper.getRDAnswerCacheBeanDao().insertOrReplaceInTx(userAnswerCacheBean)
                            }
                        }
                    }
                    .flatMap {
                        // The counts below are built from the questionList property, which is the
                        // full set, not the filtered list just reset. Questions outside the
                        // current filter therefore keep their answers in the totals.
                        val totalList = mutableListOf<RDUserAnswerCacheBean>()
                        val errorList = mutableListOf<RDUserAnswerCacheBean>()
                        val rightList = mutableListOf<RDUserAnswerCacheBean>()
                        val blankList = mutableListOf<RDUserAnswerCacheBean>()
                        val doneList = mutableListOf<RDUserAnswerCacheBean>()
                        questionList.onEach { questionBean ->
                            val cacheBean = RDUserAnswerCacheBean()
                            cacheBean.question_id = questionBean.question_id
                            cacheBean.sheet_id = questionBean.sheet_id
                            cacheBean.answer = questionBean.user_answer
                            // "1" only when the user answer equals a non-empty correct answer. For
                            // example, answer "A" with user "A" is right, user "B" is wrong, and
                            // user "" is blank.
                            cacheBean.is_right = if (questionBean.user_answer == questionBean.answer && questionBean.answer.isNotEmpty()) "1" else "0"
                            totalList.add(cacheBean)
                            when {
                                cacheBean.is_right == "1" && cacheBean.answer.checkNotEmpty() -> {
                                    rightList.add(cacheBean)
                                }
                                cacheBean.is_right != "1" && cacheBean.answer.checkNotEmpty() -> {
                                    errorList.add(cacheBean)
                                }
                                else -> {
                                    blankList.add(cacheBean)
                                }
                            }
                            if (cacheBean.answer.checkNotEmpty()) {
                                doneList.add(cacheBean)
                            }
                        }
                        // Uploads the record under random_id with "2", the answer model, the
                        // right, wrong and blank counts as strings, and the serialized answers.
                        AllModelSingleton
                                .getTiKuLineModel()
                                .addRandomRecord(
                                        random_id,
                                        book_id,
                                        tab_key,
                                        random_title,
                                        "2",
                                        commitRandomModel,
                                        if (rightList.isEmpty()) "0" else rightList.size.toString(),
                                        if (errorList.isEmpty()) "0" else errorList.size.toString(),
                                        if (blankList.isEmpty()) "0" else blankList.size.toString(), sheet_random_type,
                                        totalList.toJsonWithStrategy(GsonStrategyUtils.getRandUserAnswerExclude()),
                                        app_id,
                                        app_type)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Success and error both close the dialog and refresh, so the cleared
                        // answers show even when the upload fails.
                        mView.hideDialog()
                        mView.refreshAdapter()
                    }, {
                        mView.hideDialog()
                        mView.refreshAdapter()
                    }))
        } else {
            // Local-only reset: no dialog and no upload.
            addDispose(Observable.just(siftQuestionList)
                    .doOnNext { questionList ->
                        questionList.onEach { question ->
                            question.user_answer = ""
                            question.is_right = "0"
                            question.option.onEach { it.isSelect = "2" }
                            val answerCacheList = SqLiteHelper.getRDAnswerCacheBeanDao().queryBuilder()
                                    .where(RDUserAnswerCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                            RDUserAnswerCacheBeanDao.Properties.Do_time.eq(random_time),
                                            RDUserAnswerCacheBeanDao.Properties.Question_id.eq(question.question_id))
                                    .orderAsc(RDUserAnswerCacheBeanDao.Properties.Id)
                                    .list()
                            answerCacheList?.onEach { userAnswerCacheBean ->
                                userAnswerCacheBean.answer = ""
                                userAnswerCacheBean.is_right = "0"
                                SqLiteHelper.getRDAnswerCacheBeanDao().insertOrReplaceInTx(userAnswerCacheBean)
                            }
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.refreshAdapter()
                    }, {
                        mView.refreshAdapter()
                    }))
        }
    }

    //计算筛选Tab列表
    override fun calculateSiftTab() {
        // The type and year lists are rebuilt from scratch each call, so older entries never
        // linger.
        typeSelectInit = false
        questionTypeList = mutableListOf()
        questionYearList = mutableListOf()
        if (!typeSelectInit) {
            questionList.onEach {
                statisticsQType(it)
            }
        }
        // Years are sorted descending as strings. For example, "2019", "2021", "2020" become
        // "2021", "2020", "2019".
        questionYearList.apply {
            if (size > 1) {
                sortByDescending { it }
            }
        }
        mView.initTabSelect(questionTypeList, questionYearList)
    }

    //设置分类
    override fun updateData(year: String, type: String) {
        // Always starts from the full questionList. "全部" in year or type means no filter on that
        // field. Each applied filter adds its label to cuts.
        val cuts = mutableListOf<String>()
        var qList = questionList
        if ("全部" != year) {
            cuts.add(year)
            qList = qList.filter { year == it.year }.toMutableList()
        }
        if ("全部" != type) {
            cuts.add(type)
            if (isQuestionType) {
                // In question-type mode the raw question_type is compared. Otherwise the display
                // name is mapped through getTypeByTypeName and compared with the trimmed type.
                qList = qList.filter { type == it.question_type }.toMutableList()
            } else {
                qList = qList.filter {
                    TiKuOnLineHelper.getTypeByTypeName(type) == it.type.trim().toString()
                }.toMutableList()
            }
        }
        // A mode label is always appended, so cuts is never empty. For example, year "2020", type
        // "全部" and model "1" give "2020_快刷模式".
        if (randomAnswerModel == "1") {
            cuts.add("快刷模式")
        } else {
            cuts.add("测试模式")
        }
        cutText = if (cuts.isNotEmpty()) cuts.joinToString("_") else "全部"
        // Cleared and refilled rather than reassigned, so the same list object keeps the filtered
        // content.
        siftQuestionList.clear()
        siftQuestionList.addAll(qList)
        mView.refreshAdapter()

    }

    //统计
    private fun statisticsQType(bean: QuestionBean) {
        // Collects distinct values in first-seen order. Empty types are skipped, and so are empty
        // years and years equal to "0".
        if (isQuestionType) {
            if (bean.question_type.checkNotEmpty() &&
                    !questionTypeList.contains(bean.question_type)) {
                questionTypeList.add(bean.question_type)
            }
        } else {
            if (bean.type.checkNotEmpty() && !questionTypeList.contains(bean.type)) {
                questionTypeList.add(bean.type)
            }
        }
        if (bean.year.checkNotEmpty() &&
                bean.year != "0" &&
                !questionYearList.contains(bean.year)) {
            questionYearList.add(bean.year)
        }
    }

}
