/*
 * Sends a scanned code sign, with the current app id, app type and the matching user id, to the
 * TiKu line model, keeping a wait dialog up until the reply arrives. The dialog is hidden on both
 * paths before the view gets either resultRqCode or resultRqCodeFail.
 */
package com.lorlezo.lib_model.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.ScanQrCodeContract
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Resolves a scanned code's sign, for the current question bank, into where it leads.
 */
class ScanQrCodePresenter : BasePresenter<ScanQrCodeContract.View>(), ScanQrCodeContract.Presenter {
    override fun refresh() {
    }

    override fun getJumpUrl(codeSign: String) {
        // Read once and reused, so the app id sent and the one used to look up the user id are
        // always the same.
        val appId = "".detailAppId()
        mView.showWaitDialog("")
        addDispose(
            AllModelSingleton.getTiKuLineModel().getScanQrCode(codeSign, appId, "".detailAppType(), UserUtils.getUserIDByAppId(appId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.resultRqCode(it)
                }, {
                    mView.hideDialog()
                    mView.resultRqCodeFail()
                })
        )
    }
}
