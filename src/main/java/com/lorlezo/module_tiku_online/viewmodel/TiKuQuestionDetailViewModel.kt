/*
 * Shared state of the question detail screen, kept in a ViewModel so the host and every question
 * page read the same instance. Plain fields hold the question list and launch parameters, and the
 * MutableLiveData fields carry settings and events that pages observe. Several properties use
 * @get:JvmName so that their generated getters get other JVM names; the explicit getX and isX
 * functions at the end can then use the plain names without a platform declaration clash.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0

/**
 * 题目详情：宿主与各题页共享的数据和事件（按 question_id 区分的事件只由对应的题页处理）
 */
class TiKuQuestionDetailViewModel : ViewModel() {
    /**
     * The list is indexed by currentPosition and replaced as a whole.
     */
    var list: List<QuestionBean> = arrayListOf()
    @get:JvmName("materialListValue")
    var materialList: List<MaterialsBean>? = null
    var tagMap = HashMap<String, MutableLiveData<List<TiKuQuestionTagBean>>>()
    var cutOptionsMap = HashMap<String, ArrayList<String>>()
    /**
     * LinkedHashMap keeps the answers in the order they were first put.
     */
    var examAnswerList = LinkedHashMap<String, OnlineUserAnswerCacheBean>()
    var examCacheAnswerList = arrayListOf<String>()
    var clearQuestionList = arrayListOf<String>()

    /**
     * It starts with no value; currentQuestion reads that as position 0.
     */
    var currentPosition = MutableLiveData<Int>()
    @get:JvmName("isSeeLiveData")
    var isSee = MutableLiveData<Boolean>()
    @get:JvmName("changeLiveData")
    var change = MutableLiveData<Float>()
    var night = MutableLiveData<Boolean>()
    var next = MutableLiveData<Boolean>()
    var showNextChapter = MutableLiveData<Int>()
    var cutStateChange = MutableLiveData<String>()
    var redoQuestion = MutableLiveData<String>()
    var enterAnswerRefresh = MutableLiveData<String>()
    var enterAnswerClick = MutableLiveData<Boolean>()
    var editEnterAnswerClick = MutableLiveData<Boolean>()
    var showBottomRightWrong = MutableLiveData<Boolean>()
    var commitBottomRightWrong = MutableLiveData<Int>()
    @get:JvmName("playTCAllIndexValue")
    var playTCAllIndex = MutableLiveData<Int>()
    @get:JvmName("playTCAllIndexChangeLiveData")
    var playTCAllIndexChange = MutableLiveData<Int>()

    @get:JvmName("appIDValue")
    var appID = ""
    @get:JvmName("appTypeValue")
    var appType = ""
    var tabKey = ""
    var tabType = ""
    @get:JvmName("sheetIDValue")
    var sheetID = ""
    var sheetTypeId = ""
    @get:JvmName("chapterIdValue")
    var chapterId = ""
    var chapterParentId = ""
    var bookId: String? = ""
    var vodClassId: String? = ""
    var vodId: String? = ""
    var title = ""
    var childTitle: String? = ""
    var commentSource = ""
    @get:JvmName("tcRealTabKeyValue")
    var tcRealTabKey = ""
    @get:JvmName("tcRealTabTypeValue")
    var tcRealTabType = ""
    var commentRuleImg = ""
    var commentRuleDes = ""
    @get:JvmName("randomTimeValue")
    var randomTime = 0L
    var parentFragmentViewpagerHeight = 0

    @get:JvmName("isExamValue")
    var isExam = false
    var isReview = false
    var haveAnswerModel = false
    @get:JvmName("isHaveCutQValue")
    var isHaveCutQ = false
    var examOutChopQ = false
    @get:JvmName("isFromTCValue")
    var isFromTC = false
    @get:JvmName("isFromRandomValue")
    var isFromRandom = false
    @get:JvmName("isHaveCRewardValue")
    var isHaveCReward = false

    /**
     * With three questions, position 5 gives null; an unset position gives the first question.
     */
    val currentQuestion: QuestionBean?
        get() = list.getOrNull(currentPosition.value ?: 0)

    /**
     * It is a display string: twenty questions give "20".
     */
    val maxIndex: String
        get() = list.size.toString()

    /**
     * Turns the zero-based page into the shown number, so position 0 gives "1"; with maxIndex this
     * forms text such as "1/20" in ExplainTopLayout.
     */
    fun getCurrentIndex(position: Int): String = (position + 1).toString()

    /** 评论等按题目所属章节取 id，题目没有时用本次做题的章节 */
    fun getAdChapterId(bean: QuestionBean?): String =
        if (checkNullOrEmptyReturn0(bean?.chapter_id) != "0") bean!!.chapter_id else chapterId

    /**
     * These give Java callers the plain names and return the same fields as the renamed getters.
     */
    fun getMaterialList() = materialList
    fun isSee() = isSee
    fun getChange() = change
    fun getPlayTCAllIndexChange() = playTCAllIndexChange
    fun isFromTC() = isFromTC
    fun isExam() = isExam
    fun isHaveCutQ() = isHaveCutQ
    fun isFromRandom() = isFromRandom
    fun isHaveCReward() = isHaveCReward
    fun getPlayTCAllIndex() = playTCAllIndex
    fun getAppID() = appID
    fun getAppType() = appType
    fun getSheetID() = sheetID
    fun getChapterId() = chapterId
    fun getTcRealTabKey() = tcRealTabKey
    fun getTcRealTabType() = tcRealTabType
    fun getRandomTime() = randomTime
}
