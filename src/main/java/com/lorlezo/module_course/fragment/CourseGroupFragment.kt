/*
 * Shows course groups in a list with pull-to-refresh and paging. The refresh gesture calls
 * getCourseList and the load-more gesture calls getMoreCourseList. Results come back through
 * showCourseList, which replaces the list, or showMoreCourseList, which appends to it. Each result
 * carries a haveMore flag that sets the footer state. Both an item tap and the video click go to
 * goNext with the course bean.
 */
package com.lorlezo.module_course.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.help.RecycleViewDivider
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseGroupAdapter
import com.lorlezo.module_course.presenter.CourseGroupPresenter
import com.cyrolia.module_my.contract.CourseGroupContract
import kotlinx.android.synthetic.main.fragment_course_group.*

class CourseGroupFragment : BasePresenterFragment<String, CourseGroupContract.View, CourseGroupContract.Presenter>(), CourseGroupContract.View {

    // The presenter is created on its first use, whether that comes from getPresenter or the
    // listeners.
    private val mPresenter by lazy { CourseGroupPresenter() }
    override fun initLayoutId(): Int {
        return R.layout.fragment_course_group
    }

    override fun getPresenter(): IPresenter<CourseGroupContract.View> {
        return mPresenter
    }

    override fun initView() {
        rv_c_refresh.setOnRefreshListener {
            mPresenter.getCourseList()
        }
        rv_c_refresh.setOnLoadMoreListener {
            mPresenter.getMoreCourseList()
        }
        // The adapter is built inline and later found again by casting rv_c_g.adapter. If the cast
        // fails, results are silently dropped.
        rv_c_g.linear().adapter(CourseGroupAdapter().apply {
            setGoVideoClick {
                mPresenter.goNext(it)
            }
            setOnItemClickListener { adapter, view, position ->
                (adapter.data[position] as? CourseClassBean)?.also { gb ->
                    mPresenter.goNext(gb)
                }
            }
        })
        // Adds a transparent divider of 12dp between items, which works as spacing only.
        rv_c_g.addItemDecoration(RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12f), R.color.transparent))
    }

    override fun initData() {
        // autoRefresh fires the refresh listener above, so the first load goes through the same
        // getCourseList path.
        rv_c_refresh.autoRefresh()
    }

    override fun showCourseList(list: MutableList<CourseClassBean>, haveMore: Boolean) {
        (rv_c_g.adapter as? CourseGroupAdapter)?.setNewInstance(list)
        rv_c_refresh.finishRefresh()
        if (!haveMore) {
            rv_c_refresh.finishLoadMoreWithNoMoreData()
        } else {
            // Clears an earlier no-more-data state, so load-more works again after a refresh that
            // has more pages.
            rv_c_refresh.resetNoMoreData()
        }
    }

    // Unlike showCourseList, this only finishes the load-more footer and leaves the refresh state
    // alone.
    override fun showMoreCourseList(list: MutableList<CourseClassBean>, haveMore: Boolean) {
        (rv_c_g.adapter as? CourseGroupAdapter)?.addData(list)
        if (haveMore) {
            rv_c_refresh.finishLoadMore()
        } else {
            rv_c_refresh.finishLoadMoreWithNoMoreData()
        }
    }

}
