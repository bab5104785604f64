/*
 * Fetches the shop category list for a stored app type string and hands it to the view.
 * setAppTypes should come before getData, because appTypeList starts empty and is sent exactly as
 * stored, null included. refreshSuccess runs on both success and error, so the view's refresh
 * state always ends, and errors show nothing else.
 */
package com.lorlezo.module_find.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_find.contract.ShopTypeListContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShopTypeListPresenter : BasePresenter<ShopTypeListContract.View>(), ShopTypeListContract.Presenter {
    private val mLineModel: TiKuLineModel = AllModelSingleton.tiKuLineModel

    var appTypeList: String? = ""

    override fun setAppTypes(appTypes: String?) {
        appTypeList = appTypes
    }

    override fun getData() {
        val dis = mLineModel.getShopCateList(appTypeList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it?.let {
                        // A null result skips showData but still falls through to refreshSuccess
                        // below.
                        mView.showData(it)
                    }
                    mView.refreshSuccess()
                }, {
                    mView.refreshSuccess()
                })
        addDispose(dis)
    }

    override fun refresh() {
    }

}
