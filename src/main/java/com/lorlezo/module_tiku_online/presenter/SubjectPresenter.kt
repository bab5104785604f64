/*
 * Loads a chapter tree for an online question-bank screen and shows it in the view. The list is
 * the wrong, collected, note or home list, chosen by the type read from the launch bundle.
 * initData must run before getData: it fills the identifiers and snapshots the current year and
 * vod filter strings. initTopLayout compares against that snapshot and also sets showSift, and
 * getChapterList then reads showSift to decide whether the home request carries filter parameters.
 * The fetched list is walked on an IO thread by getLevel, which annotates every node and gathers
 * leaf chapters into allNextChapterList. On the main thread the view then receives the list, an
 * optional answer record and, for test or daily tabs, a top ad.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.library.adapter.base.entity.node.BaseNode
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolData
import com.lorlezo.lib_model.bean.linetiku.OnLineTiKuSearchBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.SubjectContract

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class SubjectPresenter : BasePresenter<SubjectContract.View>(), SubjectContract.Presenter {
    private var TAG = "SubjectPresenter"
    private var mModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    var wrong_type: String = ""
    var tab_key = ""
    var tab_type = ""
    var title: String? = ""
    var app_type = ""
    var app_id = ""
    var user_id = ""
    var type: String? = null
    private var school_is_search = false
    private var showSelect = false
    private var showSift = false
    var isRefreshData = false
    private var schoolSearchRecorder = "" // 院校搜索历史记录
    var year = "" // 年份
    var maxMinYear = "" // 大于或者小于某个年份
    /**
     * Flat list of leaf chapters built by getLevel, with parent and unlock data. It is cleared
     * before each rebuild and when loading fails, so it never mixes results from two loads.
     */
    var allNextChapterList = mutableListOf<NextChapterBean>()
    /**
     * Last seen year and vod filter texts, which initTopLayout compares against to detect a filter
     * change.
     */
    var tempYearSiftStr = ""
    var tempYearVodStr = ""

    override fun initData(bundle: Bundle?) {
        // type and wrong_type come from the same key. With a bundle that lacks the key, type
        // becomes "default" but wrong_type becomes "". With no bundle at all, type is null, and
        // getData then falls back to "default".
        type = bundle?.getString("wrong_type", "default")
        title = bundle?.getString("title", "")
        tab_type = bundle?.getString("tab_type") ?: ""
        tab_key = bundle?.getString("tab_key") ?: ""
        wrong_type = bundle?.getString("wrong_type") ?: ""
        school_is_search = bundle?.getBoolean("school_is_search") ?: false
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
        user_id = bundle?.getString("user_id") ?: ""
        showSelect = bundle?.getBoolean("show_year_select") ?: false
        // An empty or "0" user id falls back to the id stored for this app_id.
        if (user_id.checkEmpty() || user_id == "0") {
            user_id = UserUtils.getUserIDByAppId(app_id)
        }
        // Taking the snapshot here means the first initTopLayout call reports no change unless the
        // stored selection moved between initData and getData.
        val homeSelectYear = TiKuOnLineHelper.getHomeSelectYear(app_type)
        tempYearSiftStr = TiKuOnLineHelper.getYearStringByYear(homeSelectYear ?: "")
        val homeSelectVod = TiKuOnLineHelper.getHomeSelectVod(app_type)
        tempYearVodStr = TiKuOnLineHelper.getVodStringByVod(homeSelectVod ?: "")
    }

    override fun getData() {
        initTopLayout()
        // Order matters: initTopLayout sets showSift, which getChapterList uses to build the home
        // request.
        getChapterList(type ?: "default", app_id, app_type)
    }

    override fun refresh() {
    }

    override fun requestUnlock(type: String, item: UnlockBean) {
        // Only chapter beans can be unlocked here; any other UnlockBean is ignored. A missing
        // chapter_id is sent as an empty string.
        if (item is OnLineChapterBean) {
            val unlockObservable = mModel
                    .unlockChapter(app_id, app_type, user_id, tab_key, item.chapter_id
                            ?: "", type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { mView.unlockSuccess() }, Consumer { throwable: Throwable ->
                        throwable.printStackTrace()
                        // Failures are only printed and toasted; unlockSuccess is not called.
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    })
            addDispose(unlockObservable)
        }
    }


    /**
     * 获取院校搜索记录
     */
    override fun getTiKuSearchRecord() {
        // The record is a JSON object keyed by tab_key, whose value holds an OnLineSchoolData as
        // JSON. An empty record, a missing key or a failed request all fall back to the nationwide
        // label.
        val disposable = mModel.getTiKuSearch(user_id, app_id, app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { searchBean: OnLineTiKuSearchBean ->
                    schoolSearchRecorder = searchBean.record ?: ""
                    if (schoolSearchRecorder.isEmpty()) {
                        mView.showSchoolSearch("全国院校", tab_key)
                    } else {
                        val school_record = JSONObject(schoolSearchRecorder).optString(tab_key)
                        if (school_record.isNullOrEmpty()) {
                            mView.showSchoolSearch("全国院校", tab_key)
                        } else {
                            val dataBean = Gson().fromJson<OnLineSchoolData>(school_record, object : TypeToken<OnLineSchoolData>() {}.type)
                            mView.showSchoolSearch(dataBean.school_title ?: "", tab_key)
                        }
                    }
                }, Consumer { _: Throwable? -> mView.showSchoolSearch("全国院校", tab_key) })
        addDispose(disposable)
    }

    /**
     * 跳转到院校选择页面
     */
    override fun goToSchoolSelect() {
        // schoolSearchRecorder stays empty until getTiKuSearchRecord has succeeded, so the
        // selection page may receive an empty history.
        ARouter.getInstance().build("/online/SelectSchoolActivity")
                .withString("tab_key", tab_key)
                .withString("from_school_type", "question_type")
                .withString("school_search_recorder", schoolSearchRecorder)
                .navigation()

    }

    private fun initTopLayout() {
        val homeSelectYear = TiKuOnLineHelper.getHomeSelectYear(app_type)
        val yearStringByYear = TiKuOnLineHelper.getYearStringByYear(homeSelectYear ?: "")
        val homeSelectVod = TiKuOnLineHelper.getHomeSelectVod(app_type)
        val vodStringByVod = TiKuOnLineHelper.getVodStringByVod(homeSelectVod ?: "")

        var isShowSchoolLoading = false
        // The loading flag is true only when the year or vod text differs from the snapshot. The
        // snapshot is then updated, so the next call compares against the new values.
        if (tempYearSiftStr != yearStringByYear || tempYearVodStr != vodStringByVod) {
            isShowSchoolLoading = true
            tempYearSiftStr = yearStringByYear
            tempYearVodStr = vodStringByVod
        }
        // The banner can only appear for the plain home list with year selection enabled. Tab
        // types 1, 2 and 3 always hide it. "全部" means no vod filter is set.
        if ("default" == wrong_type
                && showSelect) {
            when (tab_type) {
                "2", "1", "3" -> {
                    showSift = false
                    mView.hideSiftLayout()
                }
                else -> {
                    if ("default" == type) {
                        if (yearStringByYear.checkNotEmpty() || vodStringByVod != "全部") {
                            val stringBuilder = StringBuilder(" 您对题目进行了筛选：")
                            // With year text Y and vod text V, the banner reads " 您对题目进行了筛选：Y、V".
                            // If only one is set, just that one is appended.
                            if (yearStringByYear.checkNotEmpty() && vodStringByVod != "全部") {
                                stringBuilder.append(yearStringByYear)
                                stringBuilder.append("、")
                                stringBuilder.append(vodStringByVod)
                            } else if (yearStringByYear.checkNotEmpty()) {
                                stringBuilder.append(yearStringByYear)
                            } else {
                                stringBuilder.append(vodStringByVod)
                            }
                            showSift = true
                            mView.showSiftLayout(stringBuilder.toString(), isShowSchoolLoading)
                        } else {
                            showSift = false
                            mView.hideSiftLayout()
                        }
                    } else {
                        showSift = false
                        mView.hideSiftLayout()
                    }
                }
            }
        } else {
            // showSift is not touched in this branch, so it keeps its previous value, which is
            // false on the first call.
            mView.hideSiftLayout()
        }
        // The school history is fetched only for the home list when the bundle asked for school
        // search.
        if ("default" == type && school_is_search) {
            getTiKuSearchRecord()
        }
    }


    /**
     * 获取章节列表
     */
    private fun getChapterList(type: String, app_id: String, app_type: String) {
        // Any type other than the four known ones yields null, and no request is made.
        val mSubscription: Observable<ArrayList<OnLineChapterBean>>? = when (type) {
            "wrong" -> {
                mModel.getWrongChapterList(user_id, app_id, app_type, tab_key, "", "", "", "")
            }
            "collect" -> {
                mModel.getCollChapterList(user_id, app_id, app_type, tab_key, "", "", "")
            }
            "note" -> {
                mModel.getNoteChapterList(user_id, app_id, app_type, tab_key, "", "", "")
            }
            "default" -> {
                // Year parsing for the home list. An empty value clears both filters. "A-B" that
                // does not start with "-" becomes a range sent as "B,A", for example "2015-2020"
                // gives maxMinYear "2020,2015" and year "". Anything else, including a value
                // starting with "-", is sent as a single year.
                val year = TiKuOnLineHelper.getHomeSelectYear()
                if (year.isNullOrEmpty()) {
                    this.year = ""
                    this.maxMinYear = ""
                } else if (year.contains("-") && !year.startsWith("-")) {
                    val yearSplit = year.split("-")
                    this.year = ""
                    if (yearSplit.size > 1) {
                        this.maxMinYear = yearSplit[1] + "," + yearSplit[0]
                    }
                } else {
                    this.year = year
                    this.maxMinYear = ""
                }
                // When showSift is false, no filter reaches the server: the year and school are
                // empty and every vod flag is "0".
                mModel.getHomeChapterList(
                    user_id,
                    app_id,
                    app_type,
                    tab_key,
                    if (showSift) this.year else "",
                    if (showSift) TiKuOnLineHelper.getHomeSelectIsVod(tab_key) else "0",
                    if (showSift) TiKuOnLineHelper.getHomeSelectIsCaseVod(tab_key) else "0",
                    if (showSift) TiKuOnLineHelper.getHomeSelectIsHighVod(tab_key) else "0",
                    if (showSift) TiKuOnLineHelper.getSelectSchoolID(tab_key) else "",
                    if (showSift) this.maxMinYear else ""
                )
            }
            else -> {
                null
            }
        }
        LogUtils.d("首页获取章节列表------->userid : $user_id")
        // Empty-view mode 1 is used on year or school tabs of the home list when any school, year
        // or vod selection exists; every other case uses mode 0.
        val isShowSchoolLoading = (tab_type == ArouterParams.TabType.YEAR || tab_type == ArouterParams.TabType.SCHOOL) && "default" == type &&
                (TiKuOnLineHelper.getSelectSchoolID(tab_key).checkNotEmpty() ||
                        TiKuOnLineHelper.getHomeSelectYear().checkNotEmpty() || TiKuOnLineHelper.getHomeSelectVod().checkNotEmpty())
        LogUtils.d("xiaoming", this, "SubjectPresenter.getChapterList", "isShowSchoolLoading", isShowSchoolLoading)
        if (isShowSchoolLoading) {
            mView.setListEmptyView(1)
        } else {
            mView.setListEmptyView(0)
        }
        mView.showWaitDialog("加载中")
        // The start time feeds the slow-load analytics event below.
        val startTime = System.currentTimeMillis()
        if (mSubscription != null) {
            mSubscription
                    .subscribeOn(Schedulers.io())
                    .flatMap { mList ->
                        ObservableSource<List<OnLineChapterBean>> { observer ->
                            allNextChapterList.clear()
                            // The tree is annotated and flattened on the IO thread before
                            // returning to the main thread. The leaf list is cleared first so it
                            // holds only this load's chapters.
                            val allList = getLevel(0, mList, null)
                            observer.onNext(allList)
                            observer.onComplete()
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { allList: List<OnLineChapterBean> ->
                        try {
                            // Elapsed time is in whole seconds, so 4.9 s counts as 4 and sends no
                            // event, while 5 s or more does. Analytics errors are swallowed so
                            // they cannot block the list.
                            val currentTimeMillis =
                                (System.currentTimeMillis() - startTime) / 1000
                            if (currentTimeMillis >= 5) {
                                UMEventUtils.onEvent("home_list_time_1", hashMapOf("tab_key" to tab_key))
                            }
                        } catch (ex: Exception) {
                        }

                        isRefreshData = false
                        mView.hideDialog()
                        mView.showChapterList(allList.toMutableList())
                        // Tab types map to record types as 5→3, 2→4 and 4→1. Any other tab fetches
                        // no answer record.
                        val tab_type_1 = when (tab_type) {
                            "5" -> {
                                "3"
                            }
                            "2" -> {
                                "4"
                            }
                            "4" -> {
                                "1"
                            }
                            else -> {
                                ""
                            }
                        }
                        if (tab_type_1 != "") {
                            // The helper may return no disposable, and only a returned one is
                            // tracked. The view receives a record only when one is present.
                            TiKuOnLineHelper.getQuestionRecord(
                                app_id,
                                app_type,
                                user_id,
                                tab_key,
                                tab_type_1
                            ) { dataBean: OnlineUserAnswerCacheBean? ->
                                if (dataBean != null) {
                                    mView.showQuestionRecord(dataBean)
                                }
                            }?.let { addDispose(it) }
                        }

                        //首页
                        if ("default" == type) {
                            // Top ads apply only to the home list; setTopAd further limits them to
                            // test and daily tabs.
                            setTopAd(allList)
                        }
                    }, Consumer { throwable ->
                        try {
                            UMEventUtils.onEvent("HOME_LIST_ERROR", hashMapOf("tab_key" to tab_key))
                        } catch (ex: Exception) {
                        }
                        // On failure the leaf list is emptied, so it never keeps chapters from an
                        // earlier load.
                        allNextChapterList.clear()
                        mView.hideDialog()
                        mView.loadFailed()
                        throwable.printStackTrace()
                    })
        }
    }


    /**
     * Depth-first walk that mutates and returns the same list. Each node gets its depth, the
     * screen's wrong_type and tab_type, its children as childNode, and numeric counts, where an
     * empty or null count counts as 0. answerNumInt is right plus wrong, for example right "3" and
     * wrong "2" give 5. Nodes with children recurse one level deeper; nodes without children
     * become NextChapterBean entries.
     */
    fun getLevel(lastLevel: Int, mList: List<OnLineChapterBean>, bean: OnLineChapterBean?): List<OnLineChapterBean> {
        for (list in mList) {
            list.level = lastLevel
            list.wrong_type = wrong_type
            list.tab_type = tab_type
            list.childNode = list.list as? MutableList<BaseNode>
            list.countInt = if (list.count.isNullOrEmpty()) 0 else list.count!!.toInt()
            list.rightCountInt = if (list.right_count.isNullOrEmpty()) 0 else list.right_count!!.toInt()
            list.wrongCountInt = if (list.wrong_count.isNullOrEmpty()) 0 else list.wrong_count!!.toInt()
            list.answerNumInt = list.rightCountInt + list.wrongCountInt

            if (list.list != null && list.list!!.isNotEmpty()) {
                getLevel(lastLevel + 1, list.list ?: mutableListOf(), list)
            } else {
                val item = NextChapterBean()
                item.chapter_id = list.chapter_id ?: "0"
                item.chapter_name = list.title ?: ""
                if (bean != null) {
                    item.parent_id = bean.chapter_id ?: ""
                    item.parent_name = bean.title ?: ""
                    // A leaf under a parent is unlocked only if both are "1". For example, a
                    // parent "1" with a leaf "0" gives false. Only the immediate parent is
                    // checked, not higher ancestors.
                    item.is_unlock = bean.is_unlock == "1" && list.is_unlock == "1"
                } else {
                    item.is_unlock = list.is_unlock == "1"
                }
                item.level = lastLevel
                // A missing chapter id or count becomes "0".
                item.count = list.count ?: "0"
                allNextChapterList.add(item)
            }
        }
        return mList
    }


    /**
     * 测试中心和每日一练显示顶部广告位
     */
    fun setTopAd(mList: List<OnLineChapterBean>) {
        // Only test-center and daily-practice tabs have a top ad, and each reads its own stored ad
        // for app_type.
        if (tab_type == ArouterParams.TabType.TEST || tab_type == ArouterParams.TabType.DAILY) {
            val bean = if (tab_type == ArouterParams.TabType.TEST) {
                TiKuOnLineHelper.getTestCenterAd(app_type)
            } else {
                TiKuOnLineHelper.getDailyPracticeAd(app_type)
            }
            val isChapterUnlockInfo = getChapterUnlockInfo(mList)
            LogUtils.d(TAG, "章节列表有未解锁的信息-----》$isChapterUnlockInfo")

            // Only the first ad item is used; a null or empty ad list gives no item.
            val itemBean = if (bean?.list?.size ?: 0 >= 1) bean!!.list?.get(0) else null
            if (itemBean != null) {
                LogUtils.d(TAG, "章节列表有未解锁的信息----广告位的图片链接-----》${itemBean.img_url}")
                if (itemBean.and_img_url != null && itemBean.and_img_url!!.isNotEmpty()) {
                    // The Android image is shown only when it is non-empty and some chapter, at
                    // any depth, is still locked.
                    if (isChapterUnlockInfo) {
                        mView.showTopAD(itemBean.and_img_url!!)
                    }
                }
            }
        }
    }

    /**
     * Returns true at the first node, searching depth-first, whose is_unlock is not "1". A null
     * list or a fully unlocked tree returns false. For example, a parent "1" with a child "0"
     * returns true through the recursive call.
     */
    private fun getChapterUnlockInfo(mList: List<OnLineChapterBean>?): Boolean {
        var isHasUnlock = false

        mList?.forEachIndexed { _, bean ->
            if ("1" != bean.is_unlock) {
                return true
            }
            if (!bean.list.isNullOrEmpty()) {
                if (getChapterUnlockInfo(bean.list)) {
                    return true
                }
            }
        }

        return isHasUnlock
    }
}
