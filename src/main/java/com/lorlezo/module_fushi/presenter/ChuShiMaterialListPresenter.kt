/*
 * Loads the adjustment list for one group and pads short results with placeholder entries. refresh
 * requests the list using the configId taken from the bundle's group_id and a fixed type "2". It
 * tops up any result with fewer than three entries using CSAdjustBean placeholders whose isUnEnter
 * flag is true, and it turns a failed request into three placeholders. initData must run first to
 * fill appId, appType and configId.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.CSAdjustBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_fushi.contract.ChuShiMaterialListContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChuShiMaterialListPresenter : BasePresenter<ChuShiMaterialListContract.View>(),
        ChuShiMaterialListContract.Presenter {

    var appId = ""
    var appType = ""
    var configId = ""

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        configId = bundle?.getString("group_id") ?: ""
    }

    override fun refresh() {
        addDispose(
                AllModelSingleton.getTKUserModel()
                        .getAdjustList(configId, "2", appId, appType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Pad the list with placeholder entries up to three items
                            if (it.isNullOrEmpty()) {
                                (it as MutableList).add(CSAdjustBean().apply {
                                    // Each placeholder is a fresh default CSAdjustBean with only
                                    // isUnEnter set to true.
                                    isUnEnter = true
                                })
                                it.add(CSAdjustBean().apply {
                                    isUnEnter = true
                                })
                                it.add(CSAdjustBean().apply {
                                    isUnEnter = true
                                })
                            } else if (it.size == 1) {
                                (it as MutableList).add(CSAdjustBean().apply {
                                    // A single real entry gets two placeholders appended, which
                                    // makes three.
                                    isUnEnter = true
                                })
                                it.add(CSAdjustBean().apply {
                                    isUnEnter = true
                                })
                            } else if (it.size == 2) {
                                (it as MutableList).add(CSAdjustBean().apply {
                                    // Two real entries get one placeholder; three or more entries
                                    // pass through unchanged.
                                    isUnEnter = true
                                })
                            }
                            // The list received from the model is changed in place and passed on,
                            // so the view gets that same list object, with any placeholders after
                            // the real entries.
                            mView.showCSAdjustList(it as MutableList)
                        }, {
                            // On any error the view still receives three placeholders, which is
                            // the same list shape it gets for an empty result.
                            ArrayList<CSAdjustBean>()
                                    .apply {
                                        add(CSAdjustBean().apply {
                                            isUnEnter = true
                                        })
                                        add(CSAdjustBean().apply {
                                            isUnEnter = true
                                        })
                                        add(CSAdjustBean().apply {
                                            isUnEnter = true
                                        })
                                    }
                                    .let {
                                        mView.showCSAdjustList(it)
                                    }
                        })
        )
    }
}
