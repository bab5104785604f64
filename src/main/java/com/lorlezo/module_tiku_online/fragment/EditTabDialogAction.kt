/*
 * Handles a press on the title view by reporting the first press made under each app version, then
 * opening the tab-editing dialog with only the visible tabs. The dialog's callback does one of two
 * things. It can rebuild the fragment's tab strip from the presenter's data and then select a tab.
 * Otherwise it switches to the chosen tab only when it differs from the current page. Tab
 * selection is deferred 100 ms through waitMillsUI and registered with the fragment via
 * addDispose.
 */
package com.lorlezo.module_tiku_online.fragment

import android.widget.RelativeLayout
import com.blankj.utilcode.util.AppUtils
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R

class EditTabDialogAction(
    private val homeTabResult: HomeTabResult,
    private val fragment: TiKuHomeItemOnlineFragment,
    private val result: HomeTabResult

) : (RelativeLayout) -> Unit {

    override fun invoke(mTitleView: RelativeLayout) {
        // First click on "more" after each app update is reported once
        if (SpMMKVUtil.getInstance().getString("TK_HOME_TAB_MORE_CLICK_VERSION", "") != AppUtils.getAppVersionName()) {
            // The current version name is stored before the report is posted, so any later press
            // under the same version fails the comparison above and posts nothing.
            SpMMKVUtil.getInstance().putString("TK_HOME_TAB_MORE_CLICK_VERSION", AppUtils.getAppVersionName())
            // If the fragment's viewModel or its tabMoreFirstClick is null, nothing is posted, but
            // the version is already recorded.
            fragment.viewModel?.tabMoreFirstClick?.postValue(true)
        }
        // When question_tab is null, no dialog opens.
        homeTabResult.question_tab?.let {
            // Only tabs whose is_show is exactly "1" are kept; the cast works because filter
            // builds a new mutable list.
            var list = it.filter { tab ->
                tab.is_show == "1"
            } as MutableList<QuestionTab>
            DialogHelper.showEditTiKuTabDialog(fragment.mActivity, fragment.currentPage, list) { tabList, isRefresh, index ->
                if (isRefresh) {
                    // If the presenter holds no result, apply is skipped and showHomeTabList still
                    // receives null.
                    fragment.mPresenter.homeTabResult?.apply {
                        question_tab = list
                    }
                    fragment.showHomeTabList(fragment.mPresenter.homeTabResult)
                    fragment.addDispose(
                        waitMillsUI(100
                        ) {
                            // The non-null assertion throws if the fragment has no view when the
                            // delay ends.
                            fragment.view!!.findViewById<SlidingTabLayout2>(R.id.tab_tiku_item)
                                .setCurrentTab(index)
                            fragment.showSearchIcon(index)
                        }
                    )
                } else {
                    // Choosing the page already shown does nothing.
                    if (fragment.currentPage != index) {
                        fragment.addDispose(
                            waitMillsUI(100
                            ) {
                                fragment.view!!.findViewById<SlidingTabLayout2>(R.id.tab_tiku_item)
                                    .setCurrentTab(index)
                                fragment.showSearchIcon(index)
                            }
                        )
                    }
                }
            }
        }

    }

}
