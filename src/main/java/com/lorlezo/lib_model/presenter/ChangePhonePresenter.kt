/*
 * Drives a two-step phone change on one screen that is opened twice. With IS_CHANGE_NEW_PHONE
 * false, it works on the account's current phone: getVerifyCode fetches data for the verify
 * dialog, getMsgVerifyCode requests code type "3" and stores the response, and checkMobile
 * compares the typed code with it, then reopens the screen in new-phone mode. In that mode, the
 * typed number and type "4" are used instead, and checkMobile submits changeUserPhone.
 * tempCurrentPhone and msgVerifyData carry state between these calls, so the calls must happen in
 * that order.
 */
package com.lorlezo.lib_model.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.contract.ChangePhoneContract
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChangePhonePresenter: BasePresenter<ChangePhoneContract.View>(), ChangePhoneContract.Presenter {

    var isChangeNewPhone = false
    var msgVerifyData: MsgVerifyData?=null
    /**
     * Holds the phone from the latest getVerifyCode. In the new-phone step, the typed number must
     * still equal it, so a number edited after a code was requested is rejected.
     */
    var tempCurrentPhone = ""

    override fun initData(bundle: Bundle?) {
        // A missing bundle or key yields false, which is the current-phone step.
        isChangeNewPhone = bundle?.getBoolean("IS_CHANGE_NEW_PHONE") ?: false
    }


    override fun refresh() {
        if(isChangeNewPhone){
            mView.showNewPhoneLayout()
        }else{
            mView.showCurrentPhoneLayout()
        }

    }

    override fun getVerifyCode(phone: String) {
        // In the current-phone step the typed phone is ignored and the logged-in user's number is
        // used.
        tempCurrentPhone = if(isChangeNewPhone){
            phone
        }else{
            UserUtils.getUserPhone()
        }
        if(!RegexUtils.isMobileSimple(tempCurrentPhone)) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort("网络超时，请检查网络连接")
            return
        }
        // The request runs on the io scheduler, and its result comes back on the main thread,
        // where the view is touched.
        addDispose(
            AllModelSingleton.getTKUserModel().getVerifyCode(tempCurrentPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showVerifyDialog(it)
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    override fun getMsgVerifyCode(verifyCode: String) {
        addDispose(
            AllModelSingleton.getTKUserModel().getMsgVerifyCode(
                if(isChangeNewPhone){
                    "4"
                }else{
                    "3"
                }
                ,
                MobileUtils.getMobileDesc(tempCurrentPhone),
                verifyCode,
                Md5Util.MD5Encode(UUID10Utils.getIpAddress()),
                tempCurrentPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    msgVerifyData = it
                    mView.getCodeSuccess()
                },{
                    // Clearing this on failure discards any earlier code, so checkMobile fails
                    // until a new request succeeds.
                    msgVerifyData = null
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    override fun checkMobile(phone: String, code: String) {
        if(isChangeNewPhone){
            if(!RegexUtils.isMobileSimple(phone)){
                ToastUtils.showShort("手机号或验证码错误")
                return
            }
            if(phone != tempCurrentPhone){
                ToastUtils.showShort("手机号或验证码错误")
                return
            }
            // If msgVerifyData is null the left side is null, which never equals the non-null
            // code, so the check fails before any code arrives.
            if(msgVerifyData?.data != code){
                ToastUtils.showShort("手机号或验证码错误")
                return
            }
            mView.showWaitDialog("")
            // The wait dialog stays up until either callback hides it; the request sends the new
            // number, the current account number and the code.
            addDispose(
                AllModelSingleton.getTKUserModel().changeUserPhone(phone,UserUtils.getUserPhone(),code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                        ToastUtils.showShort("手机号修改成功，请重新登录~")
                        mView.toNext()
                    },{
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        }else{
            if(code != msgVerifyData?.data){
                ToastUtils.showShort("验证码错误")
                return
            }
            // Only the flag is passed on, so the new-phone step has to request and check its own
            // code.
            ARouter.getInstance()
                .build("/lib_model/ChangePhoneActivity")
                .withBoolean("IS_CHANGE_NEW_PHONE",true)
                .navigation()
        }
    }

}
