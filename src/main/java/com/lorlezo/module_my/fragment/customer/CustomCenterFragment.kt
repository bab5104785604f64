/*
 * Shows a customer service screen with a list of hot issue categories and two contact rows, one
 * for phone and one for online service. The contract's view callbacks fill the list. They switch
 * its empty view between a no-network placeholder and a no-data placeholder, and they bind the
 * contact rows from the info bean.
 */
package com.lorlezo.module_my.fragment.customer

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.IntentUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomIssueTypeBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.WxTeacherServiceUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CustomCategoryAdapter
import com.lorlezo.module_my.contract.CustomCenterContract
import com.lorlezo.module_my.presenter.CustomCenterPresenter
import kotlinx.android.synthetic.main.fragment_custom_center.*

class CustomCenterFragment : BasePresenterFragment<String, CustomCenterContract.View,
        CustomCenterContract.Presenter>(), CustomCenterContract.View {

    override fun getPresenter(): IPresenter<CustomCenterContract.View> = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_custom_center
    }

    // getPresenter returns this same instance, so the base class and this view share one
    // presenter.
    var mPresenter = CustomCenterPresenter()
    var categoryAdapter = CustomCategoryAdapter()

    override fun initView() {
        rl_title_layout.topMarginStatusBarHeight()
        rl_back.clickWithTrigger {
            finishActivity()
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Uses a linear layout with the category adapter, and schedules the layout animation to
        // play on the next layout pass.
        rv_issue_hot_list.linear().adapter(categoryAdapter)
        rv_issue_hot_list.scheduleLayoutAnimation()
    }

    override fun showNoNet() {
        // Hides the contact bar and sets the no-network placeholder as the empty view, but leaves
        // the adapter's current data in place.
        ll_bottom_layout.gone()
        categoryAdapter.setEmptyView(showNullNetworkView())
    }

    override fun showHotIssueList(list: List<CustomIssueTypeBean>) {
        ll_bottom_layout.visible()
        // Replaces the placeholder before setting new data, so an empty result shows the no-data
        // view instead of the no-network view.
        categoryAdapter.setEmptyView(showNullDataView())
        categoryAdapter.setNewInstance(list as MutableList<CustomIssueTypeBean>)
    }

    override fun showCustomInfo(bean: CustomInfoBean?) {
        // With a null bean, the subtitle is cleared and both rows keep their earlier enabled state
        // and click handlers.
        tv_child_title.text = bean?.working_hours
        bean?.let {
            // Each row is enabled only when checkNotEmpty accepts its number.
            ll_before_custom.isEnabled = checkNotEmpty(it.telephone_service_number)
            ll_before_custom.clickWithTrigger { _ ->
                ActivityUtils.startActivity(IntentUtils.getDialIntent(it.telephone_service_number))
            }
            ll_after_custom.isEnabled = checkNotEmpty(it.online_service_number)
            ll_after_custom.clickWithTrigger { _ ->
                showWaitDialog("正在进入在线客服")
                // Passes both the online service number and the link to the utility, together with
                // the host activity.
                WxTeacherServiceUtil.goWxService(mActivity, it.online_service_number, it.online_service_link)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Dismiss the wait dialog shown before leaving for the online service
        hideDialog()
    }
}
