/*
 * Shows a paged list of appraisal comments for one item. getInstance packs the item id, shop flag
 * and appraise type into the arguments as strings, and initView reads them back with defaults.
 * initView also wires the load-more gesture to the presenter, and initData requests the first
 * page. The contract getters hand the stored values out, setNewData replaces the list and addData
 * appends to it. loadMoresuccess closes the footer according to the presenter's noMore flag.
 */
package com.lorlezo.module_course.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route

import com.lorlezo.lib_model.adapter.GoodsDetailCommentAdapter
import com.lorlezo.lib_model.arouter.ARouterCourse
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.CourseAppraiseContract
import com.lorlezo.module_course.presenter.CourseAppraisePresenter
import kotlinx.android.synthetic.main.fragment_course_appraise.*

@Route(path = ARouterCourse.CourseAppraiseFragment)
class CourseAppraiseFragment: BasePresenterFragment<String, CourseAppraiseContract.View, CourseAppraiseContract.Presenter>(), CourseAppraiseContract.View {
    var mPresenter = CourseAppraisePresenter()
    var commentAdapter: GoodsDetailCommentAdapter = GoodsDetailCommentAdapter()
    // Defaults stay in place until initView overwrites them from the arguments.
    var goodsID : String = "0"
    var isShop : String = "0"
    var appraise_Type : String = ""

    companion object {
        /**
         * is_shop is stored as text, so 1 becomes "1", matching the String field and getter.
         */
        fun getInstance(good_id: String, is_shop: Int,appraiseType :String): CourseAppraiseFragment {
            var f = CourseAppraiseFragment()
            var b = Bundle()
            b.putString("goods_id", good_id)
            b.putString("is_shop", is_shop.toString())
            b.putString("appraise_type",appraiseType)
            f.arguments = b
            return f
        }
    }

    override fun getPresenter(): IPresenter<CourseAppraiseContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_appraise
    }

    override fun initView() {
        super.initView()
        // Arguments are read here rather than in the field initialisers because getInstance sets
        // them only after construction. A missing key falls back to the same defaults the fields
        // start with.
        goodsID = arguments?.getString("goods_id")?:"0"
        isShop = arguments?.getString("is_shop")?:"0"
        appraise_Type = arguments?.getString("appraise_type")?:""
        // Pull-to-refresh is turned off, so the only list gesture is load-more.
        course_appraise_refresh.setEnableRefresh(false)
        course_appraise_refresh.setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
        course_appraice_recycleview.layoutManager = LinearLayoutManager(mActivity)
        course_appraice_recycleview.setHasFixedSize(true)
        course_appraice_recycleview.adapter = commentAdapter
    }

    override fun initData() {
        mPresenter.getGoodsAppraise()
    }

    override fun getGoodsId(): String {
        return goodsID
    }

    override fun getAppraiseType(): String = appraise_Type

    override fun getIsShop(): String {
        return isShop
    }

    override fun setNewData(mList: List<GoodsAppraiseNewDataItemData>) {
        commentAdapter.setNewData(mList)
    }

    override fun addData(mList: List<GoodsAppraiseNewDataItemData>) {
        commentAdapter.addData(mList)
    }

    // The noMore flag is read after each load-more. When it is true, the footer switches to its
    // no-more-data state instead of simply finishing.
    override fun loadMoresuccess() {
        if (mPresenter.noMore) {
            course_appraise_refresh.finishLoadMoreWithNoMoreData()
        } else {
            course_appraise_refresh.finishLoadMore()
        }
    }
}
