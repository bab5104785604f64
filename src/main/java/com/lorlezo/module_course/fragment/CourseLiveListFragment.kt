/*
 * A single CourseLiveAdapter holds the rows and is attached to the RecyclerView in initView. The
 * fragment handles neither row click itself and only forwards the item to the presenter. The
 * presenter answers through showLiveList, adapterRefresh, showUnlockingDialog and closeDialogInUi,
 * and showCalendarDate is the point where the fragment asks for a day's list.
 */
package com.lorlezo.module_course.fragment

import com.blankj.utilcode.util.ToastUtils
import com.haibin.calendarview.Calendar
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseLiveAdapter
import com.lorlezo.module_course.contract.CourseLiveListContract
import com.lorlezo.module_course.presenter.CourseLiveListPresenter
import kotlinx.android.synthetic.main.fragment_course_live_list.*

/**
 * Live sessions by day: the presenter marks the days that have lives and this screen lists today's.
 */
class CourseLiveListFragment : BasePresenterFragment<String, CourseLiveListContract.View, CourseLiveListContract.Presenter>(), CourseLiveListContract.View {

    private val mPresenter = CourseLiveListPresenter()
    private val mAdapter = CourseLiveAdapter()

    override fun getPresenter(): IPresenter<CourseLiveListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_live_list

    override fun initView() {
        super.initView()
        // Only the clicked item is passed on; deciding whether to book, unlock or open the course
        // happens in the presenter.
        mAdapter.setLiveMakeClickLis { mPresenter.liveMakeClick(it) }
        mAdapter.setGoCourseClickLis { mPresenter.goCourseClick(it) }
        rv_course_live.linear().adapter(mAdapter)
        // The placeholder is shown whenever the adapter holds no rows, including an empty list
        // delivered by showLiveList.
        mAdapter.setEmptyView(showNullDataView("暂无直播"))
    }

    override fun showLiveList(mList: ArrayList<ItemCourseLiveDate>) {
        mAdapter.setNewData(mList)
    }

    override fun showCalendarDate(hashMap: HashMap<String, Calendar>) {
        val today = java.util.Calendar.getInstance()
        // The map is not read here; the date is always the device's current day.
        // java.util.Calendar.MONTH is zero-based, so March gives 2 and the +1 sends 3 to
        // findLiveList.
        mPresenter.findLiveList(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH))
    }

    override fun getIsAll(): Boolean = true

    override fun showUnlockingDialog(item: ItemCourseLiveDate) {
        ToastUtils.showShort("该直播需解锁后观看")
    }

    override fun adapterRefresh() {
        mAdapter.notifyDataSetChanged()
    }

    override fun closeDialogInUi(msg: String) {
        // Wrapped in runOnUiThread so any thread can call it; an empty msg closes the loading
        // dialog without a toast.
        mActivity.runOnUiThread {
            hideDialog()
            if (msg.isNotEmpty()) ToastUtils.showShort(msg)
        }
    }
}
