/*
 * Loads a list of sheet items for the app id and type read from a Bundle, appends the title to
 * each item's share URL, and unlocks single items, showing a wait dialog and passing results or a
 * toast-shown error back to the view. initData must run before either request, since both read the
 * fields it sets. Each request runs on the io scheduler, delivers on the main thread, and passes
 * its subscription to addDispose.
 */
package com.lorlezo.module_fushi.presenter

import android.net.Uri
import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_fushi.contract.AssessPointsContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AssessPointsPresenter : BasePresenter<AssessPointsContract.View>(), AssessPointsContract.Presenter {

    var appId = ""
    var appType = ""
    var title = ""

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        // A missing title becomes an empty string, so the share URL still gets a "&title=" suffix.
        title = bundle?.getString("title")?:""
    }

    override fun refresh() {
    }

    override fun getAccessPointsList() {
        mView.showWaitDialog("")
        val addDisposable = AllModelSingleton.getTiKuLineModel().getAssessPointsSheetList(appId, appType)
                .doOnNext { list ->
                    list.forEach {
                        // Runs on the io thread before delivery and changes the beans in place.
                        // Uri.encode escapes the title, so a title like "A&B" is appended as
                        // "A%26B" and does not split into an extra query parameter.
                        it.share_url += "&title=${Uri.encode(title)}"
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.showAccessPointsList(it.toMutableList())
                }, { throwable ->
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                })
        addDispose(addDisposable)
    }

    override fun clearLock(item: SheetInfoNewBean) {
        mView.showWaitDialog("")
        val addDisposable = AllModelSingleton.getTiKuLineModel().clearLock(item.sheet_id, item.sheet_type, item.appId, item.appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The unlock flag is set locally only after the request succeeds, so the view
                    // receives the updated item.
                    item.is_unlock = "1"
                    mView.clearLockSuccess(item)
                    mView.hideDialog()
                }, { throwable ->
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                })
        addDispose(addDisposable)
    }

}
