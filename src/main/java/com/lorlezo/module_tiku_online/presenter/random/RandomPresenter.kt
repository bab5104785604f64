/*
 * Drives a screen where the user builds a random question set from chapters, years, question
 * types, source, cut state, count and mode, optionally pre-filled from the last saved
 * configuration. initData must run first, because it fills the ids that every request sends.
 * getRandomData loads tabs and chapters into randomBean and drops saved history whose chapters are
 * now locked. selectTabIndex or setBookYearSubType then call setTopSelectData, which rebuilds the
 * chapter tree stored in QuestionConstants and pushes every selector row to the view. The chosen
 * leaf chapter ids gather in selectSubIds, and getRandomQuestionPro, getRandomQuestion and
 * getRandomQuestionNext save the configuration, count matching questions and fetch them.
 */
package com.lorlezo.module_tiku_online.presenter.random

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.RandomChapter
import com.lorlezo.lib_model.bean.linetiku.RandomHBean
import com.lorlezo.lib_model.bean.linetiku.TiKuRandomBean
import com.lorlezo.lib_model.bean.tiku.RandFlowTag
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.ExampleUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.random.RandomContract
import com.wind.me.xskinloader.SkinManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RandomPresenter : BasePresenter<RandomContract.View>(), RandomContract.Presenter {

    /**
     * Holds only the final question fetch and is not passed to addDispose, so clearRequest can
     * cancel that request on its own.
     */
    private var getQDisposable: Disposable? = null
    /**
     * Deepest item_level seen by setChapterLevel; setTopSelectData resets it to 0. A value above 0
     * means the tree is nested, which is one condition for offering chapter drill-down.
     */
    var chapterMaxLevel = 0
    var currentSynHis = false
    /**
     * Set by setTopSelectData: true only when neither a year row nor a type row is shown, so the
     * layout has the subject row alone.
     */
    private var isOnlySub = false
    /**
     * Response of getRandomData; stays null until it succeeds, and the methods that use it skip
     * their work or fall back while it is null. Its pro_history is replaced by getRandomQuestion
     * with the configuration last submitted.
     */
    internal var randomBean: TiKuRandomBean? = null
    /**
     * True when the helper's selection key is "questionType". It decides which of the two type
     * parameters receives the joined type string and whether is_type is saved as "2" or "1".
     */
    var isQuestionType = false

    internal var user_id: String = ""
    internal var book_id: String = ""
    internal var app_id: String = ""
    internal var app_type: String = ""
    internal var tab_key: String = ""
    internal var tab_type: String = ""
    /**
     * Copied from the selected tab's is_rand_exam in selectTabIndex.
     */
    internal var sheet_random_type: String = ""
    private var tab_name: String = ""
    private var tabId: String = ""
    /**
     * Type codes for the type row; setTopSelectData treats a size of 1 or less as "no type row".
     */
    var typeList: List<String> = mutableListOf()

    //tag为all,result存储maxYear和MinYear
    var minYear = ""
    /**
     * Filled from the response; the "all" year tag carries them as the result "max,min".
     */
    var maxYear = ""
    /**
     * Source preset from the bundle's "wrong_type", used only when not restoring history: "wrong"
     * selects index 1, "collect" selects index 2, and anything else, including "default", selects
     * index 0.
     */
    var sourceSelect = ""
    var catalogue_title: String = "学科章节"
    /**
     * Leaf chapter ids currently selected. changeSubSelect and changeSubSelectByTag clear and
     * refill it, changeProChaptersSelect reads it to restore checks, and getRandomQuestionPro
     * joins it with commas as the sub parameter.
     */
    var selectSubIds = mutableListOf<String>()

    override fun refresh() {

    }


    /**
     * app_id and app_type are passed through detailAppId and detailAppType before use, and user_id
     * is looked up from the resulting app_id, so these assignments must stay in this order.
     */
    override fun initData(bundle: Bundle?) {
        book_id = bundle?.getString("book_id") ?: ""
        app_id = detailAppId(bundle?.getString("app_id"))
        app_type = detailAppType(bundle?.getString("app_type"))
        user_id = UserUtils.getUserIDByAppId(app_id)
        sourceSelect = bundle?.getString("wrong_type") ?: "default"
        // The helper returns a key/value pair: the key chooses the type mode and the value, or an
        // empty list when null, becomes typeList.
        TiKuOnLineHelper.getSelectQuestionType(app_type).apply {
            isQuestionType = key == "questionType"
            typeList = value ?: mutableListOf()
        }
    }

    /**
     * Loads the random-set data. Saved history is validated inside doOnNext, which runs on the io
     * thread, so the screen only ever receives an already-checked bean.
     */
    override fun getRandomData() {
        val disposable = AllModelSingleton.getTiKuLineModel().getRandomInfo(app_id, app_type, book_id)
                .doOnNext { bean ->
                    // 解析上次的组题配置，并检查其中的章节是否已失效
                    if (TiKuOnLineHelper.getRDHistorySyn() != "1") {
                        // History is parsed only when the stored sync flag is not "1"; otherwise
                        // pro_history stays unset and nothing is restored.
                        val randConfig = bean.rand_config
                        if (randConfig != null) {
                            val hisBean = GsonUtils.fromJson(randConfig, RandomHBean::class.java)
                            if (hisBean != null) {
                                bean.pro_history = hisBean
                                var list: MutableList<RandomChapter> = mutableListOf()
                                // With a book, the history is checked against the book's chapters.
                                // Without one, it is checked against the tab whose id and key both
                                // match the saved ones, and that tab's index is recorded. If no
                                // tab matches, list stays empty, the check finds nothing and
                                // pro_history_syn stays false.
                                if (checkNotEmpty(book_id)) {
                                    list = bean.book_chapter
                                    bean.pro_history_syn = true
                                } else {
                                    for (tab in bean.question_tab) {
                                        if (tab.id == hisBean.tab_id && tab.key == hisBean.tab_key) {
                                            list = tab.chapter_list
                                            bean.pro_history_syn = true
                                            bean.history_tab_index = bean.question_tab.indexOf(tab)
                                            break
                                        }
                                    }
                                }
                                // A saved sub such as "a,b" is out of date when either leaf is now
                                // locked. The history is then discarded and pro_history_out flags
                                // that for the view.
                                if (checkChapterOutOfDate(list, hisBean.sub.split(","), 0, bean.is_unlock == "1", bean.rand_unlock_type)) {
                                    bean.pro_history = null
                                    bean.rand_config = ""
                                    bean.pro_history_out = true
                                }
                                // The restore dialog is offered only when the stored flag is
                                // exactly "0" and the history survived the lock check.
                                bean.pro_show_dialog = TiKuOnLineHelper.getRDHistorySyn() == "0" && !bean.pro_history_out
                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    randomBean = it
                    maxYear = it.max_year
                    minYear = it.min_year
                    // Book mode fixes the tab to "chapter" and uses book_chapter. Otherwise the
                    // tab list is shown. An empty chapter or tab list is treated as a failed load:
                    // a toast is shown and the screen closes.
                    if (checkNotEmpty(book_id)) {
                        tabId = it.id
                        tab_key = "chapter"
                        tab_type = ArouterParams.TabType.CHAPTER
                        catalogue_title = "学科章节"
                        if (it.book_chapter.isNotEmpty()) {
                            mView.showRandomTab(it, mutableListOf(), true)
                        } else {
                            ToastUtils.showShort("获取随机组题数据失败")
                            mView.finishActivity()
                        }
                    } else if (it.question_tab.isNotEmpty()) {
                        mView.showRandomTab(it, it.question_tab, false)
                    } else {
                        ToastUtils.showShort("获取随机组题数据失败")
                        mView.finishActivity()
                    }
                }, {
                    // Any load error shows the message WebManager derives from the throwable and
                    // closes the screen.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.finishActivity()
                })
        addDispose(disposable)
    }


    /**
     * Returns true when any saved id matches a leaf that is locked. A top-level leaf counts as
     * locked when its is_unlock is not "1"; a nested leaf counts as locked unless both it and its
     * direct parent have "1". Example: saved "b", parent unlocked, leaf b with is_unlock "0" gives
     * true.
     */
    private fun checkChapterOutOfDate(list: MutableList<RandomChapter>, listHis: List<String>, level: Int, parentIsUnLock: Boolean, rand_unlock_type: String?): Boolean {
        // Unlock type "2" means nothing is treated as locked, so no history is ever out of date.
        if (rand_unlock_type == "2"){
            return false
        }
        listHis.forEach { chapterID ->
            list.forEach { chapter ->
                if (chapter.list.isNotEmpty()){
                    // Descends into branch nodes first and stops at the first locked match found
                    // anywhere below.
                    if (checkChapterOutOfDate(chapter.list,listHis, level + 1, chapter.is_unlock == "1", rand_unlock_type)){
                        return true
                    }
                }else{
                    if (chapter.chapter_id == chapterID){
                        if (level == 0){
                            if (chapter.is_unlock != "1"){
                                return true
                            }
                        }else{
                            if (!(chapter.is_unlock == "1" && parentIsUnLock)){
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Prepares the chapter tree for display. It records the deepest level in chapterMaxLevel,
     * clears checks, sets item_level and item_type, and propagates locks. A node with children
     * keeps its depth as item_level. Leaves get item_type 1.
     */
    private fun setChapterLevel(list: MutableList<RandomChapter>?, level: Int, isSyn: Boolean, ids: List<String>?, parentLock: String = "") {
        list?.forEach {
            if (level > chapterMaxLevel) {
                chapterMaxLevel = level
            }
            it.is_checked = false
            it.item_level = level
            // With unlock type "2", every node is forced unlocked before its children are visited.
            if ((randomBean?.rand_unlock_type) == "2"){
                it.is_unlock = "1"
            }else{
                // A non-root node copies its parent's is_unlock unless the parent is "1". A locked
                // parent therefore locks its whole subtree, while an unlocked parent keeps each
                // child's own value. Example: parent "0", child "1" gives a child of "0".
                if (level != 0 && parentLock != "1"){
                    it.is_unlock = parentLock
                }
            }
            if (it.list.isNullOrEmpty()) {
                it.item_type = 1
                // A saved selection is restored only on unlocked leaves whose id appears in the
                // history's sub list.
                if (isSyn && it.is_unlock == "1") {
                    if (ids != null && ids.contains(it.chapter_id)) {
                        it.is_checked = true
                    }
                }
            }
            // Passes the node's is_unlock after the change above, so locks cascade down every
            // level.
            setChapterLevel(it.list, level + 1, isSyn, ids, it.is_unlock)
        }
    }


    /**
     * True when the node or any descendant has is_unlock other than "1"; it sets the lock flag on
     * each top-level subject tag.
     */
    private fun getIsLock(bean: RandomChapter): Boolean {
        if ("1" != bean.is_unlock) {
            return true
        } else {
            bean.list.forEach {
                if (getIsLock(it)) {
                    return true
                }
            }
        }
        return false
    }


    override fun selectTabIndex(isSyn: Boolean, index: Int) {
        randomBean?.let {
            // An index past the tab list is ignored and nothing is rebuilt.
            if (it.question_tab.size > index) {
                var tab = it.question_tab[index]
                this.tabId = tab.id
                this.tab_key = tab.key
                this.tab_type = tab.type
                this.tab_name = tab.rand_title
                this.sheet_random_type = tab.is_rand_exam
                // The tab's own catalogue title, or the default when it is empty, is used only
                // when checkNullOrEmptyReturn0(book_id) yields "0"; otherwise the default title is
                // kept.
                catalogue_title = if (checkNullOrEmptyReturn0(book_id) == "0") {
                    emptyWithDefault(tab.catalogue_title, "学科章节")
                } else {
                    "学科章节"
                }
                var list = tab.chapter_list
                val isHaveYear = tab.is_rand_year == "1"

                // History is restored only when syncing is requested and this tab's id and key
                // equal the ones saved in pro_history.
                setTopSelectData(list, isHaveYear, isSyn && (this.tabId == this.randomBean?.pro_history?.tab_id && this.tab_key == this.randomBean?.pro_history?.tab_key))
            }
        }
    }

    /**
     * Book-mode counterpart of selectTabIndex: it always uses book_chapter and the bean-level
     * is_rand_year.
     */
    override fun setBookYearSubType(isSyn: Boolean) {
        randomBean?.let {
            setTopSelectData(it.book_chapter, it.is_rand_year == "1", isSyn)
        }
    }

    private fun setTopSelectData(chapter_list: MutableList<RandomChapter>, isHaveYear: Boolean, isSyn: Boolean) {
        // Clears the old selection and strips expanded rows from the previously stored tree before
        // the new tree replaces it. chapterMaxLevel is then reset so it reflects only the new
        // tree.
        selectSubIds.clear()
        changeProChaptersSelect(QuestionConstants.getRandomChapters(),0)
        chapterMaxLevel = 0
        val list = this.randomBean?.pro_history?.sub?.split(",")
        setChapterLevel(chapter_list, 0, isSyn, list)
        // Stores the prepared tree globally; changeSubSelect, changeSubSelectByTag and
        // goToSubSelect all read it from there.
        QuestionConstants.setRandomChapters(chapter_list)
        val yearList = mutableListOf<RandFlowTag>()
        var yearIndex = 0
        if (isHaveYear) {
            if (isSyn && (this.randomBean?.pro_history?.max_year ?: "").isEmpty() && (this.randomBean?.pro_history?.min_year ?: "")
                            .isEmpty() && (this.randomBean?.pro_history?.year ?: "").isNotEmpty() && (this.randomBean?.pro_history?.year ?: "") == "all") {
                yearIndex = 0
            }
            // Index 0 of the year row is always "all", carrying the response's range as "max,min";
            // listed years follow, so a match at list index i selects row index i + 1.
            yearList.add(RandFlowTag("全部", true, false, "all").apply {
                result = "$maxYear,$minYear"
            })
            var chooseYear = TiKuOnLineHelper.getYearStringByYear((this.randomBean?.pro_history?.year ?: ""))
            ExampleUtil.randomYearList.forEachIndexed { index, s ->
                val yearStr = s
                yearList.add(RandFlowTag(yearStr, false, false, "").apply {
                    result = TiKuOnLineHelper.getYearByYearString(yearStr)
                })
                if (isSyn && yearStr == chooseYear) {
                    yearIndex = index + 1
                }
            }
            // A saved custom range is appended last and selected, labelled "min-max" with result
            // "max,min". Example: min 2015, max 2020 gives label "2015-2020" and result
            // "2020,2015". Without a saved range, a placeholder custom tag with tag "select" is
            // appended instead.
            if (isSyn && checkNotEmpty(this.randomBean?.pro_history?.max_year) && checkNotEmpty(this.randomBean?.pro_history?.min_year)) {
                yearList.add(RandFlowTag("${this.randomBean?.pro_history?.min_year}-${this.randomBean?.pro_history?.max_year}", false, false, "select").apply {
                    this.result = "${this@RandomPresenter.randomBean?.pro_history?.max_year},${this@RandomPresenter.randomBean?.pro_history?.min_year}"
                })
                yearIndex = yearList.lastIndex
            } else {
                yearList.add(RandFlowTag("自定义", false, false, "select"))
            }
        }
        mView.changeSubMenuName(catalogue_title)
        val subList = mutableListOf<RandFlowTag>()
        var subIndexList = hashSetOf<Int>()
        var locks = false
        var isAllSubSelect = true
        chapter_list.forEach {
            val lock = getIsLock(it)
            if (lock) {
                locks = true
            }
            // One subject tag per top-level chapter, locked when anything inside it is locked;
            // indices are stored +1 because "all" is inserted at 0 afterwards.
            subList.add(RandFlowTag(it.title, false, lock, it.chapter_id))
            if (isSyn) {
                // A chapter is pre-selected when it is unlocked and contains at least one saved
                // leaf id; any chapter that misses clears isAllSubSelect.
                this.randomBean?.pro_history?.sub?.split(",")?.let { list ->
                    if (!lock && checkChapterIncludeId(it, list)) {
                        subIndexList.add(chapter_list.indexOf(it) + 1)
                    } else {
                        isAllSubSelect = false
                    }
                }
            }
        }
        subList.add(0, RandFlowTag("全部", true, locks, "all"))
        // When every top-level chapter qualified, or no saved sub existed, only "all" (index 0) is
        // selected instead of each chapter.
        if (isSyn && isAllSubSelect) {
            subIndexList.clear()
            subIndexList.add(0)
        }
        // This local typeList shadows the field; this.typeList below refers to the field's type
        // codes.
        val typeList = mutableListOf<RandFlowTag>()
        var typeIndexList = hashSetOf<Int>()
        typeList.add(RandFlowTag("全部", true, false, "all").apply { result = "" })
        this.typeList.forEachIndexed { index, s ->
            if (isSyn) {
                this.randomBean?.pro_history?.type?.let {
                    val strings = it.split(",")
                    if (strings.contains(s)) {
                        typeIndexList.add(index + 1)
                    }
                }
            }
            typeList.add(RandFlowTag(TiKuOnLineHelper.getTypeNameByType(s), false, false, "").apply {
                result = s
            })
        }
        // When no saved type matched, or when not syncing, "all" at index 0 is selected.
        if (typeIndexList.isNullOrEmpty()) {
            typeIndexList.clear()
            typeIndexList.add(0)
        }
        // Four layouts follow from two facts: whether there is a type row (more than one type
        // code) and whether the tab has years. The last argument enables chapter drill-down only
        // for a nested tree on a tab other than "sheet_muster".
        if (this.typeList.size <= 1 && !isHaveYear) {
            isOnlySub = true
            mView.initSubjectTab(subList, this.randomBean?.pro_history?.show_chapter == "1", subIndexList)
            mView.showSubLayout(subList, chapterMaxLevel > 0 && this.tab_key != "sheet_muster")
        } else if (this.typeList.size <= 1 && isHaveYear) {
            isOnlySub = false
            mView.initYearTab(yearList, yearIndex)
            mView.initSubjectTab(subList, this.randomBean?.pro_history?.show_chapter == "1", subIndexList)
            mView.showYearSubLayout(subList, yearList,chapterMaxLevel > 0 && this.tab_key != "sheet_muster")
        } else if (!isHaveYear) {
            isOnlySub = false
            mView.initSubjectTab(subList, this.randomBean?.pro_history?.show_chapter == "1", subIndexList)
            mView.initTypeTab(typeList, typeIndexList)
            mView.showTypeSubLayout(subList, typeList,chapterMaxLevel > 0 && this.tab_key != "sheet_muster")
        } else {
            isOnlySub = false
            mView.initYearTab(yearList, yearIndex)
            mView.initSubjectTab(subList, this.randomBean?.pro_history?.show_chapter == "1", subIndexList)
            mView.initTypeTab(typeList, typeIndexList)
            mView.showYearSubTypeLayout(subList, yearList, typeList,chapterMaxLevel > 0 && this.tab_key != "sheet_muster")
        }

        // Runs after the rows are initialised so the view receives the leaf ids restored by
        // setChapterLevel.
        if (isSyn) {
            changeSubSelect(this.randomBean?.pro_history?.show_chapter == "1")
        }

        var source = this.randomBean?.pro_history?.source

        var sourceList = mutableListOf<RandFlowTag>()
        // The row offers the same five tags in both cases; only the labels differ, naming the book
        // when there is one.
        if (checkNullOrEmptyReturn0(book_id) != "0") {
            sourceList.add(RandFlowTag("全部", false, false, "all"))
            sourceList.add(RandFlowTag("本书中我的错题", false, false, "wrong"))
            sourceList.add(RandFlowTag("本书中我的收藏", false, false, "collection"))
            sourceList.add(RandFlowTag("本书中未做的", false, false, "unfinished"))
            sourceList.add(RandFlowTag("本书中已做的", false, false, "finished"))
        } else {
            sourceList.add(RandFlowTag("全部", false, false, "all"))
            sourceList.add(RandFlowTag("错题", false, false, "wrong"))
            sourceList.add(RandFlowTag("收藏", false, false, "collection"))
            sourceList.add(RandFlowTag("未做的", false, false, "unfinished"))
            sourceList.add(RandFlowTag("已做的", false, false, "finished"))
        }
        var sourceIndex = 0
        if (isSyn) {
            when (source) {
                "all" -> sourceIndex = 0
                "wrong" -> sourceIndex = 1
                "collection" -> sourceIndex = 2
                "unfinished" -> sourceIndex = 3
                "finished" -> sourceIndex = 4
            }
        }else{
            // Outside sync the bundle preset applies; note that "collect" here, not "collection",
            // maps to index 2.
            when (sourceSelect) {
                "wrong" -> sourceIndex = 1
                "collect" -> sourceIndex = 2
            }
        }
        mView.initSourceTab(sourceList, sourceIndex)


        var cut: String? = this.randomBean?.pro_history?.cut

        var cutList = mutableListOf<RandFlowTag>()
        cutList.add(RandFlowTag("全部", false, false, "0"))
        cutList.add(RandFlowTag("未斩的", false, false, "1"))
        cutList.add(RandFlowTag("已斩的", false, false, "2"))

        // Defaults to index 1, the tag "1"; a saved cut of "0", "1" or "2" overrides it only when
        // syncing.
        var cuIndex = 1
        if (isSyn && cut != null) {
            when (cut) {
                "0" -> cuIndex = 0
                "1" -> cuIndex = 1
                "2" -> cuIndex = 2
            }
        }
        mView.initCutTab(cutList, cuIndex)

        val num: String? = this.randomBean?.pro_history?.num


        var numList = mutableListOf<RandFlowTag>()
        numList.add(RandFlowTag("15题", false, false, "number").apply { result = "15" })
        numList.add(RandFlowTag("30题", false, false, "number").apply { result = "30" })
        numList.add(RandFlowTag("50题", false, false, "number").apply { result = "50" })
        numList.add(RandFlowTag("100题", false, false, "number").apply { result = "100" })
        var numIndex = when {
            num == "15" -> 0
            num == "30" -> 1
            num == "50" -> 2
            num == "100" -> 3
            else -> 0
        }
        // A saved count outside the presets is shown as a fifth tag and selected. Example: num
        // "20" gives the tag "20题" with result "20" at index 4. Otherwise that slot is an empty
        // custom placeholder.
        if (isSyn && num != "0" && num != "15" && num != "30" && num != "50" && num != "100") {
            numList.add(RandFlowTag("${num}题", false, false, "number_a").apply { result = num.toString() })
            numIndex = 4
        } else {
            numList.add(RandFlowTag("自定义", false, false, "number_a").apply { result = "" })
        }

        // Without sync the first preset, 15, is always selected.
        mView.initNumTab(numList, if (isSyn) numIndex else 0)

        val model: String? = this.randomBean?.pro_history?.model


        // Index 0 carries result "3", while indices 1 and 2 carry results "1" and "2"; so saved
        // "1" or "2" selects the matching tag and any other value falls back to index 0.
        var modelIndex = 0
        if (isSyn) {
            when (model) {
                "1" -> modelIndex = 1
                "2" -> modelIndex = 2
            }
        }

        var modelList = mutableListOf<RandFlowTag>()
        modelList.add(RandFlowTag("练习", false, false, "model").apply { result = "3" })
        modelList.add(RandFlowTag("快刷", false, false, "model").apply { result = "1" })
        modelList.add(RandFlowTag("考试", false, false, "model").apply { result = "2" })
        mView.initModelTab(modelList, modelIndex)


    }

    /**
     * 递归改变章节选择状态
     */
    private fun changeProChaptersSelect(mutableList: MutableList<RandomChapter>?, level: Int, isCheckSelect: Boolean = false) {
        mutableList?.let {
            // Walks backwards so that removing an element does not shift the indices still to be
            // visited.
            for (i in it.size - 1 downTo 0) {
                // Leaves are re-checked from selectSubIds only when isCheckSelect is set; every
                // other node is unchecked, and all nodes are collapsed.
                if (it[i].item_type == 1 && isCheckSelect) {
                    it[i].is_checked = selectSubIds.contains(it[i].chapter_id)
                } else {
                    it[i].is_checked = false
                }
                it[i].setExpanded(false)
                // A node whose item_level differs from this depth is an expanded child row sitting
                // in the parent's list; its subtree is cleared and the row removed, leaving only
                // nodes of this level.
                if (it[i].item_level != level) {
                    changeProChaptersSelect(it[i].list, level + 1, isCheckSelect)
                    it.removeAt(i)
                } else if (it[i].item_type != 1) {
                    changeProChaptersSelect(it[i].list, level + 1, isCheckSelect)
                }
            }
        }
    }

    /**
     * Rebuilds selectSubIds from the checked leaves of the stored tree and reports it to the view.
     */
    override fun changeSubSelect(showChapter: Boolean) {
        selectSubIds.clear()
        val chapters = QuestionConstants.getRandomChapters()
        for (i in chapters.indices) {
            when {
                // Only entries whose getLevel() is 0 are visited here, and children are reached
                // through their parent, so a leaf that appears twice in the list is not added
                // twice.
                chapters[i].getLevel() == 0 -> {
                    if (chapters[i].item_type == 1) {
                        if (chapters[i].is_checked) {
                            selectSubIds.add(chapters[i].chapter_id)
                        }
                    } else {
                        changeSubChildSelect(chapters[i].list, 1)
                    }
                }
            }
        }
        mView.changeSubSelectResult(selectSubIds,false,showChapter)
    }

    private fun changeSubChildSelect(list: MutableList<RandomChapter>, level: Int) {
        for (i in list.indices) {
            if (list[i].getLevel() == level) {
                if (list[i].item_type == 1) {
                    if (list[i].is_checked) {
                        selectSubIds.add(list[i].chapter_id)
                    }
                } else {
                    changeSubChildSelect(list[i].list, level + 1)
                }
            }
        }
    }

    /**
     * Fills selectSubIds from the subject-row tags. Any tag "all" selects every leaf, and
     * otherwise every leaf under each top-level chapter whose id matches a tag is selected. An
     * empty list leaves the selection empty. Unlike changeSubSelect, it does not notify the view.
     */
    override fun changeSubSelectByTag(list: MutableList<RandFlowTag>) {
        selectSubIds.clear()
        if (list.isNotEmpty()) {
            val containYear = list.count { it.getTag() == "all" } > 0
            val chapters = QuestionConstants.getRandomChapters()
            for (i in chapters.indices) {
                when {
                    chapters[i].getLevel() == 0 -> {
                        if (containYear) {
                            if (chapters[i].item_type == 1) {
                                selectSubIds.add(chapters[i].chapter_id)
                            } else {
                                addChildSubSelect(chapters[i].list)
                            }
                        } else {
                            val contain = list.count { it.getTag() == chapters[i].chapter_id }
                            if (contain > 0) {
                                if (chapters[i].item_type == 1) {
                                    selectSubIds.add(chapters[i].chapter_id)
                                } else {
                                    addChildSubSelect(chapters[i].list)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds every leaf below the given nodes, whatever their is_unlock value.
     */
    private fun addChildSubSelect(list: MutableList<RandomChapter>) {
        for (i in list.indices) {
            if (list[i].item_type == 1) {
                selectSubIds.add(list[i].chapter_id)
            } else {
                addChildSubSelect(list[i].list)
            }
        }
    }

    override fun goToSubSelect() {
        // Collapses the stored tree and re-applies the current checks so the chapter picker opens
        // in a consistent state.
        changeProChaptersSelect(QuestionConstants.getRandomChapters(),0,true)
        ARouter.getInstance().build("/online/RandomCActivity").withString("title", this.catalogue_title).navigation()
    }

    /**
     * Builds a title of the form prefix_year_source_count. Example: tab_name "X", year tag "all",
     * a "wrong" source named "错题" and a count named "30题" give "X_错题_30题".
     */
    override fun changeRandomName(yearTabs: RandFlowTag?, sourceTabs: RandFlowTag?, numTabs: RandFlowTag?) {
        val sb = StringBuffer()
        if (checkNullOrEmptyReturn0(book_id) != "0") {
            sb.append("本书题目_")
        } else {
            sb.append(tab_name + "_")
        }
        yearTabs?.also {
            val tag = it.getTag()
            val result = it.getResult()
            // "all" adds nothing to the title. A "select" result "2020,2015" adds "2015至2020_"; a
            // "select" tag with no comma in its result adds nothing.
            if (tag == "all" || tag == "select") {
                if (tag == "select") {
                    var list = result.split(",")
                    if (list.size > 1) {
                        sb.append(list[1])
                        sb.append("至")
                        sb.append(list[0])
                        sb.append("_")
                    }
                }
            } else {
                sb.append(TiKuOnLineHelper.getYearStringByYear(result))
                sb.append("_")
            }
        }
        sourceTabs?.let {
            if (it.getTag() != "all") {
                sb.append(it.getName() + "_")
            }
        }
        numTabs?.let {
            sb.append(it.getName())
        }
        mView.showRandomName(sb.toString())
    }


    override fun getRandomQuestionPro(randomTitle: String, yearTabs: RandFlowTag?, typeTabs: MutableList<RandFlowTag>?, sourceTabs: RandFlowTag?, cutTabs: RandFlowTag?, numTabs: RandFlowTag?, modelTabs: RandFlowTag?,isShowChapter: Boolean) {
        // Each required row is checked in turn; the first missing one shows its own toast and
        // stops, and connectivity is checked after them.
        if (sourceTabs == null) {
            ToastUtils.showShort("请选择来源")
            return
        }
        if (cutTabs == null) {
            ToastUtils.showShort("请选择斩题状态")
            return
        }
        if (numTabs == null) {
            ToastUtils.showShort("请选择题量")
            return
        }

        if (modelTabs == null) {
            ToastUtils.showShort("请选择模式")
            return
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("该功能不支持离线答题，当前无网络，请检查网络设置")
            return
        }

        val year: String? = yearTabs?.getResult()
        // Leaf ids from the chapter selection; this is an empty string when nothing is selected,
        // and type is null when no type tag is chosen.
        val sub = selectSubIds.joinToString(",") { it }
        val type: String? = if (typeTabs.isNullOrEmpty()) null else typeTabs.joinToString(",") { it.getResult() }

        // With unlock type "2" and the bean not unlocked, the same parameters go to the trial
        // dialog instead of starting a request.
        if (randomBean?.rand_unlock_type == "2"){
            if (randomBean?.is_unlock != "1") {
                mView.showTryUseDialog(randomTitle,
                    year,
                    yearTabs?.getTag() == "all",
                    sub,
                    type,
                    numTabs.getResult(),
                    sourceTabs.getTag() as String,
                    cutTabs.getTag() as String,
                    randomBean?.is_rand_question == "1",
                    modelTabs.getResult())
                return
            }
        }
        getRandomQuestion(randomTitle, year, yearTabs?.getTag() == "all", sub, type, numTabs.getResult(), sourceTabs.getTag() as String, cutTabs.getTag() as String, modelTabs.getResult(),isShowChapter)
    }

    /**
     * Saves the chosen configuration, counts matching questions, and only when the count is above
     * 0 chains to getRandomQuestionNext.
     */
    override fun getRandomQuestion(randomTitle: String, year: String?,isAllYear:Boolean, sub: String?, type: String?, num: String?, source: String?, cut: String?, model: String?,isShowChapter: Boolean) {
        mView.showLoadingQuestionLayout(SpanUtils().append("正在搜索符合您指令的题目...").create())
        var randomHBean = RandomHBean().apply {
            this.tab_id = this@RandomPresenter.tabId
            this.tab_key = this@RandomPresenter.tab_key
            // A year result with a comma is stored as an ordered range and year itself is left
            // unset. Example: "2020,2015" gives min_year 2015 and max_year 2020. An empty year or
            // the "all" tag stores "all".
            if (isAllYear) {
                this.year = "all"
            } else {
                if (year.isNullOrEmpty()) {
                    this.year = "all"
                } else if (year.contains(",")) {
                    val listEx = year.split(",")
                    val startEx = if (listEx.isNotEmpty()) Integer.parseInt(checkNullOrEmptyReturn0(listEx[0])) else 0
                    val endEx = if (listEx.size > 1) Integer.parseInt(checkNullOrEmptyReturn0(listEx[1])) else 0
                    this.min_year = "${startEx.coerceAtMost(endEx)}"
                    this.max_year = "${startEx.coerceAtLeast(endEx)}"
                } else {
                    this.year = year
                }
            }
            if (sub != null) {
                this.sub = sub
            }
            if (type.isNullOrEmpty()) {
                this.type = "all"
            } else {
                this.type = type
            }
            this.is_type = if (isQuestionType) "2" else "1"
            this.source = source ?: ""
            this.cut = cut ?: ""
            this.num = num ?: ""
            this.model = model ?: "3"
            this.show_chapter = if (isShowChapter) "1" else "0"
        }
        // Replacing pro_history here means a later setTopSelectData call with sync restores
        // exactly this configuration.
        this.randomBean?.pro_history = randomHBean
        // Saving the configuration runs on its own, and both its result and its error are ignored.
        var disposable = AllModelSingleton.getTiKuLineModel()
                .commitRandomConfig(app_id, app_type, GsonUtils.toJson(randomHBean), book_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                })

        addDispose(disposable)

        // The type string is sent in the first type slot when isQuestionType is set and in the
        // second slot otherwise.
        disposable = AllModelSingleton.getTiKuLineModel()
                .getRandomProQNum(
                        this.book_id, this.tab_key, year, sub, if (isQuestionType) type else null, if (isQuestionType) null else type, cut, app_id, app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val proBean = it
                    val sb = SpanUtils()
                    // The count that matches the chosen source is used, with "all" and unknown
                    // sources falling back to all_num. checkNullOrEmptyReturn0 supplies a fallback
                    // before parsing.
                    val size = when (source) {
                        "wrong" -> {
                            sb.append("您的错题中，").append("\n")
                            Integer.parseInt(checkNullOrEmptyReturn0(proBean.wrong_num))
                        }
                        "collection" -> {
                            sb.append("您的收藏题中，").append("\n")
                            Integer.parseInt(checkNullOrEmptyReturn0(proBean.coll_num))
                        }
                        "unfinished" -> {
                            sb.append("您未做的题中，").append("\n")
                            Integer.parseInt(checkNullOrEmptyReturn0(proBean.not_num))
                        }
                        "finished" -> {
                            sb.append("您已做的题中，").append("\n")
                            Integer.parseInt(checkNullOrEmptyReturn0(proBean.do_num))
                        }
                        else -> {
                            Integer.parseInt(checkNullOrEmptyReturn0(proBean.all_num))
                        }
                    }
                    sb.append("共 ").append(size.toString()).setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7)).append(" 题符合您的指令，")
                    sb.append("\n").append("您的题量设定为 ").append(num.toString()).setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7)).append(" 题，智能抽取中...")

                    // A count of 0 or less, or a failed count request, ends loading without
                    // fetching questions.
                    if (size <= 0) {
                        mView.randomQuestionFinish()
                    } else {
                        mView.changeLoadingQuestionLayout(sb.create())
                        getRandomQuestionNext(randomTitle, year, sub, type, num, source, cut, size.toString(), model)
                    }
                }, {
                    mView.randomQuestionFinish()
                })
        addDispose(disposable)

    }

    private fun getRandomQuestionNext(randomTitle: String, year: String?, sub: String?, type: String?, num: String?, source: String?, cut: String?, countStr: String, model: String?) {
        // The time is taken before the request and passed to both the mapper and the result
        // handler.
        val currentTime = TimeUtils.getNowMills()
        getQDisposable = AllModelSingleton.getTiKuLineModel().getRandomQuestion(this.book_id, this.tab_key, year, sub, if (isQuestionType) type else null, if (isQuestionType) null else type, num, source, cut, "1", app_id, app_type)
                .flatMap(RandomQuestionNextMapper(this, model, randomTitle, currentTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RandomQuestionNextHandler(this, year, sub, type, num, source, cut, randomTitle, countStr, model, currentTime), {
                    mView.randomQuestionFinish()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })

    }

    override fun goToBuyRandom() {
        ARouterUtils.goToShopDetailActivity(randomBean?.service_id, 1,app_id, app_type)
    }

    override fun goToHistory() {
        ARouter.getInstance().build("/online/RandomHistoryActivity").withString("book_id", book_id).withString("app_id", app_id).withString("app_type", app_type).navigation()

    }

    override fun clearRequest() {
        // Cancels only the pending question fetch; other subscriptions stay with addDispose.
        getQDisposable?.dispose()
    }

    override fun unlockSubject() {
        // "sheet_muster" tabs open their group screen with tabId as category_id and close this
        // one; other tabs hand the view a jump link built from app_type and tab_key.
        if (tab_key == "sheet_muster") {
            ARouter.getInstance().build("/online/MockaoGroupActivity").withString("category_id", tabId).withString("app_id", app_id).withString("app_type", app_type).navigation()
            mView.finishActivity()
        } else {
            mView.unlockJumpUrl("example://Event?event_code=jump_tiku_home&app_type=$app_type&tab_key=$tab_key")
        }
    }

    override fun commitRandomHistorySetting(isSyn: Boolean) {
        // Saved locally first, so the next getRandomData reads the new flag; the server receives
        // "2" for sync and "1" otherwise, and its result is ignored.
        TiKuOnLineHelper.saveRDHistorySyn(isSyn)
        val disposable = AllModelSingleton
                .getTiKuLineModel()
                .commitRandomConfigStatus(if (isSyn) "2" else "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                })
        addDispose(disposable)
    }

    /**
     * True when the node is a leaf whose id is in ids, or when any leaf below it is; a null ids
     * list always gives false.
     */
    private fun checkChapterIncludeId(chapter: RandomChapter, ids: List<String>?): Boolean {
        val list = chapter.list
        if (list.isNullOrEmpty()) {
            if (ids != null && ids.contains(chapter.chapter_id)) {
                return true
            }
        } else {
            chapter.list.forEach { childIt ->
                if (checkChapterIncludeId(childIt, ids)) {
                    return true
                }
            }
        }
        return false
    }

}
