/*
 * Lists CSAdjustBean entries supplied by a ChuShiMaterialListPresenter in a linear RecyclerView.
 * Taps on two kinds of child view open other screens through ARouter. Each route carries the
 * presenter's configId, appId and appType, plus a score_str value whose content depends on the
 * target. An incoming "refresh_new_rank" event asks the presenter to reload, and the new list
 * arrives through showCSAdjustList.
 */
package com.lorlezo.module_fushi.fragment

import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.CSAdjustBean
import com.lorlezo.lib_model.bean.linetiku.NewRandBean
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.ChuShiMaterialListAdapter
import com.lorlezo.module_fushi.contract.ChuShiMaterialListContract
import com.lorlezo.module_fushi.presenter.ChuShiMaterialListPresenter
import kotlinx.android.synthetic.main.fragment_chushi_material_list.*

class ChuShiMaterialListFragment : BasePresenterFragment<String, ChuShiMaterialListContract.View, ChuShiMaterialListContract.Presenter>(), ChuShiMaterialListContract.View{

    // Single presenter instance, returned by getPresenter and read for configId, appId and appType
    // when building routes.
    var mPresenter = ChuShiMaterialListPresenter()
    override fun getPresenter(): IPresenter<ChuShiMaterialListContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_chushi_material_list
    }

    override fun initView() {
        // linear() gives the RecyclerView a linear layout, and the returned view is then used to
        // attach the adapter below.
        val recyclerView = rv_c_s_m_l.linear()
        val materialAdapter = ChuShiMaterialListAdapter()
        // Handles taps on child views inside a row. Clicks on any id other than the two below are
        // ignored.
        materialAdapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            when(view.id) {
                R.id.ll_c_s_m_l_setting -> {
                    // The settings row forwards this fragment's own score_str argument unchanged,
                    // which is null if the fragment was created without one.
                    ARouter.getInstance().build("/module_fushi/MocKaoMaterialActivity")
                            .withString("group_id",mPresenter.configId)
                            .withString("score_str",arguments?.getString("score_str"))
                            .withString("app_id",mPresenter.appId).withString("app_type",mPresenter.appType)
                            .navigation()
                }
                R.id.rb_c_s_m_l_rank -> {
                    // Assumes every data item is a CSAdjustBean; a footer tap is not a child-view
                    // click on a data row, so position indexes real data.
                    val itemBean = baseQuickAdapter.data[position] as CSAdjustBean
                    // Only the hospital, profession and school fields are copied, and the
                    // resulting NewRandBean is sent as JSON in score_str. For this route score_str
                    // therefore holds a serialized object rather than the raw argument string.
                    val newRandBean = NewRandBean()
                    newRandBean.hospital_id = itemBean.hospital_id
                    newRandBean.profession_id = itemBean.profession_id
                    newRandBean.school_name = itemBean.school_name
                    newRandBean.hospital_name = itemBean.hospital_name
                    newRandBean.profession_name = itemBean.profession_name
                    // rank_type MAJOR asks the rank screen for the profession-level ranking of the
                    // tapped item.
                    ARouter.getInstance().build("/module_fushi/ChuShiRankActivity")
                            .withString("group_id",mPresenter.configId)
                            .withInt("rank_type",ArouterParams.RankType.MAJOR)
                            .withString("score_str",GsonUtils.toJson(newRandBean))
                            .withString("app_id",mPresenter.appId).withString("app_type",mPresenter.appType)
                            .navigation()
                }
            }
        }
        // Adds an empty 20dp-high TextView as a footer, giving blank space after the last row.
        materialAdapter.addFooterView(TextView(mActivity).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20f)) })
        recyclerView.adapter(materialAdapter)
    }

    // The cast holds only because initView installs a ChuShiMaterialListAdapter, so this must not
    // run before initView.
    override fun showCSAdjustList(list: MutableList<CSAdjustBean>) {
        (rv_c_s_m_l.adapter as ChuShiMaterialListAdapter).setNewData(list)
    }

    // Any event other than the exact string "refresh_new_rank" is ignored.
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "refresh_new_rank") {
            mPresenter.refresh()
        }
    }

}
