/*
 * Shows one section of a school's detail: two text lines from a YearInfoData and a vertical list
 * of SchoolDetailChildItemData rows. getInstance stores both values as Serializable arguments, and
 * initView reads them back, accepting each only if it has the expected type, then fills the text
 * views and the RecyclerView. Either value may be null, and then the texts or the list are left
 * unfilled.
 */
package com.lorlezo.module_fushi.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.SchoolDetailChildItemData
import com.lorlezo.lib_model.bean.fushi.YearInfoData
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.SchoolDetailSecondAdapter
import com.lorlezo.module_fushi.contract.SchooDetailSecondContract
import com.lorlezo.module_fushi.presenter.SchoolDetailSecondPresenter
import kotlinx.android.synthetic.main.fragment_school_detail_second.*

class SchoolDetailSecondFragment : BasePresenterFragment<String,SchooDetailSecondContract.View,SchooDetailSecondContract.Presenter>(), SchooDetailSecondContract.View {
    override fun getPresenter(): IPresenter<SchooDetailSecondContract.View> {
        return mPresenter
    }

    var mPresenter = SchoolDetailSecondPresenter()
    var mAdapter: SchoolDetailSecondAdapter? = null

    // Both stay null until initView restores them from the arguments.
    var list: ArrayList<SchoolDetailChildItemData>? = null
    var info: YearInfoData? = null
    override fun initLayoutId(): Int = R.layout.fragment_school_detail_second

    override fun initView() {
        ARouter.getInstance().inject(this)

        arguments?.let {
            it.getSerializable("list")?.let {
                // Only the container type is checked; the elements are cast unchecked as
                // SchoolDetailChildItemData.
                if(it is ArrayList<*>){
                    list = it as ArrayList<SchoolDetailChildItemData>?
                }
            }
            it.getSerializable("info")?.let {
                if(it is YearInfoData){
                    info = it
                }
            }
        }
        LogUtils.d("devuser","initView",info)
        info?.let {
            tv_one_text.text = it.one_text
            tv_two_text.text = it.two_text
        }

        initRecycleView()

    }

    private fun initRecycleView(){
        mAdapter = SchoolDetailSecondAdapter()
        rv_section.layoutManager = LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false)
        rv_section.setHasFixedSize(true)
        // Nested scrolling is off so the list moves with an enclosing scroll container instead of
        // scrolling on its own.
        rv_section.isNestedScrollingEnabled = false
        rv_section.adapter = mAdapter

        // A null list leaves the adapter with no data.
        list?.let {
            mAdapter?.setNewData(it)
        }
    }

    companion object {
        /**
         * Both arguments may be null; the Bundle then holds null under each key and initView skips
         * it.
         */
        fun getInstance(info: YearInfoData?,list:ArrayList<SchoolDetailChildItemData>?): SchoolDetailSecondFragment {
            val fragment = SchoolDetailSecondFragment()
            val bundle = Bundle()
            bundle.putSerializable("info", info)
            bundle.putSerializable("list", list)
            fragment.arguments = bundle
            return fragment
        }
    }

}
