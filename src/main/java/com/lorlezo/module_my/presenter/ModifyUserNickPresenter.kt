/*
 * Checks a nickname typed in the view and submits it through UserUtils. It also runs two
 * phone-check requests: one fetches a verify code, and the other sends it to get a message code,
 * which then opens a route with password-reset extras. Both RxJava chains make the request on the
 * IO scheduler and deliver the result on the Android main thread, so every mView call in their
 * callbacks runs on the UI thread. Each subscription is handed to addDispose, and any request
 * error becomes a toast built from WebManager.setThrowable.
 */
package com.lorlezo.module_my.presenter

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.ModifyUserNickContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModifyUserNickPresenter : BasePresenter<ModifyUserNickContract.View>(), ModifyUserNickContract.Presenter {
    override fun refresh() {

    }

    override fun modifyUserNick() {
        // An empty name gets a toast asking for a nickname, and a name longer than 12 characters
        // (for example 13) gets a toast giving the 1 to 12 limit. String.length counts UTF-16
        // units, so an emoji uses two of the twelve. Both branches close the dialog before
        // returning, so a rejected input never leaves it open.
        if (TextUtils.isEmpty(mView.getUserNickName())) {
            mView.hideDialog()
            ToastUtils.showShort("请输入昵称")
            return
        } else if (mView.getUserNickName().length > 12)
        {
            mView.hideDialog()
            ToastUtils.showShort("昵称1-12个字符之间")
            return
        }
        // The dialog closes whatever the outcome, but the activity finishes only when the callback
        // reports true.
        UserUtils.modifyUserInfo(
            userName = mView.getUserNickName(),
            success = {
                mView.hideDialog()
                if (it){
                    mView.finishActivity()
                }
            }
        )

    }

    override fun getVerifyCode(phone: String) {
            val disposable =
                AllModelSingleton.getTKUserModel().getVerifyCode(phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The model's result goes to the view unchanged, and the view builds its
                        // verify dialog from it.
                        mView.showVerifyDialog(it)
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
    }

    override fun getMsgCode(phone: String, verifyCode: String) {
            val disposable =
                AllModelSingleton.getTKUserModel()
                    .getMsgVerifyCode(
                        "1",
                        MobileUtils.getMobileDesc(UserUtils.getUserPhone()),
                        verifyCode,
                        Md5Util.MD5Encode(UUID10Utils.getIpAddress()),
                        phone
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A code of "0" only shows the server message. Any other code opens the
                        // route with RESET_PWD true, the phone, and the returned data, using the
                        // same extra keys that ModifyUserPwdNextPresenter.initData reads.
                        if (it.code == "0"){
                            ToastUtils.showShort(it.message)
                        }else{
                            ARouter.getInstance().build("/lib_model/LoginByMsgCodeActivity")
                                .withBoolean("RESET_PWD", true)
                                .withString("user_local_phone", phone)
                                .withString("MSG_CODE", it.data)
                                .navigation()
                        }
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
    }
}
