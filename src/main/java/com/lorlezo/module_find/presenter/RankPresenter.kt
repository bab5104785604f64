/*
 * Loads ranking data for one exam through the shared line model and passes results to the view.
 * initData must run first, because it fills findExamID, appId and appType, which every request
 * sends. Each request runs on the IO scheduler, delivers on the main thread, and is registered
 * with addDispose so the base presenter can cancel it. getAllRank opens a wait dialog that getRank
 * closes on both success and failure, while getUserRank reports failures only as a toast.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_find.contract.RankContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RankPresenter : BasePresenter<RankContract.View>(), RankContract.Presenter {

    var findExamID: String = ""
    private val mainModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    var appId = ""
    var appType = ""
    override fun initData(bundle: Bundle?) {
        // A missing bundle or key leaves the exam id as an empty string rather than null.
        findExamID = bundle?.getString("find_exam_id")?:""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun getUserRank(
        colleageID: String,
        postGraduateID: String,
        is_school: String
    ) {
        val dis = mainModel.getUserRank(appId, appType, findExamID, colleageID, postGraduateID, is_school)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response's data goes to setUserRank unchanged, with no dialog to close
                    // on this path.
                    mView.setUserRank(it.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(dis)
    }

    private fun getRank(colleageID: String, postGraduateID: String) {
        // The last argument is fixed to "1" here, whereas getUserRank takes its is_school value
        // from the caller.
        val dis = mainModel.getRank(appId, appType, findExamID, colleageID, postGraduateID, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // Only the a1 part of the response reaches the view.
                    mView.setRankData(it.data.a1)
                }, { e ->
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        addDispose(dis)
    }

    override fun getAllRank() {
        mView.showWaitDialog("加载中")
        // Within this class getRank is private and is called only from here, always with "0" for
        // both ids.
        getRank("0", "0")
    }

    override fun refresh() {
    }
}
