/*
 * Presenter for resetting the password with a phone number and SMS code. It sends the new password
 * from `mView.getPsd()` to `resetPassword`, then stores an AES-encrypted Base64 copy under
 * `LOCAL_PASSWORD` and moves on with `mView.toNext()`. Failures close the dialog and show the
 * error as a toast.
 */
package com.lorlezo.lib_model.presenter

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.ModifyUserPsdContract
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.util.SharedPreferencesUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModifyUserPsdPresenter : BasePresenter<ModifyUserPsdContract.View>(),
    ModifyUserPsdContract.Presenter {

    val mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {
    }

    override fun modifyUserPsd(phone: String, code: String) {
        mView.showWaitDialog("")
        addDispose(AllModelSingleton.getTKUserModel().resetPassword(mView.getPsd(), phone, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // `mView.getPsd()` is read again at success time, so the stored copy is whatever
                // the view holds then.
                SharedPreferencesUtil.getInstance()
                    .putValue(
                        "LOCAL_PASSWORD",
                        EncryptUtils.encryptAES2Base64(
                            mView.getPsd().toByteArray(charset("UTF-8")),
                            "YOUR_AES_KEY_16B".toByteArray(charset("UTF-8")),
                            "AES/CBC/PKCS5Padding",
                            "YOUR_AES_KEY_16B".toByteArray(charset("UTF-8"))
                        ).toString(charset("UTF-8"))
                    )
                mView.toNext()
            }, {
                // Only the error path hides the wait dialog here. On success the dialog is left
                // for the view to handle in `toNext`.
                mView.hideDialog()
                it.printStackTrace()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        )
    }

}
