/*
 * Fetches start-up data from the shared model on an IO thread, then on the main thread stores each
 * emitted value in the default MMKV store under MmkvKey.APP_START_DATA; refresh only triggers this
 * fetch.
 */
package com.lorlezo.lorlezo.presenter

import com.lorlezo.lorlezo.contract.SplashContract
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.MmkvKey
import com.lorlezo.lib_model.model.AllModelSingleton
import com.tencent.mmkv.MMKV

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SplashPresenter : BasePresenter<SplashContract.View>(), SplashContract.Presenter {


    val mModel = AllModelSingleton.getTiKuLineModel()

    override fun refresh() {
            getStartData()
    }

    override fun toExamine() {

    }

    override fun getStartData() {
        // Errors go to the second Consumer, which ignores them, so nothing is written and any
        // value stored earlier stays.
        mModel
                .getStartData()
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Consumer { MMKV.defaultMMKV()[MmkvKey.APP_START_DATA] = it }, Consumer { throwable -> })
    }

}
