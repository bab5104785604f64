/*
 * Drives a review screen for a finished paper: it loads the questions, groups them into folders
 * with right and wrong counts and scores, and routes onward to answer cards, analysis, the rank
 * list, sharing and redoing. initData fills the fields from the launch Bundle, and refresh then
 * picks the header buttons and one of three loaders (random paper, year review or sheet review)
 * from randomId and tab_type. Each loader stores questionList and material, builds the tree
 * through getReviewBeanList and the totals through showScore, which writes rightNum and rightRate.
 * Regrouping, navigation, sharing and redoing read those stored fields, so they work on data only
 * after a loader has succeeded. History paging keeps its own page counter.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.linetiku.RandomAgainBean
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper.changeTabKeyToType
import com.lorlezo.lib_model.help.TiKuOnLineHelper.getHomeSelectIsCaseVod
import com.lorlezo.lib_model.help.TiKuOnLineHelper.getHomeSelectIsVod
import com.lorlezo.lib_model.help.TiKuOnLineHelper.getHomeSelectYear
import com.lorlezo.lib_model.help.TiKuOnLineHelper.getSelectQuestionType
import com.lorlezo.lib_model.help.TiKuOnLineHelper.getTypeNameByType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.Arith
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.ExamReviewContract
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Every Rx subscription made here is handed to addDispose, and every result or failure is reported
 * to mView through the ExamReviewContract view methods.
 */
class ExamReviewPresenter : BasePresenter<ExamReviewContract.View>(), ExamReviewContract.Presenter {
    /**
     * Falls back to "chapter". It is compared with "sheet_muster" when grouping, and it is passed
     * through changeTabKeyToType when building routes.
     */
    var tab_key = ""
    /**
     * Chooses the loader in refresh and the grouping mode in getReviewBeanList. Defaults to the
     * CHAPTER tab type, which neither refresh nor the loaders handle specially.
     */
    var tab_type = ""
    /**
     * Used as the folder title for a year review and as a fallback title for sheet folders and for
     * analysis routes.
     */
    var partent_title = ""
    var child_title = ""
    /**
     * Sent to the year answer-card request and to the online answer-card routes.
     */
    var this_chapter_id = ""
    var this_chapter_parent_id: String? = null
    var chapter_level: String? = null
    /**
     * Must be non-empty for getSheetReview to run. goToRank also sends it as find_exam_id.
     */
    private var sheetID = ""
    /**
     * JSON of cached user answers, read from MMKV in refresh just before getYearReview, because
     * the year combiner parses it.
     */
    private var answer = ""
    var book_id: String? = null
    /**
     * A non-empty value marks a random paper. It takes priority over tab_type when refresh picks
     * the loader.
     */
    var randomId = ""
    var sheet_category: String? = null
    var sheet_type_id: String? = null
    var sheet_style: String? = null
    var user_id = ""
    var app_id = ""
    var app_type = ""

    /**
     * Written by showScore and read by getExamShareInfo, so the share info shows zero until a
     * loader has finished.
     */
    var rightNum = 0
    /**
     * Percentage in the range 0 to 100, also written only by showScore.
     */
    var rightRate = 0.0

    var random_again = false
    var randomTitle = ""
    /**
     * Same model instance as AllModelSingleton.tiKuLineModel, captured at construction. Some calls
     * go through this field and others through the singleton.
     */
    val mainModel = AllModelSingleton.tiKuLineModel
    /**
     * With a null Bundle every field takes its default: "chapter" and the CHAPTER tab type, empty
     * strings for ids and titles, null for the nullable ones and false for random_again.
     */
    override fun initData(bundle: Bundle?) {
        tab_key = bundle?.getString("tab_key") ?: "chapter"
        tab_type = bundle?.getString("tab_type") ?: ArouterParams.TabType.CHAPTER
        partent_title = bundle?.getString("title", "") ?: ""
        child_title = bundle?.getString("child_title", "") ?: ""
        this_chapter_id = bundle?.getString("chapter_id") ?: ""
        sheetID = bundle?.getString("sheet_id") ?: ""
        this_chapter_parent_id = bundle?.getString("chapter_parent_id", "")
        sheet_category = bundle?.getString("sheet_category", "default")
        sheet_type_id = bundle?.getString("sheet_type", "")
        chapter_level = bundle?.getString("chapter_level", "")
        sheet_style = bundle?.getString("sheet_style", "")
        book_id = bundle?.getString("book_id")
        // app_id must be assigned before user_id, because the user id is looked up from it.
        app_id = bundle?.getString("app_id").detailAppId()
        app_type = bundle?.getString("app_type").detailAppType()
        user_id = UserUtils.getUserIDByAppId(app_id.detailAppId())
        randomId = bundle?.getString("random_id") ?: ""
        randomTitle = bundle?.getString("random_title") ?: ""
        // The field is declared near randomAgain but filled here. randomRado and goToAnalysis read
        // it for random papers.
        sheet_random_type = bundle?.getString("random_type") ?: ""
        random_again = bundle?.getBoolean("random_again") ?: false
    }

    /**
     * Runs two independent choices: which header button to show, and which loader to start.
     */
    override fun refresh() {
        val types = getSelectQuestionType(app_type).value
        // A type tab is shown only when the selected question types number more than one. With one
        // type, regrouping by type has nothing to switch between.
        if (types.size > 1) {
            mView.showTypeTab()
        }
        when {
            // The order of these cases matters. A sheet tab without a randomId gets the rank
            // button. A random paper gets the redo-again button when random_again is set, and
            // otherwise the plain redo button.
            tab_type == ArouterParams.TabType.SHEET && randomId.isEmpty() -> {
                mView.showRankBtn()
            }
            randomId.checkNotEmpty() && random_again -> {
                mView.showRandAgainBtn()
            }
            randomId.checkNotEmpty() -> {
                mView.showRandRadoBtn()
            }
        }
        when {
            // randomId wins over tab_type, so a random paper opened from the year or sheet tab
            // still uses getRandomReview. With no randomId and a tab type other than YEAR or
            // SHEET, nothing is loaded.
            randomId.checkNotEmpty() -> {
                getRandomReview()
            }
            tab_type == ArouterParams.TabType.YEAR -> {
                // The cached answers must be in place before getYearReview starts, because its zip
                // combiner reads answer.
                answer = MMKV.defaultMMKV()?.getString("year_review_data", "") ?: ""
                getYearReview()
            }
            tab_type == ArouterParams.TabType.SHEET -> {
                getSheetReview()
            }
        }
    }

    /**
     * The full question list of the last successful load. It is reused by showDataReverse, the
     * navigation methods, the share info and randomRado.
     */
    var questionList: List<OnlineQuestionBean>? = null
    /**
     * Material list stored alongside questionList and written to MMKV whenever the screen
     * navigates to an answer card.
     */
    var material: List<MaterialsBean>? = null

    /**
     * Loads a random paper by randomId, then shows the tree and the score. A failure only hides
     * the dialog and prints the stack trace.
     */
    override fun getRandomReview() {
        mView.showWaitDialog("加载中")
        // RandomReviewAnswerFiller is passed to doOnNext, so it runs on each emitted bean before
        // the subscriber sees it.
        val disposable = AllModelSingleton.tiKuLineModel.getQuestionsByRandomId(randomId, book_id, tab_key,app_id,app_type)
                .doOnNext(RandomReviewAnswerFiller)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean1 ->
                    mView.hideDialog()
                    // Assigned even when list is null, which clears the previous questions. In
                    // that case no tree or score is shown.
                    questionList = bean1.list
                    material = bean1.materials_list
                    bean1.list?.let {
                        val list = getReviewBeanList(it)
                        mView.showData(list)
                        showScore(it)
                    }
                }, { throwable ->
                    mView.hideDialog()
                    throwable.printStackTrace()
                })
        addDispose(disposable)
    }

    /**
     * Combines the year answer card with the entered answers and the MMKV-cached user answers,
     * then shows the tree and the score.
     */
    override fun getYearReview() {
        mView.showWaitDialog("加载中")
        // Observable of the entered answers. The two empty arguments are passed through as given.
        val map = AllModelSingleton.tiKuLineModel.getEnterQuestionAnswers("", "", this_chapter_id, book_id, tab_key,app_id,app_type)
        val selectYearStr = getHomeSelectYear() ?: ""
        val selectIsVodStr = getHomeSelectIsVod(tab_key)
        val selectIsCaseVodStr = getHomeSelectIsCaseVod(tab_key)
        // zip emits only after both the answer card and the entered answers have emitted, so the
        // merge below sees both results together.
        val disposable = Observable.zip(mainModel.getHomeAnswerCardData(this_chapter_id, tab_key, tab_type,app_id,app_type, user_id, selectYearStr, selectIsVodStr, selectIsCaseVodStr, chapter_level ?: "", TiKuOnLineHelper.getSelectSchoolID(tab_key)), map,
                BiFunction<TiKuOnlineAnswerCardBean, List<QuestionEnterAnswerBean>, TiKuOnlineAnswerCardBean> { bean, t2 ->
                    if (bean.list != null) {
                        // questionList and material are set inside the combiner, before the
                        // subscriber builds the tree from them.
                        questionList = bean.list
                        material = bean.materials_list
                        var answerList: MutableList<OnlineUserAnswerCacheBean>? = null
                        // A parse failure leaves answerList null, which gives an empty map, so
                        // every question ends up with an empty user_answer.
                        try {
                            answerList = GsonUtils.fromJson(answer, GsonUtils.getListType(OnlineUserAnswerCacheBean::class.java))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Cached answers grouped by question_id. Only the first entry of each
                        // group is used below.
                        val answerMap = answerList?.groupBy {
                            it.question_id
                        } ?: emptyMap()
                        bean.list?.forEach {
                            // Reset first, so a question with no cached answer shows as unanswered
                            // rather than keeping a value from the server.
                            it.user_answer = ""
                            // When the entered answers hold several entries for one question,
                            // lastOrNull takes the latest. For example, with two entries for
                            // question 7, the second supplies answer_text and answer_img.
                            val t = t2.lastOrNull { bean ->
                                bean.question_id == it.question_id
                            }
                            if (null != t) {
                                it.answer_text = t.answer_text
                                it.answer_img = t.answer_file
                            }
                            val list = answerMap[it.question_id]
                            if (null != list && list.isNotEmpty()) {
                                list[0].user_answer?.let { userAnswer ->
                                    it.user_answer = userAnswer
                                }
                            }
                        }
                    }
                    // The same bean is returned, with its list updated in place.
                    bean
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    mView.hideDialog()
                    // Reads the list after the merge, so the tree and the score reflect the cached
                    // user answers.
                    val list = getReviewBeanList(t.list!!)
                    mView.showData(list)
                    t.list?.let {
                        showScore(it)
                    }
                }, { t ->
                    mView.hideDialog()
                    t.printStackTrace()
                })
        addDispose(disposable)

    }

    /**
     * Refuses to load and shows a short toast if any id needed by the requests is empty.
     */
    override fun getSheetReview() {
        if (app_id.isEmpty() || app_type.isEmpty() || user_id.isEmpty() || sheetID.isEmpty() || tab_key.isEmpty()) {
            ToastUtils.showShort("参数错误")
            return
        }
        mView.showWaitDialog("加载中")
        // Entered answers for this sheet, zipped with the sheet question list below.
        val map = AllModelSingleton.tiKuLineModel.getEnterQuestionAnswers("", sheetID, this_chapter_id, book_id, tab_key,app_id,app_type)
        // The four "0" arguments are passed as given. SheetReviewMerger combines the two results
        // into the bean read by the subscriber.
        val disposable = Observable.zip(mainModel.getSheetQuestionList(sheetID, app_id, app_type, "0", "0", "0", "0", sheet_type_id
                ?: ""),
                map,
                SheetReviewMerger)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean1 ->
                    mView.hideDialog()
                    // With a null bean or a null list the dialog is hidden but questionList,
                    // material and the view keep their earlier state.
                    bean1?.list?.let {
                        questionList = it
                        material = bean1.material
                        val list = getReviewBeanList(it)
                        mView.showData(list)
                        showScore(it)
                    }

                }, { throwable ->
                    mView.hideDialog()
                    throwable.printStackTrace()
                })
        addDispose(disposable)

    }

    /**
     * Totals the whole paper. Every question counts toward total, only answered ones count as
     * right or wrong, and unanswered questions add only to score. For example, scores "2" and "3"
     * with the first answered right and the second answered wrong give score 5.0, rightScore 2.0,
     * total 2, rightNum 1 and wrongNum 1.
     */
    private fun showScore(questionList: List<OnlineQuestionBean>) {
        var score = 0.0
        var rightScore = 0.0
        var total = 0
        var rightNum = 0
        var wrongNum = 0
        questionList.forEach { bean ->
            total++
            try {
                // The score passes through emptyWithDefault("1") before parsing, while the folder
                // totals in getReviewBeanList use checkNullOrEmptyReturn0, so the two totals can
                // differ. A parse failure skips the rest of that question, but total has already
                // been increased.
                score = Arith.add(score, bean.score.emptyWithDefault("1").toDouble())
                if (!TextUtils.isEmpty(bean.user_answer) && bean.user_answer == bean.answer) {
                    rightNum++
                    rightScore = Arith.add(rightScore, bean.score.emptyWithDefault("1").toDouble())
                } else if (!TextUtils.isEmpty(bean.user_answer) && bean.user_answer != bean.answer) {
                    wrongNum++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The local rightNum shadows the field, so the qualified name is needed to store the
        // result.
        this@ExamReviewPresenter.rightNum = rightNum
        // With 1 right out of 2 questions this gives 50.0. An empty list gives 0.0 instead of
        // dividing by zero.
        rightRate = if (total != 0) {
            rightNum.toDouble() * 100 / total
        } else {
            0.0
        }
        // The last argument tells the view whether this is a random paper.
        mView.showScore(score, rightScore, total, rightNum, wrongNum, randomId.checkNotEmpty())
    }

    /**
     * Rebuilds the tree from the stored questions, grouped by question type when isReverse is true
     * and by chapter or sheet otherwise. It does nothing before a load has stored questionList.
     */
    override fun showDataReverse(isReverse: Boolean) {
        questionList?.let {
            mView.showData(getReviewBeanList(it, isReverse))
        }
    }

    /**
     * Builds the level-0 folders, each with optional level-1 children. Every node carries its
     * questions, its question count, its right and wrong counts and the summed score of its right
     * answers.
     */
    private fun getReviewBeanList(questionList: List<OnlineQuestionBean>, isReverse: Boolean = false)
            : MutableList<RandomReviewBean> {
        // Questions whose parent chapter id, passed through checkNullOrEmptyReturn0, equals "0".
        // Any such question switches the sheet and year tabs to flat grouping.
        val checkParent = questionList.filter {
            it.base_chapter_parent_id.checkNullOrEmptyReturn0() == "0"
        }
        return if (isReverse.not()) {
            val list1 = mutableListOf<RandomReviewBean>()
            // Folder per sheet: random "sheet_muster" papers, and sheet tabs where any question
            // has parent "0", get one folder per sheet_id and no children.
            if ((randomId.checkNotEmpty() && tab_key == "sheet_muster")
                    || (tab_type == ArouterParams.TabType.SHEET && checkParent.isNotEmpty())) {
                val map = questionList.groupBy {
                    it.sheet_id
                }
                map.values.forEach { value ->
                    val floderBean = RandomReviewBean()
                    floderBean.level = 0
                    // groupBy never creates an empty group, so value[0] always exists here.
                    floderBean.chapter_id = value[0].sheet_id
                    if (value.isNotEmpty()) {
                        // Uses cate_title from the first question and falls back to partent_title.
                        floderBean.title = value[0].cate_title.emptyWithDefault(partent_title)
                    }
                    floderBean.number = value.size
                    floderBean.chapter_parent_id = value[0].sheet_id
                    var rightNum = 0
                    var wrongNum = 0
                    value.forEach {
                        // A question is right when user_answer equals answer and passes
                        // checkNotEmpty, and wrong when the two differ and user_answer passes
                        // checkNotEmpty. Unanswered questions count in neither.
                        if (it.user_answer == it.answer && it.user_answer.checkNotEmpty()) {
                            rightNum++
                            floderBean.score += it.score.checkNullOrEmptyReturn0().toFloat()
                        } else if (it.user_answer != it.answer && it.user_answer.checkNotEmpty()) {
                            wrongNum++
                        }
                    }
                    floderBean.right_num = rightNum
                    floderBean.wrong_num = wrongNum
                    floderBean.questionList = value as? MutableList<OnlineQuestionBean>
                    floderBean.childNodeList = mutableListOf()
                    list1.add(floderBean)
                }
            } else {
                // A year tab with any parent-"0" question gets a single folder holding every
                // question.
                if (tab_type == ArouterParams.TabType.YEAR && checkParent.isNotEmpty()) {
                    val floderBean = RandomReviewBean()
                    floderBean.level = 0
                    floderBean.chapter_id = this_chapter_id
                    // For example, "Exam" with child_title "Part1" gives "Exam-Part1". With no
                    // child title, the folder title is just "Exam".
                    floderBean.title = partent_title + if (child_title.checkNotEmpty()) "-$child_title" else ""
                    floderBean.number = questionList.size
                    floderBean.chapter_parent_id = this_chapter_parent_id ?: ""
                    var rightNum = 0
                    var wrongNum = 0
                    questionList.forEach {
                        if (it.user_answer == it.answer && it.user_answer.checkNotEmpty()) {
                            rightNum++
                            floderBean.score += it.score.checkNullOrEmptyReturn0().toFloat()
                        } else if (it.user_answer != it.answer && it.user_answer.checkNotEmpty()) {
                            wrongNum++
                        }
                    }
                    floderBean.right_num = rightNum
                    floderBean.wrong_num = wrongNum
                    floderBean.questionList = questionList
                    floderBean.childNodeList = mutableListOf()
                    list1.add(floderBean)
                } else {
                    // Default grouping: one folder per base_chapter_parent_id, with chapter ids
                    // falling back to "0".
                    val map = questionList.groupBy {
                        it.base_chapter_parent_id
                    }
                    map.values.forEach { value ->
                        val floderBean = RandomReviewBean()
                        floderBean.level = 0
                        floderBean.chapter_id = value[0].base_chapter_id.emptyWithDefault("0")
                        if (value.isNotEmpty()) {
                            floderBean.title = value[0].base_chapter_parent_title
                        }
                        floderBean.number = value.size
                        floderBean.chapter_parent_id = value[0].base_chapter_parent_id.emptyWithDefault("0")
                        var rightNum = 0
                        var wrongNum = 0
                        value.forEach {
                            if (it.user_answer == it.answer && it.user_answer.checkNotEmpty()) {
                                rightNum++
                                floderBean.score += it.score.checkNullOrEmptyReturn0().toFloat()
                            } else if (it.user_answer != it.answer && it.user_answer.checkNotEmpty()) {
                                wrongNum++
                            }
                        }
                        floderBean.right_num = rightNum
                        floderBean.wrong_num = wrongNum
                        floderBean.questionList = value as? MutableList<OnlineQuestionBean>
                        val listChild = mutableListOf<BaseNode>()
                        // Children are built only for folders that have a title. They group that
                        // folder's questions by base_chapter_title, and questions with an empty
                        // chapter title are left out of every child.
                        if (!floderBean.title.isNullOrEmpty()) {
                            val mapChild = floderBean.questionList?.filter {
                                it.base_chapter_title.checkNotEmpty()
                            }?.groupBy {
                                it.base_chapter_title
                            }
                            mapChild?.values?.forEach { valueChild ->
                                val bean = RandomReviewBean()
                                bean.level = 1
                                bean.chapter_id = valueChild[0].base_chapter_id.emptyWithDefault("0")
                                bean.title = valueChild[0].base_chapter_title
                                bean.number = valueChild.size
                                bean.questionList = valueChild as? MutableList<OnlineQuestionBean>
                                var rightNumChild = 0
                                var wrongNumChild = 0
                                valueChild.forEach {
                                    if (it.user_answer == it.answer && it.user_answer.checkNotEmpty()) {
                                        rightNumChild++
                                        bean.score += it.score.checkNullOrEmptyReturn0().toFloat()
                                    } else if (it.user_answer != it.answer && it.user_answer.checkNotEmpty()) {
                                        wrongNumChild++
                                    }
                                }
                                bean.right_num = rightNumChild
                                bean.wrong_num = wrongNumChild
                                // The group count is always at least one, so every child group is
                                // added.
                                if (bean.number > 0) {
                                    listChild.add(bean)
                                }
                            }
                            // Children are ordered by ReviewChapterComparatorA.
                            listChild.sortWith(ReviewChapterComparatorA as Comparator<BaseNode>)
                        }
                        floderBean.childNodeList = listChild
                        list1.add(floderBean)
                    }
                }
            }
            // Folders from all three branches are ordered by ReviewChapterComparatorB before they
            // are returned.
            list1.sortWith(ReviewChapterComparatorB)
            list1
        } else {
            // Type grouping: the key of the selected types decides whether questions are grouped
            // by question_type or by type.
            val types = getSelectQuestionType(app_type)
            val typeMap = if (types.key == "questionType") {
                questionList.groupBy {
                    it.question_type
                }
            } else {
                questionList.groupBy {
                    it.type
                }
            }
            val list1 = mutableListOf<RandomReviewBean>()
            // Folders follow the order of types.value, and each title comes from
            // getTypeNameByType. A type with no questions gets an empty list.
            types.value.forEach {
                val bean = RandomReviewBean()
                bean.level = 0
                bean.chapter_id = ""
                bean.title = getTypeNameByType(it)
                val value = typeMap[it] ?: arrayListOf()
                bean.number = value.size
                var rightNum = 0
                var wrongNum = 0
                value.forEach {
                    if (it.user_answer == it.answer && it.user_answer.checkNotEmpty()) {
                        rightNum++
                        bean.score += it.score.checkNullOrEmptyReturn0().toFloat()
                    } else if (it.user_answer != it.answer && it.user_answer.checkNotEmpty()) {
                        wrongNum++
                    }
                }
                bean.right_num = rightNum
                bean.wrong_num = wrongNum
                bean.questionList = value as? MutableList<OnlineQuestionBean>
                val listChild = mutableListOf<BaseNode>()
                // Children are built unless this is a year or sheet tab with parent-"0" questions.
                // In that case each type folder stays flat.
                if ((tab_type != ArouterParams.TabType.YEAR && tab_type != ArouterParams.TabType.SHEET) || checkParent.isEmpty()) {
                    val map1 = value.groupBy {
                        // Random "sheet_muster" papers split each type by sheet_id. All others
                        // split by parent chapter, although the child id is taken from
                        // base_chapter_id.
                        if (randomId.checkNotEmpty() && tab_key == "sheet_muster") {
                            it.sheet_id
                        } else {
                            it.base_chapter_parent_id
                        }
                    }
                    map1.values.forEach { valueChild ->
                        val bean = RandomReviewBean()
                        bean.level = 1

                        if (randomId.checkNotEmpty() && tab_key == "sheet_muster") {
                            bean.chapter_id = valueChild[0].sheet_id
                            if (valueChild.isNotEmpty()) {
                                bean.title = valueChild[0].cate_title
                            }
                        } else {
                            bean.chapter_id = valueChild[0].base_chapter_id.emptyWithDefault("0")
                            if (valueChild.isNotEmpty()) {
                                bean.title = valueChild[0].base_chapter_parent_title
                            }
                        }
                        bean.number = valueChild.size
                        bean.questionList = valueChild as? MutableList<OnlineQuestionBean>
                        var rightNumChild = 0
                        var wrongNumChild = 0
                        valueChild.forEach {
                            if (it.user_answer == it.answer && it.user_answer.checkNotEmpty()) {
                                rightNumChild++
                                bean.score += it.score.checkNullOrEmptyReturn0().toFloat()
                            } else if (it.user_answer != it.answer && it.user_answer.checkNotEmpty()) {
                                wrongNumChild++
                            }
                        }
                        bean.right_num = rightNumChild
                        bean.wrong_num = wrongNumChild
                        listChild.add(bean)
                    }
                    // Children are ordered by ReviewChapterComparatorC.
                    listChild.sortWith(ReviewChapterComparatorC as Comparator<BaseNode>)
                    bean.childNodeList = listChild
                    // A type folder is kept only when it has children, which drops types with no
                    // questions.
                    if (bean.childNodeList?.size ?: 0 > 0) {
                        list1.add(bean)
                    }
                } else {
                    bean.childNodeList = listChild
                    // In the flat case a type folder is kept only when it holds questions.
                    if (bean.questionList?.size ?: 0 > 0) {
                        list1.add(bean)
                    }
                }
            }
            list1
        }
    }

    /**
     * Opens an answer card for one folder. A level-0 node sends its own title and an empty
     * child_title. A level-1 node sends the parent's title as title and its own title as
     * child_title.
     */
    override fun toQuestions(reviewBean: RandomReviewBean, parent: RandomReviewBean?) {
        if (tab_type == ArouterParams.TabType.SHEET) {
            // The sheet branch runs only when questionList is set. The clicked group's questions
            // and the shared material are written to MMKV before navigating, and only ids and
            // titles travel as route extras.
            questionList?.let { list ->
                MMKV.defaultMMKV().set("sheet_question_data_1", reviewBean.questionList)
                MMKV.defaultMMKV().set("sheet_material_data_1", material)
                // Chapter ids come from the first question of the whole list, not of the clicked
                // group. An empty list gives "0".
                val chapterID = if (list.size > 0) {
                    list[0].chapter_id ?: ""
                } else {
                    "0"
                }
                val chapterParentID = if (list.size > 0) {
                    list[0].chapter_parent_id ?: ""
                } else {
                    "0"
                }
                // The next-chapter list is cleared before every navigation to an answer card.
                QuestionConstants.setNextChapters(ArrayList())
                ARouter.getInstance()
                        .build("/module_tiku/TiKuSheetAnswerCardActivity")
                        .withString("sheet_id", sheetID)
                        .withString("title", if (reviewBean.level == 0) {
                            reviewBean.title
                        } else {
                            parent?.title
                        })
                        .withString("child_title", if (reviewBean.level == 0) {
                            ""
                        } else {
                            reviewBean.title
                        })
                        .withString("chapter_id", chapterID)
                        .withString("sheet_type", sheet_type_id)
                        .withString("sheet_category", sheet_category)
                        .withString("wrong_type", "review")
                        .withString("exam_type", "default")
                        .withString("chapter_parent_id", chapterParentID)
                        .withString("tab_key", tab_key)
                        .withString("tab_type", changeTabKeyToType(tab_key))
                        .withString("app_id", app_id)
                        .withString("app_type", app_type)
                        .navigation()
            }
        } else {
            // Every other tab stores the group under "year_review_card_data" and opens the online
            // answer card with this screen's chapter ids.
            MMKV.defaultMMKV().set("year_review_card_data", reviewBean.questionList)
            MMKV.defaultMMKV().set("sheet_material_data_1", material)
            QuestionConstants.setNextChapters(ArrayList())
            ARouter.getInstance()
                    .build("/online/TiKuOnlineAnswerCardActivity")
                    .withString("title", if (reviewBean.level == 0) {
                        reviewBean.title
                    } else {
                        parent?.title
                    })
                    .withString("child_title", if (reviewBean.level == 0) {
                        ""
                    } else {
                        reviewBean.title
                    })
                    .withString("chapter_id", this_chapter_id)
                    .withString("chapter_parent_id", this_chapter_parent_id ?: "")
                    .withString("tab_type", changeTabKeyToType(tab_key))
                    .withString("tab_key", tab_key)
                    .withString("wrong_type", "review")
                    .withString("exam_type", "default")
                    .withString("chapter_level", chapter_level.toString())
                    .withString("book_id", book_id)
                    .withString("app_id", app_id)
                    .withString("app_type", app_type)
                    .withBoolean("is_from_random", randomId.checkNotEmpty())
                    .navigation()
        }
    }

    /**
     * Opens analysis for the whole paper and returns at once when there are no questions. Random
     * papers, sheet tabs and all other tabs each use their own route.
     */
    override fun goToAnalysis() {
        if (questionList.isNullOrEmpty()) {
            return
        }
        // A random paper goes to the online answer card titled with randomTitle, is flagged as
        // random and carries sheet_random_type.
        if (randomId.checkNotEmpty()) {
            MMKV.defaultMMKV().set("year_review_card_data", questionList)
            MMKV.defaultMMKV().set("sheet_material_data_1", material)
            QuestionConstants.setNextChapters(ArrayList())
            ARouter.getInstance()
                    .build("/online/TiKuOnlineAnswerCardActivity")
                    .withString("title", randomTitle)
                    .withString("chapter_id", this_chapter_id).withString("chapter_parent_id", this_chapter_parent_id
                            ?: "")
                    .withString("tab_type", changeTabKeyToType(tab_key))
                    .withString("tab_key", tab_key)
                    .withString("wrong_type", "review")
                    .withString("exam_type", "default")
                    .withString("chapter_level", chapter_level.toString())
                    .withString("app_id", app_id)
                    .withString("app_type", app_type)
                    .withString("book_id", book_id)
                    .withString("random_type", sheet_random_type)
                    .withBoolean("is_from_random", true)
                    .withTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_right)
                    .navigation()
        } else if (tab_type == ArouterParams.TabType.SHEET) {
            // Sheet analysis stores the full list and takes chapter ids from its first question,
            // just as toQuestions does.
            questionList?.let { list ->
                MMKV.defaultMMKV().set("sheet_question_data_1", questionList)
                MMKV.defaultMMKV().set("sheet_material_data_1", material)
                val chapterID = if (list.size > 0) {
                    list[0].chapter_id ?: ""
                } else {
                    "0"
                }
                val chapterParentID = if (list.size > 0) {
                    list[0].chapter_parent_id ?: ""
                } else {
                    "0"
                }
                QuestionConstants.setNextChapters(ArrayList())
                ARouter.getInstance()
                        .build("/module_tiku/TiKuSheetAnswerCardActivity")
                        .withString("sheet_id", sheetID)
                        .withString("title", child_title.emptyWithDefault(partent_title))
                        .withString("chapter_id", chapterID)
                        .withString("sheet_type", sheet_type_id)
                        .withString("sheet_category", sheet_category)
                        .withString("wrong_type", "review")
                        .withString("exam_type", "default")
                        .withString("chapter_parent_id", chapterParentID)
                        .withString("tab_type", changeTabKeyToType(tab_key))
                        .withString("tab_key", tab_key)
                        .withString("app_id", app_id)
                        .withString("app_type", app_type)
                        .withString("book_id", book_id)
                        .navigation()
            }
        } else {
            // Any other tab stores the full list and opens the online answer card, titled with
            // child_title or, when that is empty, partent_title.
            MMKV.defaultMMKV().set("year_review_card_data", questionList)
            MMKV.defaultMMKV().set("sheet_material_data_1", material)
            QuestionConstants.setNextChapters(ArrayList())
            ARouter.getInstance()
                    .build("/online/TiKuOnlineAnswerCardActivity")
                    .withString("title", child_title.emptyWithDefault(partent_title))
                    .withString("chapter_id", this_chapter_id).withString("chapter_parent_id", this_chapter_parent_id
                            ?: "")
                    .withString("tab_type", changeTabKeyToType(tab_key))
                    .withString("tab_key", tab_key)
                    .withString("wrong_type", "review")
                    .withString("exam_type", "default")
                    .withString("chapter_level", chapter_level.toString())
                    .withString("app_id", app_id)
                    .withString("app_type", app_type)
                    .withString("book_id", book_id)
                    .navigation()
        }
    }

    /**
     * Opens the rank list for this sheet. refresh shows the rank button only for sheet tabs
     * without a randomId.
     */
    override fun goToRank() {
        ARouter.getInstance()
                .build("/find/RankActivity")
                .withString("find_exam_id", sheetID)
                .withString("app_id", app_id)
                .withString("app_type", app_type)
                .navigation()
    }

    /**
     * Sends the share data together with the question count (0 when questionList is null) and the
     * last rightNum and rightRate. Errors go to RandomRadoErrorConsumer.
     */
    fun getExamShareInfo() {
        val disposable = AllModelSingleton.tiKuLineModel.getExamShare(user_id, app_id
                , app_type, tab_key).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(            {
                    mView.showExamShareInfo(it, (questionList
                            ?: listOf()).size, rightNum, rightRate)
                }, RandomRadoErrorConsumer)
        addDispose(disposable)
    }

    /**
     * Page counter for the random-paper history. It is reset to 1 by refreshHistory and advanced
     * only after a successful page.
     */
    private var currentPage = 1
    private var pageSize = 20
    /**
     * More pages are reported when a full page came back. For example, with a page size of 20, a
     * page of 20 items reports more and a page of 13 does not. A failure shows an empty list with
     * no more pages.
     */
    override fun refreshHistory() {
        currentPage = 1
        val disposable = AllModelSingleton.tiKuLineModel
                .getRandomList(book_id, app_id, app_type, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(            {
                    // Incremented after the first page succeeds, so the next getMoreHistory call
                    // asks for page 2.
                    currentPage++
                    mView.showRefreshList(it, pageSize <= it.size, randomId)
                }, { mView.showRefreshList(arrayListOf(), false, randomId) })
        addDispose(disposable)
    }

    /**
     * Loads the page after the last successful one and appends it through showMoreList.
     */
    override fun getMoreHistory() {
        val disposable = AllModelSingleton.tiKuLineModel
                .getRandomList(book_id, app_id, app_type, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(            {
                    currentPage++
                    mView.showMoreList(it, pageSize <= it.size)
                }, {
                    // On failure the counter is not advanced, so the next call asks for the same
                    // page again.
                    mView.showMoreList(arrayListOf(), false)
                })
        addDispose(disposable)
    }

    var sheet_random_type = ""
    /**
     * Repeats a random draw with the settings saved under "random_again_data". RandomAgainConsumer
     * receives this presenter, the saved settings and the start time.
     */
    override fun randomAgain() {
        mView.showRandomCommit()
        val json = SpMMKVUtil.getInstance().decodeString("random_again_data")
        val againBean = GsonUtils.fromJson(json ?: "", RandomAgainBean::class.java)
        // With no saved settings the dialog is closed as having no questions, and no request is
        // made.
        if (againBean == null) {
            mView.hideRandomDialogNoQ()
            return
        }

        val spannableStringBuilder = SpanUtils()
                .append("正在搜索符合您指令的题目...")
                .create()
        mView.changeLoadingQuestionLayout(spannableStringBuilder)
        // Start time of the new draw, handed on to RandomAgainConsumer.
        val randomTime = TimeUtils.getNowMills()
        // Asks for the number of questions that match the saved years, chapters, types and cut. A
        // failure closes the dialog as having no questions.
        val disposable = AllModelSingleton.tiKuLineModel
                .getRandomProQNum(book_id, tab_key, againBean.years, againBean.chapter_ids, againBean.question_type
                        , againBean.type, againBean.cut, againBean.app_id, againBean.app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RandomAgainConsumer(this, againBean, randomTime)
                        , {
                    mView.hideRandomDialogNoQ()
                })
        addDispose(disposable)
    }

    /**
     * Redoes the current random paper. RandomRadoMapper maps the stored questions to a new list,
     * which is handed to QuestionConstants before the detail screen opens.
     */
    override fun randomRado() {
        val randomTime = TimeUtils.getNowMills()
        // A null questionList is redone as an empty paper.
        val disposable = Observable.just(questionList ?: listOf()).flatMap(RandomRadoMapper(this, randomTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(            { list ->
                    QuestionConstants.setQuestionList(list.list)
                    QuestionConstants.setMaterial(list.materials_list)
                    // The time limit is one minute per question. For example, 25 questions give 25
                    // × 60 × 1000 = 1,500,000 ms, and an empty list gives 0.
                    ARouterUtils.getDetailRoute(title = randomTitle, chapter_id = "", app_type = app_type,app_id = app_id, tab_type = tab_type, tab_key = tab_key, book_id = book_id
                            , is_from_random = true, random_title = randomTitle
                            , random_time = randomTime, sheet_random_type = sheet_random_type
                            , total_time = (list.list?.size
                            ?: 0) * 1 * 60 * 1000L).navigation()
                    // This screen is closed after navigating, so going back does not return to the
                    // old review.
                    mView.finishActivity()
                }, RandomRadoErrorConsumer)
        addDispose(disposable)
    }
}
