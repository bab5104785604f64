/*
 * Loads one paged list of invited agents for a single tab. initData picks the tab from the
 * bundle's position value. refreshList either restarts at the first page or appends the next one,
 * and it tracks progress in pageInfo. refresh does nothing, so loading starts only through
 * refreshList.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.ItemIFAgentContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ItemIFAgentPresenter : BasePresenter<ItemIFAgentContract.View>(), ItemIFAgentContract.Presenter {

    var appId = ""
    var appType = ""
    /**
     * A value of 0 selects the class invitation list, and any other value selects the agent
     * invitation list.
     */
    var index = 0
    var pageInfo = PageInfo()

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        index = bundle?.getInt("position") ?: 0
    }

    override fun refresh() {}

    override fun refreshList(isMore: Boolean) {
        if (!isMore) {
            // A fresh load restarts paging, while a load-more continues from the page already
            // reached.
            pageInfo.reset()
        }
        val disposable = (if (index == 0) {
            AllModelSingleton.getTKUserModel().getAgentClassInvitationPersonList(appId, appType, pageInfo.page, pageInfo.pageSize)
        } else {
            AllModelSingleton.getTKUserModel().getAgentInvitationPersonList(appId, appType, pageInfo.page, pageInfo.pageSize)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // A page of fewer than 20 items marks the end. For example, 20 items tell the
                    // view more exist, while 7 items tell it none do. The page counter advances in
                    // both cases.
                    pageInfo.isLast = it.size < 20
                    pageInfo.nextPage()
                    if (isMore) {
                        mView.showMoreList(it, !pageInfo.isLast)
                    } else {
                        mView.showList(it, !pageInfo.isLast)
                    }
                }, Consumer {
                    // On error, paging stops and the view receives an empty list with nothing more
                    // to load.
                    pageInfo.isLast = true
                    if (isMore) {
                        mView.showMoreList(arrayListOf(), !pageInfo.isLast)
                    } else {
                        mView.showList(arrayListOf(), !pageInfo.isLast)
                    }
                })
        addDispose(disposable)
    }
}
