/*
 * Presenter that loads the order tabs: refresh just calls getTab, which fetches the tabs on the io
 * scheduler and passes them to showTab on the main thread.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyOrderNewContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyOrderNewPresenter : BasePresenter<MyOrderNewContract.View>(),
    MyOrderNewContract.Presenter {


    override fun getTab() {
        addDispose(AllModelSingleton.getTiKuLineModel()
            .getOrderTab()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only success reaches the view; a failed request leaves the current tabs
                // untouched.
                mView.showTab(it)
            }, {

            }))
    }

    override fun refresh() {
        getTab()
    }


}
