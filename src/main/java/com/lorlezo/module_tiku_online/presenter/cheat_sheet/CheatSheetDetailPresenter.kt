/*
 * Fetches a sheet's detail info and pushes its parts to the view. initData must run first, because
 * it fills the sheet id, sheet type and app values that refresh and clearLock send. clearLock
 * calls refresh again after it succeeds, so the view shows the new lock state.
 */
package com.lorlezo.module_tiku_online.presenter.cheat_sheet

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetDetailContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CheatSheetDetailPresenter : BasePresenter<CheatSheetDetailContract.View>(), CheatSheetDetailContract.Presenter {


    val mainModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    var mSheetId: String = ""
    var sheetTypeId = ""
    var appId = ""
    var appType = ""

    var is_level: String? = null


    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        // A missing sheet id becomes "", and a missing sheet type defaults to "110".
        mSheetId = bundle?.getString("sheet_id")?:""
        sheetTypeId = bundle?.getString("sheet_type") ?: "110"
    }

    override fun refresh() {
        val disposable = mainModel.getSheetListInfo(mSheetId, sheetTypeId, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // These fields are stamped onto the bean before the view receives it, so the view
                // gets the app and unlock context along with the server data.
                it.appId = appId
                it.appType = appType
                it.double_unlock_type = "sheet"
                it.double_chapter_id = mSheetId
                showContent(it)
                // is_level and sheetTypeId are overwritten only by non-empty server values. Later
                // refreshes then request with the type the server reported.
                if (it.is_level.checkNotEmpty()) {
                    is_level = it.is_level
                }
                if (it.sheet_type.checkNotEmpty()) {
                    sheetTypeId = it.sheet_type!!
                }
                mView.showDetailData(it)
            }, {
                // On failure the view gets null, so showDetailData has to handle a missing bean.
                mView.showDetailData(null)
                ToastUtils.showShort("获取详情信息失败")
            })
        addDispose(disposable)
    }


    private fun showContent(bean: SheetInfoNewBean) {
        // The title and header image are sent as "" when absent, never as null.
        mView.showTitle(bean.sheet_title.emptyWithDefault(""))
        mView.showDesc(bean.desc)
        if (bean.img_url.isNotEmpty()) {
            mView.showHeaderImg(bean.img_url)
        } else {
            mView.showHeaderImg("")
        }
    }

    override fun clearLock(type: String) {
        val disposable = mainModel.clearLock(mSheetId, type,appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // After a lock is cleared, the whole detail is reloaded, not patched in place.
                refresh()
            }, {
                // The failure is shown as a toast using the text from WebManager.setThrowable.
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

}
