/*
 * Drives the SMS-code screen. initData reads the phone, the expected code, a reset-password flag
 * and a source type from the launching Bundle, and refresh formats the phone for display.
 * getMsgVerifyCode requests the SMS code and keeps the server value in code. checkInputCode
 * compares the user's entry with that value before loginByCode runs. Login either routes to the
 * password-reset screen or calls the server, stores the login, picks an account and loads its tab
 * list. Every Rx subscription is registered with addDispose.
 */
package com.lorlezo.lib_model.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.LoginByMsgCodeContract
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginByMsgCodePresenter : BasePresenter<LoginByMsgCodeContract.View>(), LoginByMsgCodeContract.Presenter {

    var phone = ""
    /**
     * Expected SMS code, taken from the Bundle and replaced by the server value in
     * getMsgVerifyCode; checkInputCode accepts input only on exact string equality.
     */
    var code = ""
    var isResetPwd = false
    var fromType = ""

    override fun initData(bundle: Bundle?) {
        phone = bundle?.getString("user_local_phone") ?: ""
        code = bundle?.getString("MSG_CODE") ?: ""
        // A null Bundle leaves the flag false, so the screen takes the login path rather than the
        // password-reset path.
        isResetPwd = bundle != null && bundle.getBoolean("RESET_PWD")
        fromType = bundle?.getString("from_type_", "") ?: ""
    }

    override fun refresh() {
        val sbPhone = SpanUtils()
        sbPhone.append("短信验证码已发送至")
        // Groups digits as 3-4-rest, adding each group only when the phone is long enough:
        // "12345678901" shows as "123 4567 8901", while a 10-digit phone stops after "123 4567"
        // because the last group needs at least 11 characters.
        if (phone.length >= 3) {
            sbPhone.append(phone.substring(0, 3))
        }
        if (phone.length >= 7) {
            sbPhone.append(" ").append(phone.substring(3, 7))
        }
        if (phone.length >= 11) {
            sbPhone.append(" ").append(phone.substring(7, phone.length))
        }

        mView.showPhoneNum(sbPhone.create().toString())
    }

    override fun getVerifyCode() {
        addDispose(AllModelSingleton.getTKUserModel().getVerifyCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showVerifyDialog(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    override fun getMsgVerifyCode(verifyCode: String) {
        // The first argument follows isResetPwd, the phone goes both through
        // MobileUtils.StaticParams.getMobileDesc and as is, and the device id is the MD5 of
        // UUID10Utils.getIpAddress().
        addDispose(AllModelSingleton.getTKUserModel().getMsgVerifyCode(if (isResetPwd) "1" else "2", MobileUtils.StaticParams.getMobileDesc(phone), verifyCode, Md5Util.MD5Encode(UUID10Utils.getIpAddress()), phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A response code of "0" only shows the server message; any other code
                    // overwrites code with the response data, which checkInputCode then matches
                    // against.
                    if (it.code == "0")
                        ToastUtils.showShort(it.message)
                    else {
                        code = it.data
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))

                })
        )
    }

    override fun checkInputCode(codeIn: String) {
        if (codeIn == code) {
            loginByCode()
        } else {
            mView.showCodeError()
        }
    }

    override fun loginByCode() {
        // The reset path makes no network call and hands phone and code to the next screen as
        // ARouter extras.
        if (isResetPwd) {
            ARouter.getInstance().build("/my/ModifyUserPwdNextActivity")
                    .withString("user_local_phone", phone)
                    .withString("MSG_CODE", code)
                    .navigation()
        } else {
            TiKuOnLineHelper.saveLoginPhone(phone)
            mView.showWaitDialog("正在登录...")
            addDispose(AllModelSingleton.getTKUserModel().loginByMsgCode(code, Md5Util.MD5Encode(UUID10Utils.getNewUUID(true)), phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        UserUtils.saveLoginInfoGlobal(phone, it)
                        // An account is picked and its tab list loaded only when
                        // is_choose_apptype() is "1" and the account list is non-empty; every
                        // other result finishes the login directly.
                        if ("1" == it.is_choose_apptype()) {
                            if (!it.list.isNullOrEmpty()) {
                                var app_id_ = ""
                                var user_id_ = "0"
                                // Prefer the account of this app's bundle id, otherwise the first one
                                it.list?.let { list ->
                                    for (item in list) {
                                        if (item.app_id == Util.bundleId) {
                                            app_id_ = Util.bundleId
                                            user_id_ = item.user_id ?: "0"
                                            break
                                        }
                                    }
                                    // app_id_ is still "" when no entry matched the bundle id; the
                                    // first entry then supplies each id that is non-null, e.g.
                                    // [{app_id "a", user_id null}] gives "a" and "0".
                                    if (checkEmpty(app_id_)) {
                                        list[0].app_id?.let { id -> app_id_ = id }
                                        list[0].user_id?.let { id -> user_id_ = id }
                                    }
                                }
                                getUserTabList(app_id_, user_id_)
                            } else {
                                mView.loginSuccess()
                            }
                        } else {
                            mView.loginSuccess()
                        }
                    }, { ex ->
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(ex))

                    })
            )
        }
    }

    /**
     * Null ids fall back to "" and "0"; a failed request still calls loginSuccess, so the tab list
     * never blocks login.
     */
    private fun getUserTabList(app_id_: String?, user_id: String?) {
        addDispose(AllModelSingleton.getTiKuLineModel().getTiKuClassify(app_id_ ?: "", user_id
                ?: "0", "yes")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    val sort_list = TransUtils.getTabInfoBeanList(list.oneself_list, 2)
                    TiKuOnLineHelper.setUserTiKu(sort_list)
                    mView.loginSuccess()
                }, {
                    mView.loginSuccess()
                })
        )
    }
}
