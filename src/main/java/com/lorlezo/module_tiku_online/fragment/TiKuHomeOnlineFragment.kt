/*
 * Builds one page per chosen question bank in a ViewPager2 and binds a tab strip of bank titles to
 * it. Logged-in users see their own banks; otherwise the tourist banks are shown. initView must
 * run first: it creates the adapter that initTabs fills. Login, logout, register and
 * ONLINE_REFRESH_TAB rebuild the pages. ONLINE_CHANGE_TK_TAB and jump_tiku_home only move to the
 * current bank, found by app type. The search button passes the current app id and type to the
 * search screen.
 */
package com.lorlezo.module_tiku_online.fragment

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuHomeOnlineContract
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.presenter.TiKuHomeOnlinePresenter
import com.lorlezo.module_tiku_online.widget.home.QuestionBankTitleBar
import kotlinx.android.synthetic.main.fragment_tiku_home_online.*

/**
 * 首页题库 tab：标题栏下是已选题库的标签，每个题库一页 TiKuHomeItemOnlineFragment；
 * 已选题库变化（ONLINE_REFRESH_TAB、登录、退出）时重建，切换题库事件时翻到当前题库
 */
class TiKuHomeOnlineFragment : BasePresenterFragment<String, TiKuHomeOnlineContract.View, TiKuHomeOnlineContract.Presenter>(),
    TiKuHomeOnlineContract.View {

    // Handed to the base class through getPresenter.
    var mPresenter = TiKuHomeOnlinePresenter()
    private var mAdapter: ViewPager2FragmentAdapter? = null
    // Kept between calls so selectCurrentTiKu can map the current app type to a tab index.
    // initTabs replaces it.
    private var tabList: List<TiKuOnlineTabInfo> = arrayListOf()

    override fun getPresenter(): IPresenter<TiKuHomeOnlineContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_tiku_home_online

    override fun initView() {
        title_bar.setTitleBarCallBack(object : QuestionBankTitleBar.TitleBarCallBack {
            override fun onSearchClick() {
                ARouter.getInstance().build("/online/HomeSearchActivity")
                    .withString("app_id", TiKuOnLineHelper.getCurrentAppId())
                    .withString("app_type", TiKuOnLineHelper.getCurrentAppType())
                    .navigation()
            }
        })
        // Uses childFragmentManager and this fragment's lifecycle, so the bank pages belong to
        // this fragment.
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        vp_tiku.adapter = mAdapter
        tv_add_tiku.clickWithTrigger {
            ARouter.getInstance().build("/online/NewItemBankSelectionActivity").navigation()
        }
        initTabs()
    }

    private fun initTabs() {
        // UserUtils.isOnlyLogin chooses between the user's stored banks and the tourist banks.
        tabList = if (UserUtils.isOnlyLogin()) TiKuOnLineHelper.getUserTiKu() else TiKuOnLineHelper.getTouristsTiKu()
        // Shown beside the chosen banks too, so that a user with banks can add another.
        tv_add_tiku.text = "添加题库"
        tv_add_tiku.visible()
        // Each page gets the bank's ids, title and the user id resolved for that bank's app id.
        val fragments = tabList.map {
            TiKuHomeItemOnlineFragment.getInstance(it.tiku_id, it.app_id, it.app_type, it.title, UserUtils.getUserIDByAppId(it.app_id)) as Fragment
        }.toMutableList()
        mAdapter?.setData(fragments)
        // Null titles become "", so the title array stays as long as the page list.
        tab_tiku.setViewPager(vp_tiku, tabList.map { it.title ?: "" }.toTypedArray())
        selectCurrentTiKu()
        title_bar.setSelectIcon(true)
    }

    private fun selectCurrentTiKu() {
        // Takes the first tab whose app type matches. For example, types A, B, C with current B
        // give index 1. With no match the result is -1 and the tab stays where it is.
        val index = tabList.indexOfFirst { it.app_type == TiKuOnLineHelper.getCurrentAppType() }
        if (index >= 0) {
            tab_tiku.setCurrentTabForce(index, false)
        }
    }

    // Event strings not listed here are ignored.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ONLINE_REFRESH_TAB", "login_success", "logout_success", "register_success" -> initTabs()
            "ONLINE_CHANGE_TK_TAB", "jump_tiku_home" -> selectCurrentTiKu()
        }
    }
}
