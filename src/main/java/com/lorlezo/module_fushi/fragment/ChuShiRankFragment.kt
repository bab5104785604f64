/*
 * Shows a ranking screen with a collapsing header whose title background fades in as the header
 * collapses. initView sets up the header, keeps tab strip and ViewPager selection in sync in both
 * directions, and wires the back button. The presenter later calls initTab to choose the page set.
 * It picks either three ChuShiRankItemFragment pages with tabs, or a single page with the tab
 * strip hidden. Each page receives the presenter's configId, rankType, appId and appType and this
 * fragment's score_str argument.
 */
package com.lorlezo.module_fushi.fragment

import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.BarUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_model.adapter.CommonFragmentPageAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.contract.ChuShiRankContract
import com.lorlezo.module_fushi.presenter.ChuShiRankPresenter
import kotlinx.android.synthetic.main.fragment_chu_shi_rank.*

class ChuShiRankFragment : BasePresenterFragment<String, ChuShiRankContract.View, ChuShiRankContract.Presenter>(), ChuShiRankContract.View{

    var mPresenter = ChuShiRankPresenter()
    // Returns the concrete presenter type, so callers get ChuShiRankPresenter rather than the
    // interface.
    override fun getPresenter(): ChuShiRankPresenter {
        return mPresenter
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_chu_shi_rank
    }

    override fun initView() {
        super.initView()
        // Push the title bar below the status bar
        (mView.findViewById<View>(R.id.rl_title_bar).layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        // Grows the collapsed height by the status bar height, matching the title bar's top margin
        // above, so the collapsed header still fits the title bar.
        collapsing_layout.minimumHeight += BarUtils.getStatusBarHeight()
        app_bar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // verticalOffset runs from 0 when expanded down to -totalScrollRange when
                // collapsed, so alpha goes from 0 to 1. For example, offset -150 with a range of
                // 300 gives 0.5.
                iv_title_bg.alpha = Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
            }
        })
        // The tab listener moves the pager and the page listener moves the tab, keeping both on
        // the same index whichever one the user touches.
        rank_tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewpager.currentItem = position
            }
            override fun onTabReselect(position: Int) {
            }
        })
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                rank_tab_layout.currentTab = position
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
        // Back closes the whole host activity, not just this fragment.
        rank_back.clickWithTrigger {
            finishActivity()
        }
    }

    // Tab titles and fragments are added in the same order so tab position i shows page i.
    override fun initTab(isChuShi: Boolean){
        val fragments = ArrayList<Fragment>()
        val tabEntities = ArrayList<CustomTabEntity>()
        if(isChuShi){
            tabEntities.add(TabEntity("全部考生",0,0))
            tabEntities.add(TabEntity("报考医院",0,0))
            tabEntities.add(TabEntity("报考专业",0,0))

            // The fourth argument is the page index, which is 0, 1 or 2 here and matches the tab
            // position.
            fragments.add(ChuShiRankItemFragment.getInstance(mPresenter.configId,mPresenter.rankType,0,arguments?.getString("score_str"),mPresenter.appId,mPresenter.appType))
            fragments.add(ChuShiRankItemFragment.getInstance(mPresenter.configId,mPresenter.rankType,1,arguments?.getString("score_str"),mPresenter.appId,mPresenter.appType))
            fragments.add(ChuShiRankItemFragment.getInstance(mPresenter.configId,mPresenter.rankType,2,arguments?.getString("score_str"),mPresenter.appId,mPresenter.appType))

            rank_tab_layout.visible()
        }else{
            // The single-page branch passes -1 as the index and hides the tab strip, since one
            // page needs no tabs.
            tv_top_des.text = "仅显示您在相同调剂专业考生中的排名，不包括第一志愿考生的排名。"
            tabEntities.add(TabEntity("全部考生",0,0))

            fragments.add(ChuShiRankItemFragment.getInstance(mPresenter.configId,mPresenter.rankType,-1,arguments?.getString("score_str"),mPresenter.appId,mPresenter.appType))

            rank_tab_layout.gone()
        }
        // Uses childFragmentManager because the pages are nested inside this fragment.
        viewpager.adapter = CommonFragmentPageAdapter(childFragmentManager, fragments)
        // Setting the limit to the page count (3 or 1) keeps every page alive instead of
        // recreating it when swiped away.
        viewpager.offscreenPageLimit = tabEntities.size
        // Tab data is set after the pager is built; both lists have the same length, so the tab
        // count matches the pages.
        rank_tab_layout.setTabData(tabEntities)
    }

}
