/*
 * Loads the details of one English sheet for the view and can clear a lock on that sheet. initData
 * must run before any request, since it fills the sheet and app values. refresh and a successful
 * clearLock both end in getSheetDetails, so the view is always redrawn from freshly loaded
 * details. haveChapter holds the chapter flag of the latest detail response.
 */
package com.lorlezo.module_tiku_online.presenter.english

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.english.EnglishSheetContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EnglishSheetPresenter : BasePresenter<EnglishSheetContract.View>(), EnglishSheetContract.Presenter {
    var sheetId = ""
    var appId = ""
    var appType = ""
    /**
     * Mirrors isHaveChapter from the last successful detail load. It is false before any load and
     * is reset to false after a failed one.
     */
    var haveChapter = false
    var checkPosition = 0
    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id")?:""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        getSheetDetails()
    }
    /**
     * The wait dialog opens before the request and is hidden on both success and error.
     */
    override fun getSheetDetails() {
        mView.showWaitDialog("")
        addDispose(AllModelSingleton.getTiKuEnModel().getEnSheetDetails(sheetId,appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ responseData ->
                mView.hideDialog()
                haveChapter = responseData.isHaveChapter()
                mView.showSheetBean(responseData)
            }, { error ->
                mView.hideDialog()
                haveChapter = false
                ToastUtils.showShort(WebManager.setThrowable(error))
                // finishRefresh is called only on the error path. On success, showSheetBean alone
                // receives the data.
                mView.finishRefresh()
            }))
    }

    /**
     * The request goes through getTiKuLineModel, not the English model. On success, the sheet
     * details are reloaded through refresh. On failure, only a toast is shown and the current view
     * stays as it is.
     */
    override fun clearLock(type: String) {
        addDispose(AllModelSingleton.getTiKuLineModel().clearLock(sheetId, type,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refresh()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

}
