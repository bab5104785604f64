/*
 * Loads the people the user invited for one app, using the app_id and app_type that initData reads
 * from the launch bundle. The view always receives a list: the server's list on success, or an
 * empty list when that list is null or the request fails.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.InviteFriendsAllContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InviteFriendsAllPresenter : BasePresenter<InviteFriendsAllContract.View>(),
    InviteFriendsAllContract.Presenter {

    var appId = ""
    var appType = ""

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun refresh() {
        getPersonList()
    }

    /**
     * Requests with 1 and Int.MAX_VALUE in a single call, and this presenter never asks for
     * further pages.
     */
    override fun getPersonList() {
        val disposable =
            AllModelSingleton.getTKUserModel().getInvitationPersonList(appId, appType, 1, Int.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showInvitationList(it.list ?: mutableListOf())
                }, {
                    // Errors are not shown to the user; the view simply receives an empty list.
                    mView.showInvitationList(mutableListOf())
                })
        addDispose(disposable)
    }
}
