/*
 * Shows a course home screen made of a category tab strip linked to a ViewPager of course pages,
 * plus a banner for the last played video. The presenter loads and holds the tab list and the play
 * history, and this view draws them through setTabListData and showLastPlayHistory. The selected
 * category is kept in the activity-scoped HomePageViewModel: tab clicks, page swipes and tab-list
 * reloads post a category id to currentCourseCateId, and its observer moves the tab strip to the
 * matching tab. initView must run before any presenter callback or click, because viewModel and
 * mPageAdapter are lateinit and are set there. EventBus string events trigger reloads and colour
 * changes.
 */
package com.lorlezo.module_course.fragment

import android.content.Intent
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.AllCourseFragmentAdapter
import com.lorlezo.module_course.contract.ReCommentContract
import com.lorlezo.module_course.fragment.base.ICheckParentRefresh
import com.lorlezo.module_course.presenter.ReCommentPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_recomment.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReCommentFragment : RealVisibleHintBaseFragment<String, ReCommentContract.View, ReCommentContract.Presenter>(), ReCommentContract.View, ICheckParentRefresh {
    /**
     * Starts false so the first parent check at position 0 only arms it, and refreshTabView clears
     * it again after each successful tab load.
     */
    private var isNeedCheckRefresh = false
    private var mPresenter = ReCommentPresenter()
    override fun getPresenter(): IPresenter<ReCommentContract.View> {
        return mPresenter
    }

    override fun isUseEmptyView(): Boolean = true

    override fun initLayoutId(): Int {
        return R.layout.fragment_recomment
    }

    override fun initView() {
        super.initView()
        val layoutParams = ll_top_layout.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.topMargin = BarUtils.getStatusBarHeight()
        }
        // Taken from the activity, so every fragment of the same activity shares this ViewModel
        // instance and its selected category.
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(HomePageViewModel::class.java)
        bindVM()
        mPageAdapter = AllCourseFragmentAdapter(childFragmentManager)
        viewPager.adapter = mPageAdapter
        // Keeps two pages on each side of the current one alive, so nearby category pages are not
        // rebuilt on every swipe.
        viewPager.offscreenPageLimit = 2
        addListener()
        nightModelChange()
    }

    private fun bindVM() {
        viewModel.currentCourseCateId.observe(this, Observer {
            mPresenter.getCourseTabList()?.let { tabs ->
                var index = -1
                tabs.forEachIndexed { position, courseHomeTabBean ->
                    if (courseHomeTabBean.id == it) {
                        index = position
                    }
                }
                if (tabs.size > index && index != -1) {
                    tab_all_course.currentTab = index
                    CommonUtils.setTabStyle(tab_all_course, index)
                }
            }
        })
        // Only home position 1 is handled. If the tab set is marked as changed, the list is
        // reloaded. Otherwise the first tab whose app_type equals the current app type is
        // selected, or tab 0 when none matches.
        viewModel.homeCurrentPosition.observe(this, Observer {
            when (it) {
                1 -> {
                    if (viewModel.courseTabChange) {
                        mPresenter.getCourseHomeTabList(viewModel.tabList.value ?: arrayListOf())
                    } else {
                        var isChange = false
                        mPresenter.getCourseTabList()?.let { tabs ->
                            for (tab in tabs) {
                                if (tab.app_type == TiKuOnLineHelper.currentAppType) {
                                    isChange = true
                                    viewModel.currentCourseCateId.postValue(tab.id)
                                    break
                                }
                            }
                        }
                        if (!isChange) {
                            mPresenter.getCourseTabList()?.let {
                                if (it.size > 0) {
                                    viewModel.currentCourseCateId.postValue(it[0].id)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    lateinit var mPageAdapter: AllCourseFragmentAdapter
    private fun addListener() {
        ll_c_h_m_c.clickWithTrigger {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/course/MyCourse").navigation()
            }
        }
        iv_course_tab_select.clickWithTrigger {
            mPresenter.getCourseTabList()?.let {
                // Passes the whole tab list as JSON along with the current tab index, and opens
                // the picker with request code 1106.
                ARouter.getInstance().build("/course/CourseTypeListActivity").withString("COURSE_TAB_LIST", GsonUtils.toJson(it)).withInt("position", tab_all_course.currentTab).navigation(mActivity, 1106)
            }
        }
        tab_all_course.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The bounds check skips the post when the clicked position is past the
                // presenter's list, but the tab is restyled anyway.
                mPresenter.getCourseTabList()?.let {
                    if (it.size > position) {
                        viewModel.currentCourseCateId.postValue(it.get(position).id)
                    }
                }
                CommonUtils.setTabStyle(tab_all_course, position)
            }

            override fun onTabReselect(position: Int) {
                // Reselecting a tab goes to the presenter and does not change the ViewModel.
                mPresenter.setCurrentSelectTab(position)
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A swipe follows the same path as a tab click, so both routes post the same category
            // id.
            override fun onPageSelected(position: Int) {
                mPresenter.getCourseTabList()?.let {
                    if (it.size > position) {
                        viewModel.currentCourseCateId.postValue(it.get(position).id)
                    }
                }
                CommonUtils.setTabStyle(tab_all_course, position)
            }

        })
        rl_last_play.clickWithTrigger {
        }
        rl_last_close.clickWithTrigger {
            hideLastPlayHistory()
        }
        ll_go_details.clickWithTrigger {
            mPresenter.goLastPlayHistory()
        }
    }

    /**
     * The first visible moment loads both the history banner and the tabs, using the ViewModel's
     * cached tabList or an empty list when none is cached.
     */
    override fun onFragmentFirstVisible() {
        mPresenter.getLastPlayHistory()
        mPresenter.getCourseHomeTabList(viewModel.tabList.value ?: arrayListOf())
    }

    private fun refreshTabView() {
        // When the presenter has no list yet, nothing happens, so isNullOrEmpty below can only hit
        // the empty case.
        mPresenter.getCourseTabList()?.also { tabList ->

            if (tabList.isNullOrEmpty()) {
                empty_null_course.visible()
                ll_anchor.gone()
                viewPager.gone()
            } else {
                empty_null_course.gone()
                ll_anchor.visible()
                viewPager.visible()
                // A successful load disarms the parent refresh check, so the next check at
                // position 0 re-arms it without calling the presenter.
                setNeedCheckRefresh(false)
                viewModel?.courseTabList = tabList
                val tabsList = arrayListOf<String>()
                var firstId = ""
                var currentPos = 0
                var typeId = ""
                // firstId is the first tab's id, and tabs without a title are shown as "未知".
                // currentPos and typeId take the last tab whose app_type equals the current app
                // type; with none, they stay 0 and empty.
                tabList.forEach {
                    if (tabList.indexOf(it) == 0) {
                        firstId = it.id
                    }
                    tabsList.add(it.title ?: "未知")
                    if (it.app_type == TiKuOnLineHelper.currentAppType) {
                        currentPos = tabList.indexOf(it)
                        typeId = it.id
                    }
                }

                mPageAdapter?.init(tabList)
                tab_all_course.setViewPager(viewPager, tabsList.toTypedArray())
                // Tab 0 is styled at once. The matching tab's style is posted so it runs after the
                // strip has laid out its new tabs.
                CommonUtils.setCourseTabStyle(tab_all_course, 0)
                // When no tab matched, typeId is still empty and emptyWithDefault gets firstId as
                // its fallback. The posted id then reaches the observer in bindVM, which switches
                // currentTab.
                viewModel.currentCourseCateId.postValue(typeId.emptyWithDefault(firstId))
                if (tabsList.size > currentPos) {
                    tab_all_course.post {
                        CommonUtils.setCourseTabStyle(tab_all_course, currentPos)
                    }
                }
            }
        }
    }

    /**
     * Reads the list back from the presenter instead of using tabs, and clears courseTabChange so
     * the next visit to home position 1 selects a tab rather than reloading.
     */
    override fun setTabListData(tabs: MutableList<CourseHomeTabBean>) {
        showLoadDataNetSuccess()
        viewModel.courseTabChange = false
        refreshTabView()
    }

    lateinit var viewModel: HomePageViewModel
    /**
     * The retry action reloads the tabs with the same cached-or-empty list as the first load.
     */
    override fun showLoadFailed() {
        showLoadDataNetError {
            mPresenter.getCourseHomeTabList(viewModel.tabList.value ?: arrayListOf())
        }
    }

    override fun showLastPlayHistory(bean: LastPlayBean) {
        tv_last_title.text = bean.vod_name
        rl_last_play.visible()
    }

    override fun hideLastPlayHistory() {
        rl_last_play.gone()
    }

    /**
     * Receives plain string events on the main thread. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseEvent(event: String) {
        when (event) {
            "register_success" -> {
                mPresenter.getCourseHomeTabList(viewModel.tabList.value ?: arrayListOf())
            }
            "update_video_history" -> {
                mPresenter.getLastPlayHistory()
            }
            "night_mode_change" -> {
                nightModelChange()
            }
        }
    }

    /**
     * 是否需要检查刷新
     */
    override fun isNeedCheckRefresh(): Boolean {
        return isNeedCheckRefresh
    }

    override fun setNeedCheckRefresh(isNeedCheckRefresh: Boolean) {
        this.isNeedCheckRefresh = isNeedCheckRefresh
    }

    /**
     * 检查tab是否需要改变
     */
    override fun checkIsNeedRefresh(position: Int, noNeed: () -> Unit) {
        LogUtils.d("zhaolin", "ReCommentFragment.checkIsNeedRefresh", "父fragment接到检查通知", "当前position", position, "isNeedCheckRefresh", isNeedCheckRefresh())
        // Only parent position 0 can hold back noNeed. The first call arms the flag and goes
        // ahead. While the flag is armed, noNeed runs only when the presenter reports no tab
        // change; a change leaves the callback unused.
        if (position == 0) {
            if (isNeedCheckRefresh()) {
                mPresenter.checkTabData { isChange ->
                    if (!isChange) {
                        noNeed.invoke()
                    }
                }
            } else {
                setNeedCheckRefresh(true)
                noNeed.invoke()
            }
        } else {
            noNeed.invoke()
        }
    }

    /**
     * Tab colours are read from SkinManager, so calling this again after a night-mode event picks
     * up the active skin's values.
     */
    private fun nightModelChange() {
        tab_all_course.setDividerColor(SkinManager.get().getColor(R.color.blue_3982f7))
        tab_all_course.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        tab_all_course.setTextSelectColor(SkinManager.get().getColor(R.color.black_000000))
        tab_all_course.setTextUnselectColor(SkinManager.get().getColor(R.color.black_000000))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts on result code 1107 whatever the request code was. Missing or out-of-range
        // positions, including the -1 default, leave the current tab unchanged.
        if (resultCode == 1107 && data != null) {
            val selectPosition = data.getIntExtra("position", -1)
            if (selectPosition != -1 && tab_all_course.tabCount > selectPosition) {
                tab_all_course.currentTab = selectPosition
            }

        }
    }
}
