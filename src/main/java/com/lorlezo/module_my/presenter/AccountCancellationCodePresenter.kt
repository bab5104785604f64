/*
 * Drives account cancellation in three steps: getVerifyCode fetches a verify code for the
 * signed-in phone and shows it in a dialog, getMsgCode uses the entered verify code to request an
 * SMS code and keeps the response in msgVerifyData, and cancelAccount checks the typed SMS code
 * against that response before asking the line model to cancel. The calls must happen in that
 * order, because cancelAccount depends on the state that getMsgCode sets. Each request runs on the
 * IO scheduler, reports back on the main thread and is registered through addDispose.
 */
package com.lorlezo.module_my.presenter

import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.AccountCancellationCodeContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AccountCancellationCodePresenter : BasePresenter<AccountCancellationCodeContract.View>(),
    AccountCancellationCodeContract.Presenter {
    private var lineModel = AllModelSingleton.getTiKuLineModel()
    /**
     * Stays null until getMsgCode succeeds, and each later success replaces it, so only the latest
     * SMS code is accepted.
     */
    var msgVerifyData: MsgVerifyData? = null
    override fun refresh() {
    }

    override fun getVerifyCode() {

        var disposable = AllModelSingleton.getTKUserModel()
            .getVerifyCode(UserUtils.getUserPhone())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { data ->
                mView.showVerifyDialog(data)
            }, Consumer { e ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            })
        addDispose(disposable)
    }

    override fun getMsgCode(verifyCode: String) {
        var disposable = AllModelSingleton.getTKUserModel()
            .getMsgVerifyCode(
                "10", MobileUtils.getMobileDesc(UserUtils.getUserPhone()),
                verifyCode, Md5Util.MD5Encode(UUID10Utils.getIpAddress()), UserUtils.getUserPhone()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { data ->
                msgVerifyData = data
                // The message is toasted only when code is "0"; a response with any other code is
                // still stored, but the user gets no feedback.
                if (data.code == "0") {
                    ToastUtils.showShort(data.message)
                }
            }, Consumer { e ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            })
        addDispose(disposable)

    }

    override fun cancelAccount(code: String, phone: String) {
        // The check is local: if msgVerifyData is null or its data differs, for example typed
        // "1234" against stored "5678", the user sees the incorrect-code toast and no request is
        // sent.
        if (code == msgVerifyData?.data) {
            mView.showWaitDialog("正在注销...")
            var jpush_id = JPushInterface.getRegistrationID(BaseApplication.context())
            var disposable = lineModel.cancelAccount(
                phone, jpush_id
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.hideDialog()
                    mView.cancelAccountSuccess()
                }, Consumer { e ->
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
            addDispose(disposable)
        } else {
            ToastUtils.showShort("验证码不正确")
        }
    }


}
