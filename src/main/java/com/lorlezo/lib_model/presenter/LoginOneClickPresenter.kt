/*
 * Logs in with a one-click token. toLoginByOneClick sends the token with the MD5 of a fresh UUID
 * and saves the returned login globally with an empty phone. It then either reports success or
 * picks an account and loads that account's tab list. getUserTabList stores the converted
 * oneself_list in TiKuOnLineHelper before calling loginSuccess. Both subscriptions are registered
 * with addDispose.
 */
package com.lorlezo.lib_model.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.contract.LoginOneClickContract
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginOneClickPresenter : BasePresenter<LoginOneClickContract.View>(), LoginOneClickContract.Presenter {

    var getCodePhoneNumber = ""
    var msgVerifyData: MsgVerifyData? = null

    override fun refresh() {

    }

    override fun toLoginByOneClick(token: String) {
        addDispose(
            AllModelSingleton.getTKUserModel()
                .loginOnClick(Md5Util.MD5Encode(UUID10Utils.getNewUUID(true)), token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null or empty app_type becomes "" before UserUtils.saveLoginInfoGlobal
                    // stores the login.
                    if (it.app_type.isNullOrEmpty()) {
                        it.app_type = ""
                    }
                    UserUtils.saveLoginInfoGlobal("", it)

                    if ("1" == it.is_choose_apptype()) {
                        // An empty account list under is_choose_apptype "1" sets the is_login_700
                        // preference to false and shows a toast; loginSuccess is not called on
                        // that path, nor on a request error.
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
                                // When no entry carries Util.bundleId, app_id_ stays "" and the
                                // first entry's non-null ids are used instead; otherwise user_id_
                                // keeps "0".
                                if (checkEmpty(app_id_)) {
                                    list[0].app_id?.let { id -> app_id_ = id }
                                    list[0].user_id?.let { id -> user_id_ = id }
                                }
                            }
                            getUserTabList(app_id_, user_id_, "1" != it.is_have_password())
                        } else {
                            SharedPreferencesUtil.getInstance().putValue("is_login_700", false)
                            ToastUtils.showShort("获取用户信息失败")
                        }
                    } else {
                        mView.loginSuccess()
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    private fun getUserTabList(app_id_: String, user_id: String, isNeedSetPsd: Boolean) {
        addDispose(
            AllModelSingleton.getTiKuLineModel().getTiKuClassify(app_id_, user_id, "yes")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    list.oneself_list?.let {
                        if (!it.isNullOrEmpty()) {
                            val sort_list = TransUtils.getTabInfoBeanList(it, 2)
                            TiKuOnLineHelper.setUserTiKu(sort_list)
                            mView?.loginSuccess()
                        }else{
                            mView?.loginSuccess()
                        }
                    } ?: mView?.loginSuccess()
                }, {
                    mView?.loginSuccess()

                })
        )
    }


}
