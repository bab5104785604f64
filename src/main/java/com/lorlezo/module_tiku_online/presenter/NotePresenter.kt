/*
 * Builds the note screen's tab pages from the question-tab configuration for the current app type.
 * setConfigData must run before refresh, because getTab passes the app id, type and user id read
 * there into every page. getTab filters the configured tabs and keeps the ones it accepts in
 * tabList. It creates one WrongChapterFragment per kept tab and gives the names and fragments to
 * the view, or closes the screen when no tab is kept.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.ExportInfo
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.NoteContract
import com.lorlezo.module_tiku_online.fragment.WrongChapterFragment

class NotePresenter : BasePresenter<NoteContract.View>(), NoteContract.Presenter {


    var isExport = false
    var appId = ""
    var appType = ""
    private var userID = ""
    private var title = ""
    var currentKey = ""
    var currentTabName: String? = ""
    var export_info: List<ExportInfo> = ArrayList()
    var tabList = ArrayList<QuestionTab>()
    override fun setConfigData(savedInstanceState: Bundle?) {
        appId = savedInstanceState?.getString("app_id").detailAppId()
        appType = savedInstanceState?.getString("app_type").detailAppType()
        // The user id is looked up from the appId that was just resolved, so this must come after
        // the appId assignment.
        userID = UserUtils.getUserIDByAppId(appId)
    }

    override fun refresh() {
        getTab()
    }

    private fun getTab() {
        val fragmentList = arrayListOf<Fragment>()
        val tabNameList = arrayListOf<String>()
        val result = TiKuOnLineHelper.getQuestionTab(appType)
        // tabList is cleared before it is rebuilt, so repeated refreshes do not duplicate entries;
        // it stays empty when the helper returns null.
        tabList.clear()
        if (result != null) {
            // position among the shown tabs only
            var index = 0
            result.question_tab?.forEach {
                // A tab is kept only if is_show is "1" and its type is not "1", "2" or "8"; for
                // example, a shown tab of type "3" is kept.
                if ("1" == it.is_show && "1" != it.type && "8" != it.type && "2" != it.type) {
                    tabNameList.add(it.value)
                    tabList.add(it)
                    fragmentList.add(
                        WrongChapterFragment.newInstance(
                            index,
                            appId,
                            appType,
                            userID,
                            "note",
                            title,
                            it.type,
                            it.key,
                            false,
                            "1" == result.is_year() || "1" == result.is_real_question()
                                    || "1" == result.is_case_vod()
                                    || "1" == result.is_high(),
                            false
                        )
                    )
                    index++
                }
            }
        }
        // An empty list covers both a null helper result and the case where every tab was filtered
        // out.
        if (tabNameList.isEmpty()) {
            ToastUtils.showShort("获取分类失败")
            mView.finishActivity()
        } else {
            mView.setTabData(tabNameList, fragmentList)
        }
    }


}
