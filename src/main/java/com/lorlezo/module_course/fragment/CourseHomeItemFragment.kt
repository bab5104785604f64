/*
 * Shows one tab of a course home page as a paged, pull-to-refresh list of course entries. The
 * tab's CourseHomeTabBean is taken from the activity-scoped HomePageViewModel's courseTabList,
 * using the "position" argument stored by getInstance, and the presenter loads pages for that
 * bean. Refresh gestures call mPresenter.getData with true and load-more gestures call it with
 * false. showClass replaces the list with a first page, while showMoreClass appends later pages;
 * both close the refresh layout's spinners. Tapping a row or its study button goes through
 * goStudyNext, which opens a group screen, a video list or a shop detail page.
 */
package com.lorlezo.module_course.fragment

import android.os.Bundle
import android.view.LayoutInflater

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.AllCourseItemAdapter
import com.lorlezo.module_course.contract.CourseFreeOrBoutiqueContract
import com.lorlezo.module_course.fragment.base.ICheckParentRefresh
import com.lorlezo.module_course.presenter.CourseFreeOrBoutiquePresenter
import kotlinx.android.synthetic.main.fragment_all_course_item.*

class CourseHomeItemFragment : RealVisibleHintBaseFragment<String, CourseFreeOrBoutiqueContract.View,
        CourseFreeOrBoutiqueContract.Presenter>(), CourseFreeOrBoutiqueContract.View {
    lateinit var viewModel: HomePageViewModel
    var position = 0
    lateinit var mAdapter: AllCourseItemAdapter
    var bean: CourseHomeTabBean? = null

    var mPresenter = CourseFreeOrBoutiquePresenter()

    override fun getPresenter(): IPresenter<CourseFreeOrBoutiqueContract.View> {
        return mPresenter
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_all_course_item
    }

    override fun initView() {
        super.initView()
        arguments?.let {
            position = it.getInt("position")
        }
        // Scoping to the host activity gives every tab fragment the same tab list and the same
        // currentCourseCateId.
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner)[HomePageViewModel::class.java]
        // If position is out of range, bean stays null, so the refresh and load-more listeners
        // below are never attached and this tab never requests data.
        if (viewModel.courseTabList.size > position) {
            bean = viewModel.courseTabList[position]
        }
        // Each time the shared category id changes, this list jumps back to its first row.
        viewModel.currentCourseCateId.observe(this@CourseHomeItemFragment) {
            recycler_view.scrollToPosition(0)
        }
        recycler_view.linear().adapter(AllCourseItemAdapter().apply {
            setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.null_course_data, null))
            // mAdapter is lateinit and is set only here, so showClass, showMoreClass or
            // receiveEvent running before initView would throw.
            mAdapter = this@apply
            // This lambda's position is the tapped row index and shadows the fragment's tab
            // position field.
            setOnItemClickListener { adapter, _, position ->
                goStudyNext(adapter.getItem(position) as CourseClassBean)
            }
            setStudyClickListener {
                goStudyNext(it)
            }
        })
        bean?.let { bean ->
            smart_refresh.setOnRefreshListener {
                // A parent that tracks refresh state decides whether this page reloads
                if (parentFragment is ICheckParentRefresh) {
                    (parentFragment as ICheckParentRefresh).checkIsNeedRefresh(position) {
                        // Here the parent's callback decides whether to reload, so a pull may
                        // finish without any request.
                        mPresenter.getData(bean, true)
                    }
                } else {
                    mPresenter.getData(bean, true)
                }
            }
            smart_refresh.setOnLoadMoreListener {
                mPresenter.getData(bean, false)
            }
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // SmartRefreshLayout's autoRefresh waits 100 ms, animates for 250 ms at drag rate 1, and
        // with animationOnly false also fires the refresh listener, so the first visit loads page
        // one.
        smart_refresh.autoRefresh(100, 250, 1f, false)
    }

    private fun goStudyNext(classBean: CourseClassBean) {
        // Example: is_course "2" opens the group screen with id and title; otherwise is_unlock "1"
        // opens the video list by cate_id, and any other value goes to the shop detail page for
        // service_id.
        if (classBean.is_course == "2") {
            ARouter.getInstance().build("/course/CourseGroupActivity")
                    .withString("group_id", classBean.id)
                    .withString("title", classBean.title)
                    .navigation()
        } else {
            if (classBean.is_unlock == "1") {
                ARouter.getInstance().build("/course/CourseVideoListActivity")
                        .withString("cate_id", classBean.id)
                        .navigation()
            } else {
                ARouterUtils.goToShopDetailActivity(
                    classBean.service_id,
                    1,
                    "".detailAppId(),
                    "".detailAppType()
                )
            }
        }
    }

    override fun getFArguments(): Bundle? {
        return arguments
    }

    override fun showClass(list: List<CourseClassBean>, haveMore: Boolean) {
        mAdapter.setNewInstance(list)
        showLoadDataNetSuccess()
        smart_refresh.finishRefresh()
        // Without more pages, the footer switches to its no-more-data state so further load-more
        // gestures stop.
        if (haveMore.not()) {
            smart_refresh.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showMoreClass(list: List<CourseClassBean>, haveMore: Boolean) {
        // Later pages are appended, so earlier rows keep their positions.
        mAdapter.addData(list)
        if (haveMore) {
            smart_refresh.finishLoadMore()
        } else {
            smart_refresh.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showLoadDataNetError(listener: () -> Unit) {
        super.showLoadDataNetError(listener)
        // Stops the refresh spinner so it does not keep spinning after a failed load.
        smart_refresh.finishRefresh()
    }

    override fun refreshList() {
        smart_refresh.autoRefresh(100, 250, 1f, false)
    }

    override fun finishLoadMore() {
        // This marks the end of the data instead of only stopping the load-more spinner.
        smart_refresh.finishLoadMoreWithNoMoreData()
    }

    override fun showLive() {
        ARouter.getInstance().build("/course/LivePlayActivity").navigation()
    }

    override fun hideWaitDialog() {
        hideDialog()
    }

    override fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only the night mode event rebinds the rows; every other event is ignored.
        if (selectTagEvent == "night_mode_change") {
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    companion object {
        /**
         * Stores pos under "position", the key initView reads to pick this tab's bean.
         */
        fun getInstance(pos: Int): CourseHomeItemFragment {
            val fragment = CourseHomeItemFragment()
            val args = Bundle()
            args.putInt("position", pos)
            fragment.arguments = args
            return fragment
        }
    }

}
