/*
 * Loads a school list for a school-picker screen, groups it by province and pushes province and
 * school lists to the view. initData reads the screen mode (type), app ids and record keys from
 * the launch Bundle, and refresh then fetches schools through one of two models. The full list is
 * stored in schoolList, and filtered copies are built from it: undergraduate, college, target, or
 * keyword matches. Each of these runs through convertData, which rebuilds provinceList and loads
 * the first province's schools into childSchoolList. A later addSearchRecord indexes into
 * childSchoolList, so it depends on the list last shown.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.Event.SchoolSelectEvent
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolData
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolListBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.NameUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.SelectSchoolContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SelectSchoolPresenter : BasePresenter<SelectSchoolContract.View>(), SelectSchoolContract.Presenter {
    private var TAG = "SelectSchoolPresenter"
    /**
     * Comes from the shared model singleton; it serves every mode except "shu_shi", which uses the
     * user model instead.
     */
    private var mModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    var isHomeSelect: Boolean = false
    private var userID = ""
    private var appID = ""
    private var appType = ""
    /**
     * Holds the group names shown by the view. Every caller clears it before convertData appends
     * to it, except where "推荐" is added first on purpose.
     */
    private var provinceList: MutableList<String> = ArrayList()
    /**
     * Holds the keyword matches built by getSelectSchoolList; it only feeds convertData.
     */
    private var selectList: ArrayList<OnLineSchoolData> = ArrayList()
    /**
     * Holds the full fetched or cached list; all filtered lists are derived from it.
     */
    private var schoolList: ArrayList<OnLineSchoolData> = ArrayList()
    private var benKeSchoolList: ArrayList<OnLineSchoolData> = ArrayList()
    private var zhuanKeSchoolList: ArrayList<OnLineSchoolData> = ArrayList()
    private var targetSchoolList: ArrayList<OnLineSchoolData> = ArrayList()
    /**
     * Holds the schools currently displayed; positions passed to addSearchRecord index into this
     * list.
     */
    private var childSchoolList: ArrayList<OnLineSchoolData> = ArrayList()
    var tabKey: String = ""
    var type: String = ""
    /**
     * Is a JSON object string of saved selections keyed by tab key, taken from the Bundle.
     */
    private var recorder: String = ""
    /**
     * Is read from the "group_id" extra and used only by the "shu_shi" request.
     */
    var configId = ""

    override fun initData(savedInstanceState: Bundle?) {
        type = savedInstanceState?.getString("from_school_type").orEmpty()
        appID = savedInstanceState?.getString("app_id").detailAppId()
        appType = savedInstanceState?.getString("app_type").detailAppType()
        userID = UserUtils.getUserIDByAppId(appID)
        tabKey = savedInstanceState?.getString("tab_key").orEmpty()
        // Only the "question_type" mode counts as a home selection; this mode also shows a wait
        // dialog and gets the "推荐" group.
        isHomeSelect = type == "question_type"
        recorder = savedInstanceState?.getString("school_search_recorder").orEmpty()
        configId = savedInstanceState?.getString("group_id").orEmpty()
    }

    override fun refresh() {
        getSchoolList()
    }

    private fun getSchoolList() {
        // Every path below calls hideDialog, including paths where no dialog was shown here.
        if ("question_type" == type) {
            mView.showWaitDialog("")
        }
        if ("shu_shi" == type) {
            val disposable = AllModelSingleton.getTKUserModel().getSchoolList(configId, appID, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<OnLineSchoolListBean> {
                        override fun accept(schoolListBean: OnLineSchoolListBean) {
                            // Replaces the previous contents, so repeated refreshes do not pile up
                            // entries.
                            schoolList.clear()
                            schoolList.addAll(schoolListBean.school_data)
                            provinceList.clear()
                            convertData(schoolList)
                            mView.hideDialog()
                        }
                    }, Consumer {
                        // The retry action calls refresh, which runs this same request again.
                        mView.showLoadDataNetError({ refresh() })
                        LogUtils.d(it.message)
                        mView.hideDialog()
                    })
            addDispose(disposable)
        } else {
            // Sends the stored school time for this appType, so the server can answer with an
            // empty school_data when nothing changed. That case is handled below by reading the
            // cached copy.
            val disposable = mModel.getSchoolList(userID, appID, appType, TiKuOnLineHelper.getSchoolTime(appType), type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<OnLineSchoolListBean?> {
                        override fun accept(schoolListBean: OnLineSchoolListBean?) {
                            // A null response skips every step inside let, including hideDialog
                            // and the select dialog.
                            schoolListBean?.let {
                                schoolList.clear()
                                // No new data from the server: fall back to the cached school list
                                if (schoolListBean.school_data.isNullOrEmpty()) {
                                    when {
                                        "question_type" == type -> {
                                            // Falls back to the cached list; if no cache exists,
                                            // an empty list is used and convertData shows the
                                            // empty view.
                                            schoolList.addAll(TiKuOnLineHelper.getSchoolData(appType)?.school_data
                                                    ?: ArrayList())
                                            provinceList.clear()
                                            provinceList.add("推荐")
                                            convertData(schoolList)
                                        }
                                        "target_school" == type -> {
                                            schoolList.addAll(TiKuOnLineHelper.getSchoolData(appType)?.school_data
                                                    ?: ArrayList())
                                            getTargetSchool()
                                        }
                                        else -> {
                                            schoolList.addAll(TiKuOnLineHelper.getSchoolData(appType)?.school_data
                                                    ?: ArrayList())
                                        }
                                    }

                                } else {
                                    // The new time and data are stored together, so a later empty
                                    // response can be served from this cache.
                                    TiKuOnLineHelper.setSchoolTime(schoolListBean.school_time, appType)
                                    TiKuOnLineHelper.setSchoolData(schoolListBean, appType)
                                    when {
                                        "question_type" == type -> {
                                            // Puts the "推荐" entry at the head of schoolList.
                                            // convertData is given only the server list, so the
                                            // "推荐" group comes from the provinceList.add below
                                            // instead.
                                            schoolList.add(OnLineSchoolData(null, null, null, null, null, "推荐", "", "全国院校", null, null))
                                            schoolList.addAll(schoolListBean.school_data)
                                            provinceList.clear()
                                            provinceList.add("推荐")
                                            convertData(schoolListBean.school_data)
                                        }
                                        "target_school" == type -> {
                                            schoolList.addAll(schoolListBean.school_data)
                                            getTargetSchool()
                                        }
                                        else -> {
                                            // No province list is built in this branch. For
                                            // "user_school", getBenKeSchoolList or
                                            // getZhuanKeSchoolList build one from schoolList.
                                            schoolList.addAll(schoolListBean.school_data)
                                        }
                                    }
                                }
                                mView.hideDialog()
                                if ("user_school" == type) {
                                    mView.showSelectDialog()
                                }
                            }
                        }
                    }, Consumer {
                        mView.showLoadDataNetError({ refresh() })
                        LogUtils.d(it.message)
                        mView.hideDialog()
                    })
            addDispose(disposable)
        }
    }

    /**
     * Null province names become empty strings, so such schools get an empty-named group. Example:
     * schools in provinces X, Y, X produce [X, Y] after sortProvince, and then the schools of
     * whichever comes first are loaded.
     */
    private fun convertData(mList: ArrayList<OnLineSchoolData>?) {
        mList?.forEach {
            provinceList.add(it.province_name.orEmpty())
        }
        LogUtils.d("省份的列表---->" + provinceList)
        sortProvince()
        mView.showGroupList(provinceList)
        // Checks whether any group exists and opens the first one, which is "推荐" whenever it is
        // present.
        if (provinceList.iterator().hasNext()) {
            getChildList(provinceList.iterator().next())
            mView.showEmptyView(false)
        } else {
            mView.showEmptyView(true)
        }
    }

    // Keeps "推荐" on top, sorts the rest and drops duplicate provinces
    private fun sortProvince() {
        var isRecommend = false
        val temp: MutableList<String> = ArrayList()
        provinceList.forEach {
            LogUtils.d("next ----->" + it)
            if ("推荐" == it.orEmpty()) {
                isRecommend = true
            } else {
                temp.add(it.orEmpty())
            }
        }
        // Orders by the key NameUtils.getCatalog returns for each name. Duplicates survive the
        // sort and are removed by the contains check below.
        val mList = temp.sortedBy { NameUtils.getCatalog(it) }
        provinceList.clear()
        if (isRecommend) {
            provinceList.add("推荐")
        }
        mList.forEach {
            // Keeps only the first copy of each name. Example: ["推荐", X, Y, X] becomes ["推荐"]
            // followed by X and Y once each, in catalog order.
            if (!provinceList.contains(it.orEmpty())) {
                provinceList.add(it.orEmpty())
            }
        }
    }

    override fun getChildList(provinceName: String) {
        childSchoolList.clear()
        // The "推荐" group always holds just this one entry, whatever the keyword is.
        if (provinceName == "推荐") {
            childSchoolList.add(OnLineSchoolData(null, null, null, null, null, "推荐", "", "全国院校", null, null))
        } else {
            if ("user_school" == type) {
                // Picks the undergraduate or college list according to the view's current choice.
                // Each list is filled only after its matching getBenKeSchoolList or
                // getZhuanKeSchoolList call.
                if (mView.isBenKe) {
                    benKeSchoolList.forEach {
                        if (provinceName == it.province_name) {
                            if (mView.getKeyWords().isNullOrEmpty()) {
                                childSchoolList.add(it)
                            } else {
                                if (it.school_title?.contains(mView.getKeyWords()) == true) {
                                    childSchoolList.add(it)
                                }
                            }
                        }
                    }
                } else {
                    zhuanKeSchoolList.forEach {
                        if (provinceName == it.province_name) {
                            if (mView.getKeyWords().isNullOrEmpty()) {
                                childSchoolList.add(it)
                            } else {
                                if (it.school_title?.contains(mView.getKeyWords()) == true) {
                                    childSchoolList.add(it)
                                }
                            }
                        }
                    }
                }
            } else if ("target_school" == type) {
                targetSchoolList.forEach {
                    if (provinceName == it.province_name) {
                        if (mView.getKeyWords().isNullOrEmpty()) {
                            childSchoolList.add(it)
                        } else {
                            if (it.school_title?.contains(mView.getKeyWords()) == true) {
                                childSchoolList.add(it)
                            }
                        }
                    }
                }
            } else {
                schoolList.forEach {
                    if (provinceName == it.province_name) {
                        if (mView.getKeyWords().isNullOrEmpty()) {
                            // Sets the flag on the shared objects in schoolList, marking the
                            // school whose id equals the saved selection for tabKey. Only this
                            // branch trims the keyword and sets the flag.
                            it.isSelected = it.school_id == TiKuOnLineHelper.getSelectSchoolID(tabKey)
                            childSchoolList.add(it)
                        } else {
                            if (it.school_title?.contains(mView.getKeyWords().trim()) == true) {
                                it.isSelected = it.school_id == TiKuOnLineHelper.getSelectSchoolID(tabKey)
                                childSchoolList.add(it)
                            }
                        }
                    }
                }
            }
        }
        // Compares only the first character of each catalog key, case-insensitive.
        // Collections.sort is stable, so schools with the same first letter keep their filtered
        // order. Indexing [0] requires getCatalog to return a non-empty string; a null title is
        // treated as "A" or "B".
        Collections.sort(childSchoolList, object : Comparator<OnLineSchoolData> {
            override fun compare(o1: OnLineSchoolData?, o2: OnLineSchoolData?): Int {
                val py: String = NameUtils.getCatalog(o1?.school_title ?: "A")
                val py2: String = NameUtils.getCatalog(o2?.school_title ?: "B")
                val char1 = py[0]
                val char2 = py2[0]
                return char1.toLowerCase().compareTo(char2.toLowerCase())
            }

        })
        LogUtils.d(TAG, "排序后的顺序 ---->$childSchoolList")
        mView.showChildList(childSchoolList)

    }

    /**
     * position must be valid in childSchoolList as last shown, or the get throws.
     */
    override fun addSearchRecord(position: Int) {
        var str: String
        if (recorder.isNullOrEmpty()) {
            val jsonObject = JSONObject()
            // With no earlier record, a new JSON object is built holding one entry: tabKey mapped
            // to the Gson JSON of the chosen school.
            jsonObject.put(tabKey, Gson().toJson(childSchoolList[position]))
            str = jsonObject.toString()
        } else {
            val jsonObject = JSONObject(recorder)
            jsonObject.optString(tabKey)
            // Overwrites only this tab's entry and keeps the entries stored under other tab keys.
            jsonObject.put(tabKey, Gson().toJson(childSchoolList[position]))
            str = jsonObject.toString()
        }
        val disposable = mModel.addTiKuSearch(userID, appID, appType, str).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any?> {
                    override fun accept(data: Any?) {
                        // The event carries tabKey, and the screen closes only after the server
                        // call succeeds.
                        EventBus.getDefault().post(SchoolSelectEvent(tabKey))
                        mView.finishActivity()
                    }
                }, Consumer<Throwable> {})
        addDispose(disposable)
    }

    override fun getBenKeSchoolList() {
        // Keeps schools whose is_benke is exactly "1" and rebuilds the province groups from them.
        // The list is appended to without being cleared first.
        schoolList.forEach {
            if ("1" == it.is_benke) {
                benKeSchoolList.add(it)
            }
        }
        provinceList.clear()
        convertData(benKeSchoolList)
    }

    override fun getZhuanKeSchoolList() {
        // Same as the undergraduate filter, but on is_zhuanke.
        schoolList.forEach {
            if ("1" == it.is_zhuanke) {
                zhuanKeSchoolList.add(it)
            }
        }
        provinceList.clear()
        convertData(zhuanKeSchoolList)
    }

    /**
     * Rebuilds the groups from keyword matches, so provinces with no matching school disappear.
     * getChildList then filters the chosen province's schools with the same keyword.
     */
    override fun getSelectSchoolList() {
        selectList.clear()
        provinceList.clear()
        if (mView.getKeyWords().isNullOrEmpty()) {
            if ("user_school" == type) {
                if (mView.isBenKe) {
                    selectList.addAll(benKeSchoolList)
                } else {
                    selectList.addAll(zhuanKeSchoolList)
                }
            } else if ("target_school" == type) {
                selectList.addAll(targetSchoolList)
            } else {
                // An empty keyword copies the whole source list for the current mode.
                selectList.addAll(schoolList)
            }
        } else {
            if ("user_school" == type) {
                if (mView.isBenKe) {
                    benKeSchoolList.forEach {
                        if (it.school_title?.contains(mView.getKeyWords()) == true) {
                            selectList.add(it)
                        }
                    }
                } else {
                    zhuanKeSchoolList.forEach {
                        if (it.school_title?.contains(mView.getKeyWords()) == true) {
                            selectList.add(it)
                        }
                    }
                }
            } else if ("target_school" == type) {
                targetSchoolList.forEach {
                    if (it.school_title?.contains(mView.getKeyWords()) == true) {
                        selectList.add(it)
                    }
                }
            } else {
                schoolList.forEach {
                    // Only this default branch trims the keyword; the other modes match it as
                    // typed.
                    if (it.school_title?.contains(mView.getKeyWords().trim()) == true) {
                        selectList.add(it)
                    }
                }
            }
        }
        convertData(selectList)
    }

    private fun getTargetSchool() {
        schoolList.forEach {
            // Keeps schools whose is_kaoyan is exactly "1". It runs after each "target_school"
            // load, appending to targetSchoolList.
            if ("1" == it.is_kaoyan) {
                targetSchoolList.add(it)
            }
        }
        provinceList.clear()
        convertData(targetSchoolList)
    }
}
