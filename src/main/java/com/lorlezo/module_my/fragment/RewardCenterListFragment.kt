/*
 * Lists rewards in two groups, current and old, each with its own RecyclerView and adapter, and
 * opens the reward center for a tapped entry. The presenter delivers both lists through
 * showRewardList, which decides which groups, the empty notice and the expand footer are shown.
 * The footer arrow's view tag holds the expanded state (1 means expanded, anything else
 * collapsed), and both the footer click handler and showRewardList read or set it.
 */
package com.lorlezo.module_my.fragment

import android.content.res.ColorStateList
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.ItemRewardCenterList
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.RewardCenterListAdapter
import com.lorlezo.module_my.contract.RewardCenterListContract
import com.lorlezo.module_my.presenter.RewardCenterListPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_custom_reward_list.*

class RewardCenterListFragment :
    BasePresenterFragment<String, RewardCenterListContract.View, RewardCenterListContract.Presenter>(),
    RewardCenterListContract.View {
    var mPresenter: RewardCenterListPresenter = RewardCenterListPresenter()
    var mAdapter = RewardCenterListAdapter()
    var mOldAdapter = RewardCenterListAdapter()
    override fun getPresenter(): IPresenter<RewardCenterListContract.View> {
        return mPresenter
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_custom_reward_list
    }

    override fun initView() {
        rl_title_layout.topMarginStatusBarHeight()
        iv_footer_more.backgroundTintList = ColorStateList.valueOf(
            SkinManager.get().getColor(R.color.color_999999)
        )
        tv_r_c_back.clickWithTrigger {
            finishActivity()
        }

        xll_footer_more.clickWithTrigger {
            // The tag starts unset, so the first tap falls to the else branch and expands the old
            // list. A rotation of 180 flips the arrow to match.
            if (iv_footer_more.tag == 1) {
                iv_footer_more.tag = 0
                iv_footer_more.rotation = 0F
                rv_r_c_l_old.gone()
            } else {
                iv_footer_more.tag = 1
                iv_footer_more.rotation = 180f
                rv_r_c_l_old.visible()
            }
        }
        // If no entry matches this appType, the layout's default title stays.
        TiKuOnLineHelper.getTKByAppType(mPresenter.appType)?.let {
            tv_tk_name.text = it.short_title
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        rv_r_c_l.linear().adapter(mAdapter)
        rv_r_c_l_old.linear().adapter(mOldAdapter)
        // Both listeners navigate with the tapped item's id, reward type, status and service id,
        // plus the presenter's appId and appType. The two listeners differ only in which list they
        // read from.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val list = adapter.data[position] as ItemRewardCenterList
            ARouterUtils.goToRewardCenter(
                list.id,
                list.reward_type,
                list.status,
                list.service_id,
                mPresenter.appId,
                mPresenter.appType
            )
        }
        mOldAdapter.setOnItemClickListener { adapter, view, position ->
            val list = adapter.data[position] as ItemRewardCenterList
            ARouterUtils.goToRewardCenter(
                list.id,
                list.reward_type,
                list.status,
                list.service_id,
                mPresenter.appId,
                mPresenter.appType
            )
        }
    }

    override fun showRewardList(
        list: List<ItemRewardCenterList>,
        oldList: List<ItemRewardCenterList>
    ) {
        // Branch order matters: the first branch catches the case where both lists are empty, so
        // each later single-empty branch means the other list has items.
        when {
            list.isEmpty() && oldList.isEmpty() -> {
                rv_r_c_l.gone()
                rv_r_c_l_old.gone()
                xll_footer_more.gone()
                ll_r_c_l_empty.visible()
            }
            // Only current rewards exist, so the footer is hidden because there is nothing to
            // expand.
            oldList.isEmpty() -> {
                rv_r_c_l.visible()
                rv_r_c_l_old.gone()
                xll_footer_more.gone()
                ll_r_c_l_empty.gone()
            }
            // Only old rewards exist, so the old list starts expanded with the tag set to 1, and
            // the next footer tap collapses it.
            list.isEmpty() -> {
                iv_footer_more.tag = 1
                iv_footer_more.rotation = 180f
                rv_r_c_l.gone()
                rv_r_c_l_old.visible()
                xll_footer_more.visible()
                ll_r_c_l_empty.gone()
            }
            else -> {
                iv_footer_more.tag = 0
                iv_footer_more.rotation = 0F
                rv_r_c_l.visible()
                rv_r_c_l_old.gone()
                xll_footer_more.visible()
                ll_r_c_l_empty.gone()
            }
        }
        // Both adapters receive their list even when it is empty, which replaces any earlier
        // entries.
        mAdapter.setNewInstance(list)
        mOldAdapter.setNewInstance(oldList)
    }

}
