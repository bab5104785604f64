/*
 * Contract for resolving a scanned code: the presenter takes the code string, and the view
 * receives a QrCodeBean, a failure, or unusable-code text.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.QrCodeBean

interface ScanQrCodeContract {

    interface View : IBaseView {
        fun resultRqCode(codeBean: QrCodeBean)
        fun resultRqCodeFail()
        fun showUnUseCode(content: String)
    }

    interface Presenter : IPresenter<View> {
        fun getJumpUrl(codeSign: String)
    }
}
