/*
 * Shows course tabs in a list, marks the tab given by the "position" argument, and closes the host
 * activity when an item is tapped. If the tapped position differs from mPresenter.startIndex, the
 * activity result is set to 1107 with that position as an extra. Tapping the same position only
 * finishes.
 */
package com.lorlezo.module_course.fragment

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.adapter.AllCourseTabSelectAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.CourseTypeListContract
import com.lorlezo.module_course.presenter.CourseTypeListPresenter

class CourseTypeListFragment : RealVisibleHintBaseFragment<String, CourseTypeListContract.View, CourseTypeListContract.Presenter>(), CourseTypeListContract.View {

    private var mPresenter = CourseTypeListPresenter()
    private val mAdapter = AllCourseTabSelectAdapter()
    override fun getPresenter(): CourseTypeListPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.layout_recycler_view

    override fun initView() {
        super.initView()
        initRecycleView()
    }


    override fun showData(mList: MutableList<CourseHomeTabBean>) {
        // Falls back to 0 when the arguments are null or lack "position".
        mAdapter.setCurrentTabId(arguments?.getInt("position")?:0)
        mAdapter.setNewInstance(mList)
    }

    private fun initRecycleView() {
        val mLayoutManager = mView.findViewById<RecyclerView>(R.id.recycler_view).linear()
        // The empty view is set before any data arrives, so it shows until showData fills the
        // list.
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if(mPresenter.startIndex != position){
                // report the chosen tab position back to the calling activity
                val intent = Intent()
                intent.putExtra("position",position)
                mActivity.setResult(1107,intent)
                // On the result path, setResult is called before finishing so that the host
                // receives the position.
                finishActivity()
            }else{
                // The same position closes without a result, so the caller gets no position back.
                finishActivity()
            }
        }
        mLayoutManager.adapter(mAdapter)
    }


}
