/*
 * Loads the user's home sheet list for the current app and passes it to the bound view. refresh
 * simply calls getData, which fetches on an IO thread and delivers on the main thread. The
 * subscription is registered with addDispose so the base presenter can dispose of it along with
 * the others it tracks.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuSheetContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TiKuSheetPresenter : BasePresenter<TiKuSheetContract.View>(), TiKuSheetContract.Presenter {

    private var mModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()

    private var mList: ArrayList<TiKuQuestionSheetBean> = arrayListOf()

    override fun refresh() {
        getData()
    }

    override fun getData() {
        // The user id is looked up through detailAppId(""), while app id and app type fall back to
        // empty strings when the helper returns null.
        val disposable = mModel.getHomeSheetList(UserUtils.getUserIDByAppId(detailAppId("")),
                TiKuOnLineHelper.getCurrentAppId() ?: "", TiKuOnLineHelper.getCurrentAppType() ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { t: ArrayList<TiKuQuestionSheetBean>? ->
                    t?.let {
                        mView.showData(t)
                    }
                    // refreshSuccess runs whether or not a list arrived, and the error consumer
                    // calls it too, so the view's refresh state ends on every outcome.
                    mView.refreshSuccess()
                }, Consumer {mView.refreshSuccess() })
        addDispose(disposable)
    }

}
