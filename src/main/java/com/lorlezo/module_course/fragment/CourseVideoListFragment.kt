/*
 * Shows one course category as two switchable lists, live sessions and videos, under a header with
 * a title, an hour count and shortcuts to downloads, favourites, notes and photos. The presenter
 * loads the data and pushes it back through the View methods: showTab decides which list is
 * visible, while showVideoList and showLiveList fill the adapters. Click handlers read classId,
 * cate_name, maxLevel and the teaching and test flags from the presenter when the click happens,
 * then open other screens through ARouter. Before the player opens, the video play list is stored
 * in CourseHelper.
 */
package com.lorlezo.module_course.fragment

import android.content.res.Configuration
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.CourseVideoListActivity
import com.lorlezo.module_course.adapter.CourseLiveListAdapter
import com.lorlezo.module_course.adapter.CourseVideoListAdapter
import com.lorlezo.module_course.contract.CourseVideoListContract
import com.lorlezo.module_course.presenter.CourseVideoListPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_course_video_list.*

class CourseVideoListFragment : RealVisibleHintBaseFragment<String, CourseVideoListContract.View, CourseVideoListContract.Presenter>(), CourseVideoListContract.View {

    // The click handlers read this presenter's fields each time they run, so they use whatever
    // data it has loaded most recently.
    var mPresenter = CourseVideoListPresenter()
    var mLiveAdapter = CourseLiveListAdapter()
    // Starts empty; showVideoList replaces its data on each load.
    var mCourseAdapter = CourseVideoListAdapter(mutableListOf())

    override fun getPresenter(): IPresenter<CourseVideoListContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_list
    }

    override fun initView() {
        super.initView()
        (mActivity as CourseVideoListActivity).setHideDefaultayout()
        // Pushes the title bar below the status bar; onConfigurationChanged repeats this because
        // the status bar height can change.
        rl_course_title.topNewMarginStatusBarHeight()
        StatusBarUtil.setLightMode(mActivity)
        // A pull-to-refresh only asks the presenter to reload; the spinner stops in showNowNetView
        // or showVideoList.
        course_refresh.setOnRefreshListener { mPresenter.refresh() }
        ctl_course_live.setTextSelectColor(SkinManager.get().getColor(R.color.blue_3982f7))
        ctl_course_live.setTextUnselectColor(SkinManager.get().getColor(R.color.color_010101))
        ctl_course_live.setDividerColor(SkinManager.get().getColor(R.color.blue_3982f7))
        ctl_course_live.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        initRecyclerView()
        setOnClickListener()
    }

    private fun initRecyclerView() {
        rv_course.linear().adapter(mCourseAdapter)
        mCourseAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        // Playback goes one of two ways: a big class wraps the whole list in one synthetic entry
        // named after the category, and otherwise each entry is queued separately.
        mCourseAdapter.setVideoPlayListener { list, title, isBigClass, parentHistoryId ->
            if (isBigClass) {
                // A big class plays as a single wrapping entry that holds the whole list
                val bean = ItemVideoBean()
                bean.title = mPresenter.cate_name ?: ""
                bean.id = mPresenter.classId
                bean.list = list.toMutableList()
                bean.item_type = 0
                bean.item_level = -1
                CourseHelper.setPlayVodList(arrayListOf(bean))
            } else {
                // Keeps the list order; entries that are not videos are replaced by
                // CourseHelper.copyItemVideoChapterBean copies, and videos are added unchanged.
                val sublist = mutableListOf<ItemVideoBean>()
                list.forEach {
                    if (!it.isVideo()) {
                        sublist.add(CourseHelper.copyItemVideoChapterBean(it))
                    } else {
                        sublist.add(it)
                    }
                }
                CourseHelper.setPlayVodList(sublist)
            }
            // The play list travels through CourseHelper, not through the route, so it must be set
            // before navigation. For a big class, parentHistoryId is sent as vod_id and
            // VOD_HISTORY_PARENT_ID is empty; otherwise it is the other way round, and the clicked
            // title replaces cate_name.
            ARouter.getInstance().build("/course/NetVideoPlayActivity")
                    .withString("title", if (isBigClass) mPresenter.cate_name else title)
                    .withString("cate_id", mPresenter.classId)
                    .withString("VOD_HISTORY_PARENT_ID", if (isBigClass) "" else parentHistoryId)
                    .withString("vod_id", if (isBigClass) parentHistoryId else "")
                    .navigation()
        }
        // Assumes every item in the live adapter is an ItemLiveBean.
        mLiveAdapter.setOnItemClickListener { adapter, _, position -> mPresenter.onLiveItemClick(adapter.data[position] as ItemLiveBean) }
        mLiveAdapter.setGoLiveHomeListener {
            mPresenter.goToLive(it)
        }
        mLiveAdapter.setMakeAnAppointmentListener {
            mPresenter.makeAnAppointment(it)
        }
        rv_live.linear().adapter(mLiveAdapter)
        mLiveAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        rl_course_title.topNewMarginStatusBarHeight()
    }

    private fun setOnClickListener() {
        rl_back.clickWithTrigger {
            finishActivity()
        }
        ll_video_down.clickWithTrigger {
            // Passes the teaching and test flags so the download screen can match what this course
            // offers.
            ARouter.getInstance().build("/course/CourseVideoDownActivity")
                    .withString("cate_id", mPresenter.classId)
                    .withBoolean("is_have_teaching",mPresenter.isHaveTeaching)
                    .withBoolean("is_have_test",mPresenter.isHaveTest)
                    .navigation()
        }
        ll_video_coll.clickWithTrigger {
            ARouter.getInstance().build("/course/CourseVideoCollectActivity")
                    .withString("cate_id", mPresenter.classId)
                    .withString("title", mPresenter.cate_name)
                    .navigation()
        }
        ll_video_note.clickWithTrigger {
            // With maxLevel 1 the notes detail screen opens directly, with is_local false; any
            // other level opens the notes list screen first.
            if (mPresenter.maxLevel == 1) {
                ARouter.getInstance().build("/course/VideoNotesDetailsActivity")
                        .withString("cate_id", mPresenter.classId)
                        .withString("title", mPresenter.cate_name)
                        .withBoolean("is_local",false)
                        .navigation()
            } else {
                ARouter.getInstance().build("/course/VideoNotesActivity")
                        .withString("cate_id", mPresenter.classId)
                        .withString("title", mPresenter.cate_name)
                        .navigation()
            }
        }
        ll_video_pic.clickWithTrigger {
            // Same branching as notes: level 1 opens the photo details screen, and deeper courses
            // open the photo list screen.
            if (mPresenter.maxLevel == 1) {
                ARouter.getInstance().build("/course/VideoPhotosDetailsActivity")
                        .withString("cate_id", mPresenter.classId)
                        .withString("title", mPresenter.cate_name)
                        .withBoolean("is_local",false)
                        .navigation()
            } else {
                ARouter.getInstance().build("/course/VideoPhotosActivity")
                        .withString("cate_id", mPresenter.classId)
                        .withString("title", mPresenter.cate_name)
                        .navigation()
            }
        }
        // Selecting a tab switches the visible list and restyles the tab text; tapping the current
        // tab again does nothing.
        ctl_course_live?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                changeTagIndex(position)
                CommonUtils.setTabStyle17To13(ctl_course_live,position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun showNowNetView() {
        // Only stops the refresh spinner; no list content changes here.
        course_refresh?.finishRefresh()
    }

    override fun showTitle(title: String) {
        tv_title.text = title
    }

    override fun showHeaderTabStyle(isHaveTeaching: Boolean) {
        // The notes shortcut appears only when the course has teaching material; tv_tab_temp takes
        // its place otherwise.
        if (isHaveTeaching) {
            ll_video_note.visible()
            tv_tab_temp.gone()
        } else {
            ll_video_note.gone()
            tv_tab_temp.visible()
        }
    }

    override fun showHours(hours: String,isOver : Boolean) {
        rb_upload_status.setStrokeColor(SkinManager.get().getColor(R.color.white_ffffff))
        // isOver picks the label between "已更新完毕" and "持续更新中"; the badge stays hidden until this
        // first runs.
        rb_upload_status.text = if (isOver) "已更新完毕" else "持续更新中"
        tv_total_num.text = hours
        rb_upload_status.visible()
    }

    // Empty state: hides the tabs and both lists and shows the empty layout. changeTagIndex undoes
    // all of this.
    override fun hideTab() {
        ctl_course_live.gone()
        tv_line_tab.gone()
        ll_course_empty.visible()
        rv_course?.gone()
        rv_live?.gone()

    }

    override fun showTab(titles: MutableList<CustomTabEntity>, index: Int) {
        ctl_course_live?.let {
            // The tab titles must actually be an ArrayList, or this cast fails.
            it.setTabData(titles as ArrayList)
            CommonUtils.setTabStyle17To13(ctl_course_live,it.currentTab)
            // An index of 1 forces the video list; any other value keeps the current tab. For
            // example, index 0 with currentTab 1 still shows the videos, and index 0 with
            // currentTab 0 shows the live list.
            changeTagIndex(if (index == 1) index else it.currentTab)
        }
    }

    private fun changeTagIndex(index: Int) {
        ctl_course_live.visible()
        ll_course_empty.gone()
        tv_line_tab.visible()
        // Index 0 is the live list; every other index shows the video list.
        if (index == 0) {
            rv_course?.gone()
            rv_live?.visible()
        } else {
            rv_course?.visible()
            rv_live?.gone()
        }
    }

    override fun showVideoList(list: List<ItemVideoBean>, cateStatus: String?, isBigClass: Boolean,isHaveTest : Boolean) {
        // A null cateStatus defaults to "1". The status and the two flags are set before the data,
        // so the adapter has them when it binds the new rows.
        mCourseAdapter.setUploadStatus(cateStatus ?: "1")
        mCourseAdapter.setIsBigClass(isBigClass)
        mCourseAdapter.setIsHaveTest(isHaveTest)
        mCourseAdapter.setNewData(list as MutableList<MultiItemEntity>)
        course_refresh?.finishRefresh()
        // The whole list arrives in one call, so load-more is closed right after the refresh
        // finishes.
        course_refresh?.finishLoadMoreWithNoMoreData()

    }

    override fun showLiveList(list: List<ItemLiveBean>) {
        // Replaces the live list with the new data.
        mLiveAdapter.setNewInstance(list)
    }

    override fun changeMakeAnAppointmentResult(live: ItemLiveBean) {
        // Replaces the single live entry whose appointment state changed, instead of reloading the
        // whole list.
        mLiveAdapter.updateData(live)
    }

    override fun closeDialogInUi(content: String) {
        // hideDialog is posted to the UI thread, so this method can be called from a background
        // thread; an error is shown only when content is non-empty.
        mActivity.runOnUiThread {
            hideDialog()
        }
        if (content.isNotEmpty()) {
            showError(content)
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Each time the fragment becomes visible again, the adapter re-reads the play history for
        // the current classId.
        mCourseAdapter.refreshHistory(mPresenter.classId)
    }
}
