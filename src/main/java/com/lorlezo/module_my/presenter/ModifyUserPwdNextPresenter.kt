/*
 * Keeps the phone and message code received in a Bundle and sends them, with a new password, to
 * the user model's reset call. initData must run before resetPwd, or both values go out as empty
 * strings.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.ModifyUserPwdNextContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class ModifyUserPwdNextPresenter : BasePresenter<ModifyUserPwdNextContract.View>(), ModifyUserPwdNextContract.Presenter {
    override fun refresh() {

    }

    var showPsd = false
    private var phone = ""
    private var msgCode = ""
    override fun initData(bundle: Bundle?) {
        // If the bundle is null or a key is missing, the field gets an empty string, never null.
        phone = bundle?.getString("user_local_phone") ?: ""
        msgCode = bundle?.getString("MSG_CODE") ?: ""
    }

    override fun resetPwd(pwd: String) {
        // The wait dialog opens here, and each callback closes it before doing anything else.
        mView.showWaitDialog("")
        val disposable =
            AllModelSingleton.getTKUserModel()
                .resetPassword(pwd, phone, msgCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success, a confirmation toast shows and the string event
                    // RESET_PWD_SUCCESS is posted to the default EventBus before the activity
                    // finishes. On failure, only a failure toast shows and the screen stays open.
                    mView.hideDialog()
                    ToastUtils.showShort("密码修改成功")
                    EventBus.getDefault().post("RESET_PWD_SUCCESS")
                    mView.finishActivity()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort("密码修改失败")
                })
        addDispose(disposable)
    }
}
