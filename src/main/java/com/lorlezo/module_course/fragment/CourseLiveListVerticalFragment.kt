/*
 * Lists every live session in one column. initData asks the presenter for the sections, and
 * showData flattens them into the same CourseLiveAdapter the day-based list uses. Row clicks only
 * forward the item to the presenter, which replies through showUnlockingDialog, adapterRefresh and
 * closeDialogInUi.
 */
package com.lorlezo.module_course.fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseLiveAdapter
import com.lorlezo.module_course.contract.CourseLiveListVerticalContract
import com.lorlezo.module_course.presenter.CourseLiveListVerticalPresenter
import kotlinx.android.synthetic.main.fragment_course_live_list.*

/**
 * Live sessions in one scrolling list, as the presenter groups them.
 */
class CourseLiveListVerticalFragment : BasePresenterFragment<String, CourseLiveListVerticalContract.View, CourseLiveListVerticalContract.Presenter>(), CourseLiveListVerticalContract.View {

    private val mPresenter = CourseLiveListVerticalPresenter()
    private val mAdapter = CourseLiveAdapter()

    override fun getPresenter(): IPresenter<CourseLiveListVerticalContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_live_list

    override fun initView() {
        super.initView()
        mAdapter.setLiveMakeClickLis { mPresenter.liveMakeClick(it) }
        mAdapter.setGoCourseClickLis { mPresenter.goCourseClick(it) }
        rv_course_live.linear().adapter(mAdapter)
        mAdapter.setEmptyView(showNullDataView("暂无直播"))
    }

    override fun initData() {
        // The only load this screen starts; its result arrives in showData.
        mPresenter.getData()
    }

    override fun showData(mList: ArrayList<ItemCourseLiveSection>) {
        // mapNotNull keeps only sections whose t is non-null and passes those values on, so three
        // sections with one null t become two rows.
        mAdapter.setNewData(mList.mapNotNull { it.t })
    }

    override fun getIsAll(): Boolean = true

    override fun showUnlockingDialog(item: ItemCourseLiveDate) {
        ToastUtils.showShort("该直播需解锁后观看")
    }

    override fun adapterRefresh() {
        mAdapter.notifyDataSetChanged()
    }

    override fun closeDialogInUi(msg: String) {
        // Runs on the UI thread so a caller on any thread can close the dialog; an empty msg
        // closes it without a toast.
        mActivity.runOnUiThread {
            hideDialog()
            if (msg.isNotEmpty()) ToastUtils.showShort(msg)
        }
    }
}
