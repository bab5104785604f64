/*
 * Loads the ManMachineItemBean list for one group from the shared tiKuLineModel and hands it to
 * the view, and can clear a lock on a sheet and then reload that list. initData must run first,
 * because getData and clearLock read id, app_id and app_type from the fields it fills. Each
 * request runs on the io scheduler and delivers on the main thread. Each shows a wait dialog
 * before it starts, hides it on both success and failure, and registers its Disposable through
 * addDispose. isShowReview is set again on every load.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.ItemMMTContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ItemMMTPresenter : BasePresenter<ItemMMTContract.View>(), ItemMMTContract.Presenter {

    /**
     * Set only in getData. It is true when the last bean's list ends with an entry whose is_unlock
     * is "1". A null list, an empty list or any other value gives false, and any failure resets it
     * to false.
     */
    var isShowReview = false //是否展示查看点评

    var id: String = ""
    var tabName: String = ""

    var app_id: String = ""
    var app_type: String = ""

    override fun initData(bundle: Bundle?) {
        // Missing keys and a null bundle both leave these fields as "".
        id = bundle?.getString("group_id") ?: ""
        tabName = bundle?.getString("tab_name") ?: ""
        // The nullable bundle value is passed to the detailAppType and detailAppId extensions,
        // which produce the stored strings.
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
    }

    override fun getData() {
        mView.showWaitDialog("")
        val disposable: Disposable =
            AllModelSingleton.tiKuLineModel.getManMachineList(id, app_id, app_type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<List<ManMachineItemBean>> {
                    override fun accept(beans: List<ManMachineItemBean>) {
                        // last() throws on an empty bean list. RxJava's lambda subscriber sends an
                        // exception thrown here to the error consumer below, so an empty result
                        // shows an empty list.
                        isShowReview = beans.last().list?.lastOrNull()?.is_unlock == "1"
                        mView.showPapers(beans)
                        mView.hideDialog()
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable?) {
                        // A failure gives the view an empty list rather than an error message.
                        isShowReview = false
                        mView.showPapers(arrayListOf())
                        mView.hideDialog()
                    }
                })
        addDispose(disposable)

    }

    override fun clearLock(type: String, sheetId: String) {
        mView.showWaitDialog("")
        // The model receives sheetId before type, the reverse of this method's parameter order.
        val disposable: Disposable = AllModelSingleton.tiKuLineModel.clearLock(sheetId, type,app_id, app_type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ArrayList<Any>> {
                override fun accept(it: ArrayList<Any>) {
                    mView.hideDialog()
                    // A reload after success refreshes both the list and isShowReview. getData
                    // opens its own wait dialog.
                    getData()
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    mView.hideDialog()
                    // The toast text is whatever WebManager.setThrowable returns for the error.
                    // The list is left as it was.
                    ToastUtils.showShort(WebManager.setThrowable(e))
                }
            })
        addDispose(disposable)
    }

    /**
     * Intentionally a no-op. Reloading goes through getData.
     */
    override fun refresh() {

    }

}
