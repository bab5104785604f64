/*
 * Builds the tabs of the collected-questions screen from the question-tab config stored for
 * appType, creating one WrongChapterFragment in "collect" mode for each tab it keeps. initData
 * must run before refresh, because userID is derived from appId there. Each refresh rebuilds
 * tabList and hands the titles and fragments to the view together.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.online.ExportInfo
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.CollectionQuestionContract
import com.lorlezo.module_tiku_online.fragment.WrongChapterFragment

class CollectionQuestionPresenter : BasePresenter<CollectionQuestionContract.View>(), CollectionQuestionContract.Presenter {


    var appId: String = ""
    var appType: String = ""
    private var title: String = ""
    private var userID: String = ""
    private val tabList = mutableListOf<QuestionTab>()
    var export_info: List<ExportInfo> = mutableListOf()
    var isExport = false
    var currentKey = ""
    var currentTabName: String? = ""

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        userID = UserUtils.getUserIDByAppId(appId)
    }

    override fun refresh() {
        getTab()
    }


    private fun getTab() {
        val tabResult: HomeTabResult? = TiKuOnLineHelper.getQuestionTab(appType)
        // Cleared so that a repeated refresh does not add duplicate tabs.
        tabList.clear()
        val titles = arrayListOf<String>()
        val fragments = mutableListOf<Fragment>()
        var position = 0
        tabResult?.question_tab?.let { list ->
            list.forEach { tab ->
                run {
                    // A tab is kept only if is_show is "1" and its type is not "1", "8" or "2".
                    // position advances only for kept tabs, so the fragments receive 0, 1, 2… in
                    // title order.
                    if ("1" == tab.is_show && "1" != tab.type && "8" != tab.type && "2" != tab.type) {
                        titles.add(tab.value)
                        tabList.add(tab)
                        fragments.add(
                            WrongChapterFragment.newInstance(
                                position++,
                                appId,
                                appType,
                                userID,
                                "collect",
                                title,
                                tab.type,
                                tab.key,
                                false,
                                ("1" == tabResult.is_year()
                                        || "1" == tabResult.is_real_question()
                                        || "1" == tabResult.is_case_vod()
                                        || "1" == tabResult.is_high()),
                                false
                            )
                        )
                    }
                }
            }
            // Called only when the config has a question_tab list, whereas setTabData below always
            // runs, with empty lists when there is no config.
            mView.showRandomBtn(tabList)
        }
        mView.setTabData(titles, fragments)
    }

}
