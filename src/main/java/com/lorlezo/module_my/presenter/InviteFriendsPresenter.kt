/*
 * Drives the invite-friends screen. initData reads the app id and type from the bundle. refresh
 * then checks the invitation state and, whether that call succeeds or fails, chains into
 * refreshInfo, which starts the reward-info and invitee-preview requests side by side. The wait
 * dialog opened by refresh is closed only inside getInfo, so refresh has to lead into getInfo.
 * bindCode submits a code the user typed. Each subscription is passed to addDispose.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.InviteFriendsContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class InviteFriendsPresenter : BasePresenter<InviteFriendsContract.View>(), InviteFriendsContract.Presenter {

    /**
     * Set only by initData, and every request here sends them, so initData has to run before
     * refresh or any other load.
     */
    var appId: String = ""
    var appType: String = ""

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun refresh() {
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getTKUserModel().checkInvitation(appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Any other code skips the countdown layout and the dialog, but still falls
                    // through to refreshInfo.
                    if (it.code == "200") {
                        // Time left before the 24-hour window for entering a code closes
                        val ms = (checkNullOrEmptyReturn0(it.data.created_at).toLong() + 60 * 60 * 24) - checkNullOrEmptyReturn0(it.server_time).toLong()
                        // The flag defaults to true and is cleared before the dialog opens, so the
                        // invitation dialog shows at most once while the stored value stays false.
                        // A result of 1000 or less never shows it.
                        if (ms > 1000 && SpMMKVUtil.getInstance().decodeBool("FIRST_ENTER_INVITE", true)) {
                            SpMMKVUtil.getInstance().encode("FIRST_ENTER_INVITE", false)
                            mView.showInvitationDialog()
                        }
                        // Called with the value as computed, even when it is zero or negative.
                        mView.showEnterCodeLayout(ms)
                    }
                    refreshInfo()
                }, Consumer {
                    // A failed check is ignored here so that the info and the list still load.
                    refreshInfo()
                })
        addDispose(disposable)
    }

    override fun refreshInfo() {
        getInfo()
        getInvitationPersons()
    }

    override fun getInfo() {
        val disposable = AllModelSingleton.getTKUserModel().getInvitationInfo(appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The four description lines are rebuilt on every load. The second one embeds
                    // the title, the duration text and the invite cap from this response.
                    mView.showInfo(it)
                    val mList = arrayListOf<String>()
                    mList.add("邀请的好友仅限未注册过星河学堂的新用户。")
                    mList.add("每邀请一位好友注册，您和受邀好友将同时获得${it.title}${it.invitation_limitation_show}的刷题权限，最多可邀请${it.invitation_limitation_up}位好友。")
                    mList.add("受邀好友注册星河学堂app时须输入您的“邀请码”，双方奖励立即到账。若好友收到“邀请码”后没有注册或注册时未输入，则无法获得奖励。记得提醒好友收到邀请码后，注册并填写哦~")
                    mList.add("所有参与活动的奖励记录，可前往“APP-我-奖励中心”查看。")
                    mView.showDesList(mList)
                    // Closes the wait dialog that refresh opened.
                    mView.hideDialog()
                }, Consumer {
                    mView.hideDialog()
                    mView.toastText(WebManager.setThrowable(it))
                    // If the reward info fails to load, the whole screen closes after the toast.
                    mView.finishActivity()
                })
        addDispose(disposable)
    }

    override fun getInvitationPersons() {
        // Asks for page 1 with 3 entries, which is only a preview. The shown total comes from the
        // response count, not from the list size.
        val disposable = AllModelSingleton.getTKUserModel()
                .getInvitationPersonList(appId, appType, 1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // A blank count falls back to "0", and a null list becomes an empty one.
                    mView.showInvitationNum(it.count.emptyWithDefault("0"))
                    mView.showInvitationList(it.list?.toMutableList() ?: arrayListOf())
                }, Consumer {
                    // On failure the view is reset to zero and an empty list instead of showing an
                    // error.
                    mView.showInvitationNum("0")
                    mView.showInvitationList(arrayListOf())
                })
        addDispose(disposable)
    }

    override fun bindCode(code: String,dialog: CustomDialog?) {
        // Both checks run before the wait dialog opens, so a rejected input leaves no dialog to
        // close.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常，请检查网络设置")
            return
        }
        if (code.isEmpty()) {
            ToastUtils.showShort("请填写邀请码")
            return
        }
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getTKUserModel()
                .bindInvitationCode(code,UserUtils.getUserPhone())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The code-entry dialog is dismissed only on success, so after an error it
                    // stays open for another try.
                    dialog?.doDismiss()
                    mView.hideDialog()
                    mView.showBindSuccessDialog(it)
                }, Consumer {
                    mView.hideDialog()
                    mView.toastText(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }
}
