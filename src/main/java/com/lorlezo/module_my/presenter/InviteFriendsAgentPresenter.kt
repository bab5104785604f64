/*
 * Shows an agent's invitation count for one app. initData reads app_id and app_type from the
 * launch bundle through detailAppId and detailAppType, and refresh loads the count with those
 * values. initData must run before refresh so that the request carries the bundle's values.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.InviteFriendsAgentContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InviteFriendsAgentPresenter : BasePresenter<InviteFriendsAgentContract.View>(),
    InviteFriendsAgentContract.Presenter {

    var appId = ""
    var appType = ""

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun refresh() {
        getInfo()
    }

    override fun getInfo() {
        val disposable = AllModelSingleton.getTKUserModel().getAgentInvitationCount(appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                        // On success the response goes to the view unchanged.
                        mView.showInfo(it)
            }, {
                // A failed load closes the screen first and then shows WebManager's text for the
                // error.
                mView.finishActivity()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }


}
