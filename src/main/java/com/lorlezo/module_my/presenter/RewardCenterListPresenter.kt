/*
 * Presenter for the reward list: initData turns the bundle's app id and type into values through
 * detailAppId and detailAppType. refresh then fetches the reward goods list with them and hands
 * its in-progress and ended parts to the view.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.RewardCenterListContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Describe:奖励金列表
 */

class RewardCenterListPresenter : BasePresenter<RewardCenterListContract.View>(),
        RewardCenterListContract.Presenter {

    var appId=""
    var appType=""

    override fun initData(bundle: Bundle?) {
        // A null bundle passes null into detailAppId and detailAppType.
        appId= detailAppId(bundle?.getString("app_id"))
        appType= detailAppType(bundle?.getString("app_type"))
    }

    override fun refresh() {
        addDispose(AllModelSingleton.getTKUserModel()
                .getRewardGoodsList(appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Null lists become empty ones, and an error shows two empty lists, so the
                    // view always receives two non-null lists.
                    mView.showRewardList(it.inprogress_list?:ArrayList(),it.inended_list?:ArrayList())
                }, {
                    mView.showRewardList(ArrayList(),ArrayList())
                }))
    }
}
