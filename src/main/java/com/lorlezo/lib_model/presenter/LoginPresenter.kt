/*
 * Presenter for the login screen: it asks for an image verify code, then an SMS code, and logs in
 * by SMS code or by password. After a successful login, the result is stored and may go through
 * `checkTK`, which can load the user's question banks first. Every path then ends in
 * `checkPassword`, which picks between `mView.toNext` and `mView.loginSuccess`. Each Rx call runs
 * on the IO scheduler, reports back on the main thread, and is registered through `addDispose`.
 */
package com.lorlezo.lib_model.presenter

import android.os.Bundle

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.contract.LoginContract
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {
    var isPasswordLeft: Boolean = false
    //是否显示明文
    var showPsd: Boolean = false
    //是否验证码登录true为验证码登录
    var isMsgCodeLogin: Boolean = true
    //验证码信息
    var msgVerifyData: MsgVerifyData? = null
    //来自何处
    var fromType: String = ""
    /**
     * Set by `initData` from the `PRO_IS_FINISH` extra, and stays false when no bundle is given.
     */
    var proIsFinish: Boolean = false
    //临时存储手机号
    var codeTempPhone: String = ""

    override fun initData(bundle: Bundle?) {
        // A missing bundle or missing `from_type_` key both give an empty string, so `fromType` is
        // never null.
        fromType = bundle?.getString("from_type_", "") ?: ""
        proIsFinish = (bundle != null && bundle.getBoolean("PRO_IS_FINISH"))
    }

    override fun refresh() {
    }

    /**
     * Requests a verify code for `phone` and hands the result to `mView.showVerifyDialog`.
     * Failures only show a toast, and no presenter state changes.
     */
    override fun getVerifyCode(phone: String) {
        addDispose(AllModelSingleton.getTKUserModel().getVerifyCode(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mView.showVerifyDialog(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }
            ))
    }

    override fun toLogin(
        phone: String,
        password: String,
        code: String,
        isCodeLogin: Boolean
    ) {
        TiKuOnLineHelper.saveLoginPhone(phone)
        mView.showWaitDialog("正在登录...")
        // Both login variants send the MD5 of a freshly generated UUID. The password argument is
        // passed to the request only for password login.
        val mo = if (isCodeLogin) {
            AllModelSingleton.getTKUserModel().loginByMsgCode(
                code,
                Md5Util.MD5Encode(UUID10Utils.getNewUUID(true)),
                phone
            )
        } else {
            AllModelSingleton.getTKUserModel().loginByPsd(password, Md5Util.MD5Encode(UUID10Utils.getNewUUID(true)), phone)
        }
        addDispose(mo.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The typed password is AES/CBC encrypted into Base64 and kept under
                    // `LOCAL_PASSWORD`. In code login this runs with whatever `password` holds,
                    // possibly an empty string.
                    val local =
                        EncryptUtils.encryptAES2Base64(
                            password.toByteArray(charset("UTF-8")),
                            "YOUR_AES_KEY_16B".toByteArray(charset("UTF-8")),
                            "AES/CBC/PKCS5Padding",
                            "YOUR_AES_KEY_16B".toByteArray(charset("UTF-8"))
                        ).toString(charset("UTF-8"))
                    SharedPreferencesUtil.getInstance().putValue("LOCAL_PASSWORD", local)
                    UserUtils.saveLoginInfoGlobal(phone, it)
                    // `checkTK` runs only after the login info is saved globally, so the later
                    // steps see the new user.
                    checkTK(it)
                },
                {
                    // On a failed login the wait dialog is closed here, because the success path
                    // leaves it to later steps.
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }
            ))

    }

    // Picks the account of the current app, otherwise the first one, and loads its question banks
    private fun checkTK(editUser: EditUserBean) {
        // A null flag counts as "0", which skips bank loading and goes straight to
        // `checkPassword`.
        val choose = editUser.is_choose_apptype ?: "0"
        if ("1" == choose) {
            val list = editUser.list
            if (list != null && list.isNotEmpty()) {
                var appId = ""
                var userId = "0"
                // Looks for the entry whose `app_id` equals `Util.bundleId`. A matching entry with
                // a null `user_id` keeps `userId` at "0".
                for (userData in list) {
                    if (userData.app_id == Util.bundleId) {
                        appId = Util.bundleId
                        userId = userData.user_id ?: userId
                        break
                    }
                }
                // With no match, the first entry is used. For example, with list [{app_id "a",
                // user_id "7"}] and no match, the banks load for "a"/"7".
                if (appId.checkEmpty()) {
                    appId = list[0].app_id ?: appId
                    userId = list[0].user_id ?: userId
                }
                getUserTabList(appId, userId, editUser)
            } else {
                checkPassword(editUser)
            }
        } else {
            checkPassword(editUser)
        }

    }

    private fun checkPassword(editUser: EditUserBean) {
        // The password step is offered only while the user has no password and the
        // `login_pad_jump` counter is below 2. For example, `is_have_password` "0" with counter 1
        // leads to `toNext`, and counter 2 leads to `loginSuccess`.
        if ("1" != editUser.is_have_password && SpMMKVUtil.getInstance()
                .decodeInt("login_pad_jump", 0) < 2
        ) {
            mView.hideDialog()
            mView.toNext("1" == editUser.is_choose_apptype)
        } else {
            mView.loginSuccess()
        }
    }

    private fun getUserTabList(appId: String, userId: String, editUser: EditUserBean) {
        // Success with data, success without data, and error all continue to `checkPassword`, so a
        // failed bank load never blocks login.
        addDispose(AllModelSingleton.getTiKuLineModel().getTiKuClassify(appId, userId, "yes")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val list = it.oneself_list
                if (list != null && list.isNotEmpty()) {
                    // Only a non-empty `oneself_list` is converted and stored as the user's banks.
                    val tab = TransUtils.getTabInfoBeanList(it.oneself_list, 2)
                    TiKuOnLineHelper.setUserTiKu(tab)
                    checkPassword(editUser)
                } else {
                    checkPassword(editUser)
                }
            }, {
                checkPassword(editUser)
            })
        )
    }

    override fun getMsgVerifyCode(
        verifyCode: String,
        phone: String
    ) {
        // A response `code` of "0" counts as a failure and clears `msgVerifyData`. Any other code
        // keeps the data and the phone it was sent to.
        addDispose(AllModelSingleton.getTKUserModel().getMsgVerifyCode(
            "2",
            MobileUtils.getMobileDesc(phone),
            verifyCode,
            Md5Util.MD5Encode(UUID10Utils.getIpAddress()),
            phone
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if ("0" == it.code) {
                        msgVerifyData = null
                        ToastUtils.showShort(it.message)
                    } else {
                        // The phone is remembered only when the SMS request succeeds, so
                        // `codeTempPhone` always matches the stored `msgVerifyData`.
                        codeTempPhone = phone
                        msgVerifyData = it
                        mView.getCodeSuccess()
                    }
                },
                {
                    msgVerifyData = null
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }
            ))
    }
}
