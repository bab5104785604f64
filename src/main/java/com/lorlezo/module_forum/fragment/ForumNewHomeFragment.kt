/*
 * Builds the forum home screen: a tab strip over a ViewPager2 whose pages come from the presenter.
 * initView pads the title bar below the status bar, sets up the pager and wires the search button.
 * Each resume compares the stored appType with detailAppType(""). When the stored value is empty
 * or differs, the fragment saves the new appId and appType into the activity-scoped ForumViewModel
 * and asks the presenter for tabs. The presenter replies through showForumHomeTab, which fills the
 * pager and stores the config. The search button later reads that config.
 */
package com.lorlezo.module_forum.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumConfigBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.ForumNewHomeContract
import com.lorlezo.module_forum.presenter.ForumNewHomePresenter
import com.lorlezo.module_forum.viewmodel.ForumViewModel
import kotlinx.android.synthetic.main.fragment_forum_new_home.*

class ForumNewHomeFragment :
    RealVisibleHintBaseFragment<String, ForumNewHomeContract.View, ForumNewHomeContract.Presenter>(),
    ForumNewHomeContract.View {
    // Created with the fragment and returned by getPresenter.
    private var mPresenter = ForumNewHomePresenter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_forum_new_home
    }

    override fun getPresenter(): IPresenter<ForumNewHomeContract.View>? {
        return mPresenter
    }

    override fun initView() {
        title_layout_forum.topNewMarginStatusBarHeight()
        tab_forum_home.changeGroupLeftPadding(0f)
        initViewPager()
        addListener()
    }

    // Created lazily on first access and scoped to the host activity, so other fragments of that
    // activity see the same appId, appType, config and currentParentPage.
    private val forumViewModel: ForumViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ForumViewModel::class.java)
    }

    private fun addListener() {
        ll_title_right?.clickWithTrigger {
            // Tab 1 opens post search with the app id and type. Any other tab opens circle search
            // and also passes category_id, which is null until showForumHomeTab has stored a
            // config.
            if (tab_forum_home.currentTab == 1) {
                ARouter.getInstance().build("/module_forum/ForumSearchActivity")
                    .withString("app_id", forumViewModel.appId)
                    .withString("app_type", forumViewModel.appType).navigation()
            } else {
                ARouter.getInstance().build("/module_forum/ForumSearchCircleActivity")
                    .withString("category_id", forumViewModel.config?.category_id)
                    .withString("app_id", forumViewModel.appId)
                    .withString("app_type", forumViewModel.appType).navigation()
            }
        }

    }

    private fun initViewPager() {

        // Swiping is off, so pages change only through the tab strip.
        view_pager.isUserInputEnabled = false
        // The adapter uses the child fragment manager and this fragment's lifecycle, and it has no
        // pages until showForumHomeTab supplies them.
        mForumHomeAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)

        view_pager.adapter = mForumHomeAdapter
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The selected page is recorded in the shared view model, and the tab styling is
                // redrawn for it.
                forumViewModel.currentParentPage = position
                CommonUtils.setTabStyleForum(tab_forum_home,position)
            }
        })

    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // A resume reloads only on change. If "x" is stored and detailAppType("") still gives "x",
        // nothing is fetched. If it now gives "y", the tabs are fetched again.
        if (forumViewModel.appType.isEmpty() || forumViewModel.appType != detailAppType("")) {
            forumViewModel.appId = detailAppId("")
            forumViewModel.appType = detailAppType("")
            mPresenter?.getForumHomeTab(forumViewModel.appId, forumViewModel.appType)
        }
    }

    private var mForumHomeAdapter: ViewPager2FragmentAdapter? = null
    override fun showForumHomeTab(
        nameList: MutableList<String>,
        fragmentList: MutableList<Fragment>,
        config: ForumConfigBean
    ) {
        // Fragments are set first, then the names are bound to the pager. Name i therefore labels
        // fragment i, so both lists must share one order.
        mForumHomeAdapter?.setData(fragmentList)
        tab_forum_home.setViewPager(view_pager, nameList.toTypedArray())
        // Every reload returns the selection and styling to the first tab.
        tab_forum_home.setCurrentTab(0)
        CommonUtils.setTabStyleForum(tab_forum_home,0)
        // The config is stored last, and the search button reads category_id from it.
        forumViewModel.config = config
    }


}
