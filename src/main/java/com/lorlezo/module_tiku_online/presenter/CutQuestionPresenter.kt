/*
 * Builds the tabs of the cut-question screen from the question-tab setup that TiKuOnLineHelper
 * returns for the app type. initData must set app_id and app_type before refresh uses them. A tab
 * is kept only when is_show is "1" and its type is not "1", "2" or "8". For each kept tab, getTab
 * collects its title and one CutQuestionItemFragment, then sends both lists to the view.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_tiku_online.contract.CutQuestionContract
import com.lorlezo.module_tiku_online.fragment.CutQuestionItemFragment

class CutQuestionPresenter : BasePresenter<CutQuestionContract.View>(), CutQuestionContract.Presenter {
    /**
     * Holds the full, unfiltered tab list from the last successful lookup.
     */
    var tabs: List<QuestionTab>? = null

    override fun refresh() {
        getTab(app_id, app_type)
    }

    override fun initData(bundle: Bundle?) {
        app_id = bundle?.getString("app_id").detailAppId()
        app_type = bundle?.getString("app_type").detailAppType()
    }

    var app_id: String = ""
    var app_type: String = ""
    private var mFragmentList = ArrayList<Fragment>()
    private var tabList = ArrayList<QuestionTab>()

    /**
     * If the helper returns null, the view is not updated and the earlier lists stay as they were.
     */
    private fun getTab(app_id: String, app_type: String) {
        TiKuOnLineHelper.getQuestionTab(app_type)?.let {
            val tabList1 = ArrayList<String>()
            mFragmentList = ArrayList()
            tabList = ArrayList()
            it.question_tab?.let { question_tab ->
                this.tabs = question_tab
                // The result of mapIndexed is discarded; the call only serves as a loop.
                question_tab.mapIndexed { index, questionTab ->
                    if ("1" == questionTab.is_show &&
                            questionTab.type != "1" &&
                            "8" != questionTab.type &&
                            questionTab.type != "2") {
                        tabList1.add(questionTab.value)
                        tabList.add(questionTab)
                    }

                }
                // i counts only the kept tabs, so fragment indexes run 0, 1, … with no gaps. For
                // types "1","3","8","5", all shown, types "3" and "5" get indexes 0 and 1. Both
                // loops use the same filter, so titles and fragments match position by position.
                var i = 0
                question_tab.forEach { questionTab->
                    if ("1" == questionTab.is_show &&
                            questionTab.type != "1" &&
                            "8" != questionTab.type &&
                            questionTab.type != "2") {
                        mFragmentList.add(CutQuestionItemFragment.newInstance(i++, app_id, app_type, questionTab.type, questionTab.key))
                    }
                }
            }
            // If question_tab is null, the view still gets two empty lists.
            mView?.setTabData(tabList1, mFragmentList)
        }
    }

}
