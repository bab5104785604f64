/*
 * Builds the forum board's second-level tabs on a ViewPager2. A ForumViewModel scoped to the host
 * activity supplies the board config and app ids. The presenter turns these into tab names and
 * fragments, and showForumHomeTab binds both to the pager and the tab strip. The pager adapter is
 * attached in initView, so the data request, made only on first visibility, can fill it later. Tab
 * styling is applied again on every page change and when the first tab is set.
 */
package com.lorlezo.module_forum.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.ForumHomeContract
import com.lorlezo.module_forum.presenter.ForumHomePresenter
import com.lorlezo.module_forum.viewmodel.ForumViewModel
import kotlinx.android.synthetic.main.fragment_forum_home.*

/**
 * The forum board tab of the forum home: all posts, the 24h hot list when the config has one, and
 * my posts, favourites and likes, for the board of the current config.
 */
class ForumHomeFragment : RealVisibleHintBaseFragment<String, ForumHomeContract.View, ForumHomeContract.Presenter>(),
    ForumHomeContract.View {
    private val mPresenter = ForumHomePresenter()
    // Nullable because it is created in initView, after construction, and showForumHomeTab reaches
    // it with a safe call.
    private var mAdapter: ViewPager2FragmentAdapter? = null
    private val forumViewModel: ForumViewModel by lazy {
        // Scoped to the activity's ViewModelStore, so every fragment of that activity sees the
        // same config and ids.
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ForumViewModel::class.java)
    }

    override fun getPresenter(): IPresenter<ForumHomeContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_forum_home

    override fun initView() {
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        view_pager.adapter = mAdapter
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the selected tab's look in step when the user swipes the pager.
                CommonUtils.setForumSecondTabStyle(tab_forum, position)
            }
        })
    }

    override fun onFragmentFirstVisible() {
        val config = forumViewModel.config
        // A missing config counts as not popular and gives an empty category id, so the request
        // still goes out. is_popular must be exactly "1" for the hot list to be included.
        mPresenter.getForumHomeTab(config?.is_popular == "1", config?.category_id ?: "", forumViewModel.appId, forumViewModel.appType)
    }

    override fun showForumHomeTab(initTabPosition: Int, nameList: List<String>, fragmentList: List<Fragment>) {
        mAdapter?.setData(fragmentList.toMutableList())
        // The names must line up with fragmentList, one name for each pager page.
        tab_forum.setViewPager(view_pager, nameList.toTypedArray())
        tab_forum.currentTab = initTabPosition
        // Selects and styles the tab the presenter chose, for example 0 for the first page.
        CommonUtils.setForumSecondTabStyle(tab_forum, initTabPosition)
    }
}
