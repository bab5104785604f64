/*
 * Drives a circle search screen with two swipeable pages, one searching by post and one by
 * comment. initData copies the app id, app type and category id from the fragment arguments into
 * an activity-scoped ForumSearchViewModel, then asks the presenter for child tabs. The presenter
 * answers through configChildTab. That method publishes the tabs, hot searches and history into
 * the view model's LiveData, fills the pager and binds the tab strip. Both steps look views up
 * with requireView, so they need the layout to be inflated first.
 */
package com.lorlezo.module_forum.fragment

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleSearchHotBean
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.presenter.ForumSearchCirclePresenter
import com.lorlezo.module_forum.viewmodel.ForumSearchViewModel
import com.lorlezo.module_my.contract.ForumSearchCircleContract

class ForumSearchCircleFragment :
    BasePresenterFragment<String, ForumSearchCircleContract.View, ForumSearchCircleContract.Presenter>(),
    ForumSearchCircleContract.View {


    var mPresenter = ForumSearchCirclePresenter()

    /**
     * Scoped to the hosting activity, so every fragment in that activity that asks the same
     * provider gets this one instance and the values set here.
     */
    private val mForumSearchViewModel: ForumSearchViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ForumSearchViewModel::class.java)
    }

    private val mCircleSearchAdapter: ViewPager2FragmentAdapter by lazy {
        // Built with childFragmentManager and this fragment's lifecycle, so the pages are child
        // fragments tied to this fragment rather than to the activity.
        ViewPager2FragmentAdapter(childFragmentManager,lifecycle)
    }

    override fun getPresenter(): IPresenter<ForumSearchCircleContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_circle_search
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<RelativeLayout>(R.id.rl_circle_search).topNewMarginStatusBarHeight()
        requireView().findViewById<RelativeLayout>(R.id.rl_circle_back)?.clickWithTrigger {
            finishActivity()
        }
        initViewPager()
    }


    override fun initData() {
        // All three values are stored in the shared view model first. The same fields are then
        // passed to getChildTab, whose result comes back through configChildTab.
        mForumSearchViewModel.appId = arguments?.getString("app_id").detailAppId()
        mForumSearchViewModel.appType = arguments?.getString("app_type").detailAppType()
        mForumSearchViewModel.configId = arguments?.getString("category_id").emptyWithDefault("0")
        mPresenter.getChildTab(
            mForumSearchViewModel.configId,
            mForumSearchViewModel.appId,
            mForumSearchViewModel.appType,
        )
    }

    private fun initViewPager() {
        requireView().findViewById<ViewPager2>(R.id.vp_circle_search).adapter = mCircleSearchAdapter
        requireView().findViewById<ViewPager2>(R.id.vp_circle_search)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Restyles the tab strip whenever a page is settled on, including by swipe, so the
                // highlighted tab follows the pager.
                override fun onPageSelected(position: Int) {
                    CommonUtils.setTabStyle(
                        requireView().findViewById(R.id.tab_circle_search),
                        position
                    )
                }
            })
    }


    override fun configChildTab(
        list: List<ForumChildTabBean>,
        hotList: List<CircleSearchHotBean>,
        historyList: List<String>
    ) {
        // The LiveData values are set before the two pages are created below, so the data is
        // already in the view model when those pages exist.
        mForumSearchViewModel.childTab.value = list
        mForumSearchViewModel.searchHistory.value = historyList
        mForumSearchViewModel.searchHot.value = hotList
        val titles = arrayListOf("按帖子","按评论")
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(CircleSearchPostFragment())
        fragmentList.add(CircleSearchCommentFragment())
        mCircleSearchAdapter.setData(fragmentList)
        val tabLayout = requireView().findViewById<SlidingTabLayout2>(R.id.tab_circle_search)
        val viewPager = requireView().findViewById<ViewPager2>(R.id.vp_circle_search)
        tabLayout.setViewPager(viewPager,titles.toTypedArray())
        // There are only two pages, so a limit of 2 keeps both attached and switching tabs does
        // not recreate either one.
        viewPager.offscreenPageLimit = 2
    }
}
