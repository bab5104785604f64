/*
 * Loads the home sheet list for one user, app and type and passes it to the view.
 * setUserIdAppIdType has to run before refreshData, because the request uses the stored values; a
 * null user id becomes an empty string. The request runs on the io scheduler, and the view is told
 * the refresh finished whether the request succeeds or fails.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku_online.contract.HomeSheetItemContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeSheetItemPresenter : BasePresenter<HomeSheetItemContract.View>(),
    HomeSheetItemContract.Presenter {

    private var mModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    var appID: String = ""
    var appType: String = ""
    private var userID: String = ""


    override fun setUserIdAppIdType(appId: String?, appType: String?, userId: String?) {
        appID = appId.detailAppId()
        this.appType = appType.detailAppType()
        this.userID = userId ?: ""
    }

    override fun refreshData() {
        val disposable = mModel.getHomeSheetList(userID, appID, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null) {
                    mView.showData(it)
                }
                // Called on both paths so the view's refresh state ends even when no data arrived.
                mView.refreshSuccess()
            }, {
                mView.refreshSuccess()
            })
        addDispose(disposable)
    }

    override fun refresh() {
    }
}
