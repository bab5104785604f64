/*
 * Loads the questions of one chapter for an answer card and shows them through the View, narrowed
 * by the filter labels the View reports. initData must run first, because it fills the ids, tab
 * and mode fields from the Bundle that every later call reads. getQuestionList fetches from a book
 * endpoint or from one of three card endpoints, and zips that with locally entered answers. It
 * converts each question into sourceQuestionList, and updateData then copies that list into
 * selectQuestionList and filters it. getQuestionListLocal builds the same lists from MMKV caches
 * instead, and changeNextChapter opens a fresh screen for the next chapter that has questions.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.BookAnswerBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.BookQuestionListBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuOnlineAnswerCardContract
import com.lorlezo.module_tiku_online.fragment.AnswerCardFragment
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Holds the loaded and filtered question lists as shared mutable state, which both load paths, the
 * filters and the deletions read and rewrite.
 */
class TiKuOnlineAnswerCardPresenter : BasePresenter<TiKuOnlineAnswerCardContract.View>(), TiKuOnlineAnswerCardContract.Presenter {

    /**
     * Shared singleton model that supplies every network and local observable used here.
     */
    var mainModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    var app_id = ""
    var app_type = ""
    var title = ""
    var child_title = ""
    var user_id = ""
    var chapter_id = ""
    /**
     * Read by changeNextChapter, where a value other than "0" (after checkNullOrEmptyReturn0)
     * means the chapter has a parent, and the titles are split accordingly.
     */
    var chapter_parent_id: String? = null
    var tab_type = ""
    var tab_key: String? = null
    var wrong_type = ""
    var exam_type = ""
    var chapter_level = ""
    /**
     * refreshQuestion acts only while this is true; each successful load and refreshQuestion
     * itself reset it to false.
     */
    var isRefreshList = false
    var isHaveNextChapter = false
    /**
     * When true, the next refreshQuestion skips fetching the question record; it is then reset to
     * false.
     */
    var isClearMoreChapter = false

    var book_id: String? = null
    var book_short_title: String? = null
    var is_from_book = false
    /**
     * Stays -1 when no Bundle is given; the value 1001 switches the book path to the answers
     * parsed into enterAnswerList.
     */
    var fromType = -1
    var error_tips: String? = null
    var isCutQEvent = false
    var isHaveAnswerModel = false
    var isNextChapter = false
    /**
     * Parsed once in initData; getQuestionList removes each entry as it matches a question, so
     * every entered answer is applied at most once.
     */
    private var enterAnswerList: MutableList<BookAnswerBean> = ArrayList()
    /**
     * Full converted list from the last load; selectQuestionList is the filtered copy rebuilt by
     * updateData.
     */
    private var sourceQuestionList = ArrayList<QuestionBean>()
    private var selectQuestionList = ArrayList<QuestionBean>()
    /**
     * Null until a load finishes; the network paths replace null with an empty list, but the local
     * cache path can leave it null.
     */
    private var materialList: MutableList<MaterialsBean>? = null

    /**
     * Computed once in initData from tab_type and book_id.
     */
    var isHaveCutQ = false

    /**
     * True when any of the six filter labels differs from "全部", which makes updateData run the
     * filters.
     */
    private var isSelected = false

    /**
     * Snapshots of the helper's stored selections, taken in initData.
     */
    var preYearSelect = ""
    var preVodSelect = ""

    /**
     * Chooses whether type statistics and the type filter compare question_type or type.
     */
    var selectByQuestionType = false

    /**
     * Distinct values gathered by statisticsQType; growth stops once typeSelectInit is true.
     */
    var questionTypeList = mutableListOf<String>()
    var questionYearList = mutableListOf<String>()
    /**
     * Set once the View's type selector has been built, so initTypeSelect runs at most once and
     * later loads stop adding types.
     */
    var typeSelectInit = false
    var typeSelectIndex = 0
    var needTypeSelect = false

    var sheet_random_type = ""
    var is_from_random = false

    /**
     * Copies the launch arguments into fields. A missing Bundle leaves the string fields at their
     * declared defaults and the flags false.
     */
    override fun initData(bundle: Bundle?) {
        app_id = detailAppId(bundle?.getString("app_id"))
        app_type = detailAppType(bundle?.getString("app_type"))
        user_id = UserUtils.getUserIDByAppId(app_id)
        book_id = bundle?.getString("book_id")
        is_from_book = bundle?.getBoolean("is_from_book") ?: false
        is_from_random = bundle?.getBoolean("is_from_random") ?: false
        fromType = bundle?.getInt("form_type") ?: -1
        error_tips = bundle?.getString("error_tips")
        book_short_title = bundle?.getString("book_short_name")
        sheet_random_type = bundle?.getString("random_type") ?: ""
        // Without a Bundle this stays false instead of throwing.
        isHaveNextChapter =  bundle != null && bundle.getBoolean("is_next_chapter")

        // Book answers are parsed only in book mode with fromType 1001; after parsing, the Bundle
        // entry is overwritten with an empty string.
        if (is_from_book && fromType == 1001 && bundle != null) {
            val string = bundle.getString("book_answer")
            if (string != null) {
                enterAnswerList = GsonUtils.fromJson(string, GsonUtils.getListType(BookAnswerBean::class.java))
                bundle.putString("book_answer", "")
            }
        }
        // getString(key, default) returns the default only when the key is absent or null, so
        // chapter_id falls back to "0" and tab_key to "4".
        bundle?.also {
            title = it.getString("title", "")
            child_title = it.getString("child_title", "")
            chapter_id = it.getString("chapter_id", "0")
            chapter_parent_id = it.getString("chapter_parent_id", "0")
            tab_type = it.getString("tab_type", ArouterParams.TabType.CHAPTER)
            tab_key = it.getString("tab_key", "4")
            wrong_type = it.getString("wrong_type", "default")
            exam_type = it.getString("exam_type", "default")
            chapter_level = it.getString("chapter_level", "")
        }

        preYearSelect = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        preVodSelect = TiKuOnLineHelper.getHomeSelectVod() ?: ""

        // Compares the key of the helper's stored question-type choice, so the type filter and
        // statistics follow that setting for this app_type.
        selectByQuestionType = TiKuOnLineHelper.getSelectQuestionType(app_type).key == "questionType"

        // Requires both a chapter, disorder or year tab and a book_id that checkNullOrEmptyReturn0
        // maps to "0".
        isHaveCutQ = (tab_type == ArouterParams.TabType.CHAPTER || tab_type == ArouterParams.TabType.DISORDER || tab_type == ArouterParams.TabType.YEAR) && checkNullOrEmptyReturn0(book_id) == "0"
    }

    override fun refresh() {
        showTitleAbout()
    }

    /**
     * In random mode with an empty child title the random title replaces the child title;
     * otherwise the child title is shown only when it is non-empty.
     */
    private fun showTitleAbout(){
        getMView().showTitle(title)
        if(is_from_random && checkEmpty(child_title)){
            getMView().showRandomTitle()
        }else{
            if (checkNotEmpty(child_title)) {
                getMView().showChildTitle(child_title)
            }
        }
    }

    override fun getQuestionList() {
        // Local answers entered earlier; both load paths zip with this, so the list is built only
        // after both sources emit.
        val enterQuestionAnswers = AllModelSingleton.tiKuLineModel.getEnterQuestionAnswers("","",chapter_id,book_id,tab_key,app_id,app_type)
        if (is_from_book) {
            getMView().showWaitDialog("加载中")
            // wrong_type "wrong" asks the book endpoint for "2", and every other value asks for
            // "1". The combiner rebuilds the shared lists and returns true only as a completion
            // signal.
            val disposable = Observable.zip(mainModel.getBookQuestionList(app_id, app_type, user_id, chapter_id,if (wrong_type == "wrong"){"2"}else{"1"}), enterQuestionAnswers,
                BiFunction<BookQuestionListBean, List<QuestionEnterAnswerBean>, Boolean> { t1, t2 ->
                    sourceQuestionList.clear()
                    selectQuestionList.clear()
                    t1.question_list?.forEach { bean ->
                        statisticsQType(bean)
                        bean.option.forEach {
                            // Resets every option's selection to "2" before conversion, so no
                            // option stays marked from an earlier state.
                            it.isSelect = "2"
                        }
                        // With fromType 1001 the server's answer and result are wiped and replaced
                        // by the matching entered answer, if any. The matched entry is removed, so
                        // a duplicate question_id takes the next remaining entry.
                        if (fromType == 1001) {
                            bean.user_answer = ""
                            bean.is_right = ""
                            val data = enterAnswerList.find { it.question_id == bean.question_id }
                            if (data != null) {
                                bean.user_answer = data.answer
                                bean.is_right = data.is_right
                                enterAnswerList.remove(data)
                            }
                        }
                        val questionBean =
                            TransUtils.onlineQuestionBeanToQuestionBean(
                                app_type,
                                app_id,
                                user_id,
                                tab_key,
                                tab_type,
                                bean
                            )
                        if (questionBean != null) {
                            // When several local records share a question id, findLast makes the
                            // latest one supply the answer text and image.
                            val findLast = t2.findLast { it.question_id == questionBean.getQuestion_id() }
                            findLast?.let {
                                questionBean.setAnswer_text(it.answer_text)
                                questionBean.setAnswer_img(it.answer_file)
                            }
                            sourceQuestionList.add(questionBean)
                        }
                    }
                    materialList = t1.materials_list?.toMutableList()
                    if(materialList == null){
                        materialList = arrayListOf()
                    }
                    // Keeps selectQuestionList equal to the source before updateData applies the
                    // filters.
                    selectQuestionList.addAll(sourceQuestionList)
                    return@BiFunction true
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isRefreshList = false
                    updateData()
                    getMView().hideDialog()
                }, {
                    // On failure the lists are emptied and updateData still runs, so the View
                    // shows an empty card rather than stale data.
                    sourceQuestionList.clear()
                    selectQuestionList.clear()
                    selectQuestionList.clear()
                    materialList?.clear()
                    updateData()
                    getMView().hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        } else {
            // Stays null when wrong_type is not "default", "collect" or "wrong"; then nothing is
            // loaded and no dialog is shown.
            var zip: Observable<TiKuOnlineAnswerCardBean>? = null
            when (wrong_type) {
                "default" -> {
                    zip = mainModel.getHomeAnswerCardData(chapter_id, tab_key  ?: "", tab_type, app_id, app_type, user_id, "", "0", "0", chapter_level, TiKuOnLineHelper.getSelectSchoolID(tab_key ?: ""))
                }
                "collect" -> {
                    zip = mainModel.getCollectAnswerCardData(chapter_id, tab_key  ?: "", app_id, app_type, user_id, "", "0", "0", TiKuOnLineHelper.getSelectSchoolID(tab_key ?: ""))
                }
                "wrong" -> {
                    zip = mainModel.getWrongAnswerCardData(chapter_id, tab_key  ?: "", app_id, app_type, user_id, "", "0", "0", TiKuOnLineHelper.getSelectSchoolID(tab_key ?: ""))
                }
            }
            // Taken before subscribing, so the measured time covers both requests and the
            // combining step.
            val startTime = System.currentTimeMillis()
            if (zip != null) {
                getMView().showWaitDialog("加载中")
                val disposable = Observable.zip(zip, enterQuestionAnswers, BiFunction<TiKuOnlineAnswerCardBean, List<QuestionEnterAnswerBean>, Boolean> { t1, t2 ->
                    sourceQuestionList.clear()
                    selectQuestionList.clear()
                    t1.list?.forEach { bean ->
                        statisticsQType(bean)
                        bean.option.forEach {
                            it.isSelect = "2"
                        }
                        val questionBean = TransUtils.onlineQuestionBeanToQuestionBean(app_type, app_id, user_id, tab_key, tab_type, bean)
                        if(questionBean != null){
                            val findLast = t2.findLast { it.question_id == questionBean.getQuestion_id() }
                            findLast?.let {
                                questionBean.setAnswer_text(it.answer_text)
                                questionBean.setAnswer_img(it.answer_file)
                            }
                            sourceQuestionList.add(questionBean)
                        }
                    }
                    materialList = t1.materials_list?.toMutableList()
                    if(materialList == null){
                        materialList = arrayListOf()
                    }
                    selectQuestionList.addAll(sourceQuestionList)
                    return@BiFunction true
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( {
                        try {
                            // Integer division of milliseconds: 4999 ms gives 4 and no event,
                            // while 5000 ms gives 5 and sends one. Any analytics exception is
                            // swallowed so the UI update still runs.
                            if ((System.currentTimeMillis() - startTime) / 1000 >= 5) {
                                UMEventUtils.onEvent("answer_card_time_1", HashMap<String, Any>().apply {
                                    put("chapter_id", chapter_id)
                                    put("tab_key", tab_key ?: "")
                                })
                            }
                        } catch (_: Exception) {
                        }
                        isRefreshList = false
                        updateData()
                        getMView().hideDialog()
                        // Maps tab_type "4", "2" and "5" to record types "1", "4" and "3"; other
                        // tabs skip the record request.
                        val tikuType = when (tab_type) {
                            "4" -> "1"
                            "2" -> "4"
                            "5" -> "3"
                            else -> ""
                        }
                        if (tikuType != "") {
                            // The helper may return no disposable, so one is added only when
                            // present.
                            TiKuOnLineHelper.getQuestionRecord(app_id, app_type, user_id, tab_key, tikuType) {
                                if (it != null)
                                    getMView().showQuestionRecord(it)
                            }?.let { disposable ->
                                addDispose(disposable)
                            }
                        }
                    }, {
                        sourceQuestionList.clear()
                        selectQuestionList.clear()
                        materialList?.clear()
                        updateData()
                        getMView().hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        it.printStackTrace()
                    })
                addDispose(disposable)
            }
        }
    }

    /**
     * Rebuilds the card from two MMKV JSON caches; a parse failure yields null, which becomes no
     * materials or no questions.
     */
    override fun getQuestionListLocal() {
        val materialCache = if (!StringUtils.isEmpty("sheet_material_data_1")) {
            try {
                GsonUtils.fromJson<MutableList<MaterialsBean>>(MMKV.defaultMMKV().decodeString("sheet_material_data_1"), GsonUtils.getListType(MaterialsBean::class.java))
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        materialList = materialCache

        val questionCache = if(StringUtils.isEmpty("year_review_card_data")){
            null
        }else{
            try {
                GsonUtils.fromJson<MutableList<OnlineQuestionBean>>(MMKV.defaultMMKV().decodeString("year_review_card_data"), GsonUtils.getListType(OnlineQuestionBean::class.java))
            }catch (e:Exception){
                null
            }
        }
        // Only the source list is cleared here, and the View receives it unfiltered;
        // selectQuestionList is not touched on this path.
        sourceQuestionList.clear()

        // Random mode starts with fresh type and year lists for the statistics below.
        if(is_from_random){
            questionTypeList = arrayListOf()
            questionYearList = arrayListOf()
        }

        questionCache?.forEach {
            val questionBean = TransUtils.onlineQuestionBeanToQuestionBean(app_type, app_id, user_id, tab_key, tab_type, it)
            if(questionBean != null){
                sourceQuestionList.add(questionBean)

                if(is_from_random){
                    statisticsQType(questionBean)
                }
            }
        }

        getMView().showData(sourceQuestionList, materialList)
        if(is_from_random){
            if(questionYearList.size > 1){
                // Sorts the year strings in descending string order before they are handed to the
                // random tab selector.
                questionYearList.sortByDescending { it }
            }
            getMView().initRandomTabSelect(questionTypeList,questionYearList)
        }
    }

    /**
     * Removes the first question with this id from the source only; the filtered list keeps it
     * until updateData runs again.
     */
    override fun delQuestionInSource(questionId: String?) {
        if(questionId != null){
            val item = sourceQuestionList.find { it.question_id == questionId }
            if (item != null) {
                sourceQuestionList.remove(item)
            }
        }
    }

    override fun refreshQuestion() {
        if(isRefreshList){
            getMView().adapterNotifyDataSetChanged()
            if(!isClearMoreChapter){
                // Unlike the load path, this calls getQuestionRecord even when tikuType is empty.
                val tikuType = when (tab_type) {
                    "4" -> "1"
                    "2" -> "4"
                    "5" -> "3"
                    else -> ""
                }
                TiKuOnLineHelper.getQuestionRecord(app_id, app_type, user_id, tab_key, tikuType) {
                    if (it != null)
                        getMView().showQuestionRecord(it)
                }?.let { disposable ->
                    addDispose(disposable)
                }
            }
            isRefreshList = false
            isClearMoreChapter = false
        }
    }

    /**
     * Asks the server to reset answers for the questions currently shown after filtering, then on
     * success reloads the View and posts "ADD_USER_ANSWER_SUCCESS" on the EventBus.
     */
    override fun reformQuestion(isWrongRedo: Boolean) {
        val businessType = when {
            "wrong" == wrong_type -> "wrong"
            "collect" == wrong_type -> "collect"
            else -> ""
        }

        getMView().showWaitDialog("")

        // For a wrong redo, only answered questions whose answer differs are sent. For example,
        // with answer/user pairs A/A, A/B and A/"", only the second id goes in.
        val queryId = if (isWrongRedo){
            selectQuestionList.filter {  it.user_answer != it.answer && it.user_answer.isNotEmpty() }.joinToString (",") { it.question_id }
        }else{
            selectQuestionList.joinToString(",") { it.question_id }
        }

        val disposable = mainModel.reformQuestion(user_id, app_id, app_type, "", tab_key ?: "", businessType, queryId,book_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getMView().hideDialog()
                getMView().reloadData()
                EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
            }, {
                getMView().hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * Rebuilds selectQuestionList from the source and narrows it in a fixed order: chop, year,
     * type, result, wrong count, then video. Each step filters what the previous step left.
     */
    override fun updateData() {
        LogUtils.d("---> size : ${sourceQuestionList.size}")

        // The type selector is built from the statistics on the first update that needs it and
        // never again.
        if(needTypeSelect && !typeSelectInit){
            getMView().initTypeSelect(questionTypeList)
            typeSelectInit = true
        }

        selectQuestionList.clear()
        selectQuestionList.addAll(sourceQuestionList)
        // When all six labels read "全部", no filter runs, and the stored video selection below is
        // not touched either.
        isSelected = !("全部" == getMView().getCutText() && "全部" == getMView().getYearText() && "全部" == getMView().getTypeText() && "全部" == getMView().getWrongText() && "全部" == getMView().getNumText() && "全部" == getMView().getCaseText())
        if (isSelected) {
            when (getMView().getCutText()) {
                "全部" -> {
                }
                "已斩的" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter { it.getIs_chop() == "1" })
                }
                "未斩的" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter { it.getIs_chop() != "1" })
                }
            }
            when (getMView().getYearText()) {
                "全部" -> {
                }
                else -> {
                    // Random mode keeps only questions whose year equals the label exactly.
                    if(is_from_random){
                        selectQuestionList = ArrayList(selectQuestionList.filter { it.getYear() == getMView().getYearText() })
                    }else{
                        // Outside random mode the stored home year string decides, not the label.
                        // A range like "10-20" keeps years 10 through 20 inclusive, and any parse
                        // failure leaves the list as it was.
                        val yearStr = TiKuOnLineHelper.getHomeSelectYear()
                        if(yearStr != null){
                            if (yearStr.contains("-") && !yearStr.startsWith("-")) {
                                yearStr.let {
                                    try {
                                        val yearSplit = yearStr.split("-")
                                        val year1 = yearSplit[0].toInt()
                                        val year2 = yearSplit[1].toInt()
                                        selectQuestionList = ArrayList(selectQuestionList.filter {
                                            checkNotEmpty(it.getYear()) && it.getYear().toInt() >= year1 && it.getYear().toInt() <= year2
                                        })
                                    } catch (_: Exception) {

                                    }
                                }
                            } else {
                                // Without a stored max year, no year filter applies. With max year
                                // 30, "-3" keeps years up to 27, while "5" keeps years above 25.
                                // Empty and "0" years are always dropped.
                                val maxYear = TiKuOnLineHelper.getMaxYear(TiKuOnLineHelper.getCurrentAppType())
                                if(!maxYear.isNullOrEmpty()){
                                    selectQuestionList = if (yearStr == "-3" || yearStr == "-5") {
                                        ArrayList(selectQuestionList.filter {
                                            checkNotEmpty(yearStr) && checkNotEmpty(it.getYear()) && it.getYear() != "0" && it.getYear().toInt() <= maxYear.toInt() + yearStr.toInt()
                                        })
                                    } else {
                                        ArrayList(selectQuestionList.filter {
                                            checkNotEmpty(yearStr) && checkNotEmpty(it.getYear()) && it.getYear() != "0" && it.getYear().toInt() > maxYear.toInt() - yearStr.toInt()
                                        })
                                    }
                                }
                            }
                        }
                    }
                }
            }
            when (getMView().getTypeText()) {
                "全部" -> {
                }
                else -> {
                    // Matches the label directly against question_type, or maps the label through
                    // getTypeByTypeName and compares it with the trimmed type.
                    if(selectByQuestionType){
                        selectQuestionList = ArrayList(selectQuestionList.filter { getMView().getTypeText() == it.getQuestion_type() })
                    }else{
                        selectQuestionList = ArrayList(selectQuestionList.filter {
                            TiKuOnLineHelper.getTypeByTypeName(getMView().getTypeText()) ==  it.getType().trim()
                        })
                    }

                }
            }
            when (getMView().getWrongText()) {
                "全部" -> {
                }
                "做错的" -> {
                    // Wrong means a non-empty user answer that differs from the correct answer;
                    // unanswered questions are excluded.
                    selectQuestionList = ArrayList(selectQuestionList.filter { !TextUtils.isEmpty(it.getUser_answer()) }.filter { it.getAnswer() != it.getUser_answer() })
                }
                "收藏的" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter { "1" == it.getIs_collect() })
                }
                "未做的" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter { it.getUser_answer().isNullOrEmpty() })
                }
                "已做的" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter { it.getUser_answer()?.isNotEmpty() == true })
                }
            }
            // Counts are compared as strings for one and two; the last case parses the count as a
            // number.
            when (getMView().getNumText()) {
                "全部" -> {
                }
                "错1次" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter { "1" == it.getUser_wrong_count() })
                }
                "错2次" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter { "2" == it.getUser_wrong_count() })
                }
                "错3次及以上" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter { it.getUser_wrong_count().toInt() >= 3 })
                }
            }
            // Besides filtering, each recognised label stores a video selection: "" for "全部", "1",
            // "0" or "2". Unknown labels change neither the list nor the stored value.
            when (getMView().getCaseText()) {
                "全部" -> {
                    TiKuOnLineHelper.setHomeSelectVod("")
                }
                "病例视频题", "病例视频" -> {
                    TiKuOnLineHelper.setHomeSelectVod("1")
                    selectQuestionList = ArrayList(selectQuestionList.filter { "1" == it.getIs_case() })
                }
                "真题视频题", "真题视频" -> {
                    TiKuOnLineHelper.setHomeSelectVod("0")
                    selectQuestionList = ArrayList(selectQuestionList.filter { !it.getMedia_id().isNullOrEmpty() && "0" != it.getMedia_id() })
                }
                "高频" -> {
                    TiKuOnLineHelper.setHomeSelectVod("2")
                    selectQuestionList = ArrayList(selectQuestionList.filter { "1" == it.getIs_high_test() })
                }
            }

        }
        // Hands over the final filtered list together with the current materials.
        getMView().showData(selectQuestionList, materialList)
    }

    /**
     * Does nothing when no later chapter has questions. Otherwise it updates the titles, opens a
     * new card screen with is_next_chapter set and finishes this one. The View must be an
     * AnswerCardFragment, or the cast throws.
     */
    override fun changeNextChapter() {
        val nextChapter = findNextChapter()
        if(nextChapter != null){
            chapter_id = nextChapter.chapter_id
            chapter_parent_id = nextChapter.parent_id
            // A chapter with a parent shows the parent name as title and its own name as child
            // title; a top-level chapter shows its own name with no child title.
            if(checkNullOrEmptyReturn0(chapter_parent_id) != "0"){
                title = nextChapter.parent_name
                child_title = nextChapter.chapter_name
            }else{
                title = nextChapter.chapter_name
                child_title = ""
            }

            ARouter.getInstance().build("/online/TiKuOnlineAnswerCardActivity")
                .withString("title", title)
                .withString("child_title", child_title)
                .withString("chapter_id", nextChapter.chapter_id)
                .withString("chapter_parent_id", nextChapter.parent_id)
                .withString("tab_type", tab_type)
                .withString("tab_key", tab_key)
                .withString("wrong_type", wrong_type)
                .withString("exam_type", exam_type)
                .withString("chapter_level", chapter_level)
                .withBoolean("is_next_chapter", true)
                .withBoolean("is_from_book", is_from_book)
                .withString("book_id", book_id)
                .withString("book_short_name", book_short_title)
                .withTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_right).navigation((getMView() as AnswerCardFragment).activity)
            getMView().finishActivity()
        }
    }

    /**
     * Collects distinct non-empty type values from raw questions, without years, and only until
     * typeSelectInit is set; both network paths use this variant.
     */
    private fun statisticsQType(bean: OnlineQuestionBean){
        if(!typeSelectInit){
            if(selectByQuestionType){
                if(checkNotEmpty(bean.question_type) && !questionTypeList.contains(bean.question_type)){
                    questionTypeList.add(bean.question_type)
                }
            }else{
                if(checkNotEmpty(bean.type) && !questionTypeList.contains(bean.type)){
                    questionTypeList.add(bean.type)
                }
            }

        }
    }

    /**
     * Same type collection for converted questions, plus distinct years other than empty and "0";
     * only the local random path calls this, so only it fills questionYearList.
     */
    private fun statisticsQType(bean: QuestionBean){
        if(!typeSelectInit){
            if(selectByQuestionType){
                if(checkNotEmpty(bean.getQuestion_type()) && !questionTypeList.contains(bean.getQuestion_type())){
                    questionTypeList.add(bean.getQuestion_type())
                }
            }else{
                if(checkNotEmpty(bean.getType()) && !questionTypeList.contains(bean.getType())){
                    questionTypeList.add(bean.getType())
                }
            }

            if(checkNotEmpty(bean.getYear()) && bean.getYear() != "0" && !questionYearList.contains(bean.getYear())){
                questionYearList.add(bean.getYear())
            }
        }
    }

    /**
     * The first loop advances past the current chapter and consumes it, so the second loop starts
     * right after it. If chapter_id is absent, the iterator is exhausted and null is returned.
     */
    private fun findNextChapter(): NextChapterBean? {
        val iterator = QuestionConstants.getNextChapters().iterator()
        //1、找到当前目录
        while (iterator.hasNext() && iterator.next().chapter_id != chapter_id) {

        }
        //2、获取下一个目录
        while (iterator.hasNext()){
            val nextChapterBean = iterator.next()
            // Skips chapters whose count is empty or "0". For example, with current A followed by
            // B (count 0) and C (count 3), C is returned.
            if(checkNullOrEmptyReturn0(nextChapterBean.count) != "0"){
                return nextChapterBean
            }
        }
        return null
    }
}
