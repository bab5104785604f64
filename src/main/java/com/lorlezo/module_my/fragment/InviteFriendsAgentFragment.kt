/*
 * Shows an agent's invitation counts and, below them, a two-tab pager of invited-people lists. The
 * presenter delivers an AgentInvitationPersonBean through showInfo, which fills four counters and
 * only then builds the tabs. Each tab is an ItemIFAgentFragment made from the presenter's appId
 * and appType plus a tab position, so the tabs depend on the presenter already holding those
 * values. Tab selection is mirrored back onto the tab strip through a page-change callback.
 */
package com.lorlezo.module_my.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.AgentInvitationPersonBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.InviteFriendsAgentContract
import com.lorlezo.module_my.presenter.InviteFriendsAgentPresenter
import kotlinx.android.synthetic.main.fragment_invite_friends_agent.*

class InviteFriendsAgentFragment : BasePresenterFragment<String, InviteFriendsAgentContract.View, InviteFriendsAgentContract.Presenter>(), InviteFriendsAgentContract.View{
    // Returned from getPresenter and read again in initTab for appId and appType, so it must be
    // the same instance throughout.
    private var mPresenter = InviteFriendsAgentPresenter()
    // Uses childFragmentManager and this fragment's lifecycle so the pages live as nested
    // fragments of this one.
    private val mViewPagerAdapter by lazy {
        ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_invite_friends_agent
    }

    override fun getPresenter(): IPresenter<InviteFriendsAgentContract.View> {
        return mPresenter
    }

    override fun initView() {
        rl_title.topNewMarginStatusBarHeight()
        iv_back.clickWithTrigger {
            finishActivity()
        }
    }


    // The titles list and the fragment list are matched by index, so title 0 labels position 0 and
    // title 1 labels position 1.
    private fun initTab() {
        val titles = arrayListOf<String>()
        titles.add("全部题库（本月）")
        titles.add("本题库（本月）")
        val list = arrayListOf<Fragment>()
        list.add(
            ItemIFAgentFragment.getInstance(
                mPresenter.appId,
                mPresenter.appType,
                0
            )
        )
        list.add(
            ItemIFAgentFragment.getInstance(
                mPresenter.appId,
                mPresenter.appType,
                1
            )
        )
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Restyles the strip for the selected index each time the page changes, including
            // swipes that do not start from a tab tap.
            override fun onPageSelected(position: Int) {
                CommonUtils.setTabStyle18To15(stl_tab, position)
            }
        })
        view_pager.adapter = mViewPagerAdapter
        mViewPagerAdapter.setData(list)
        // With only two pages, a limit of 1 keeps the page that is not shown created.
        view_pager.offscreenPageLimit = 1
        // Binds the strip after the adapter has data, so it sees both pages.
        stl_tab.setViewPager(view_pager, titles.toTypedArray())
    }

    override fun showInfo(bean: AgentInvitationPersonBean) {
        tv_week_tk_num.text = "${bean.thisclass_week_count}人"
        tv_week_all_num.text = "${bean.allclass_week_count}人"
        tv_moon_tk_num.text = "${bean.thisclass_month_count}人"
        tv_moon_all_num.text = "${bean.allclass_month_count}人"
        // The tabs are built here rather than in initView because the page fragments need appId
        // and appType from the presenter.
        initTab()
    }
}
