/*
 * Loads the major list for the current app id and type on an IO thread and shows it on the main
 * thread. Stored data from TiKuOnLineHelper takes priority over the response. The stored time and
 * data are replaced only when the server returns majors. Tapping a major sets the host activity's
 * result and finishes it. The request's disposable goes through addDispose, so it is released with
 * the fragment.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Intent

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorData
import com.lorlezo.lib_model.contract.EmptyContract
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.presenter.EmptyPresenter
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MajorListAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_select_major.*

/**
 * 选专业：专业列表按首字母分组；选中后以 from_type_ 为结果码交回 major_id、major_name。
 * 服务端没有新数据时沿用本地缓存的列表（与选院校相同）。
 */
class SelectMajorFragment : BasePresenterFragment<String, EmptyContract.View, EmptyContract.Presenter>(), EmptyContract.View {
    private val mPresenter = EmptyPresenter()

    override fun getPresenter(): IPresenter<EmptyContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_select_major

    override fun initView() {
        // App id and type come from the detailAppId/detailAppType extensions; both key the stored
        // time and data below.
        val appId = "".detailAppId()
        val appType = "".detailAppType()
        // Passes the major time last stored for this app type along with the user id for the app
        // id.
        addDispose(AllModelSingleton.getTiKuLineModel()
            .getMajorList(UserUtils.getUserIDByAppId(appId), appId, appType, TiKuOnLineHelper.getMajorTime(appType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only a non-empty reply overwrites the stored time and data, so an empty reply
                // leaves the previous copy untouched.
                if (it.major_data.isNotEmpty()) {
                    TiKuOnLineHelper.setMajorTime(it.major_time, appType)
                    TiKuOnLineHelper.setMajorData(it, appType)
                }
                // The stored list is read after any write, so fresh data shows what was just
                // saved. With nothing stored and an empty reply, the empty list shows the "暂无专业"
                // view.
                showMajors(TiKuOnLineHelper.getMajorData(appType)?.major_data ?: it.major_data)
            }, { showMajors(TiKuOnLineHelper.getMajorData(appType)?.major_data ?: arrayListOf()) }))
    }

    // Builds a new adapter on every call; both the success and the error path use it.
    private fun showMajors(list: MutableList<OnLineMajorData>) {
        rv_list.linear().adapter(MajorListAdapter(list).apply {
            setEmptyView(showNullDataView("暂无专业"))
            // The result code is the from_type_ argument, or 202 when there are no arguments or
            // the key is absent.
            setOnClickListener { item ->
                mActivity.setResult(arguments?.getInt("from_type_", 202) ?: 202,
                    Intent().putExtra("major_id", item.major_id).putExtra("major_name", item.major_title))
                // Finishing right after setResult hands the major id and title back to the caller.
                finishActivity()
            }
        })
    }
}
