/*
 * Feeds the profile home page from several separate requests. Each one runs on the io scheduler,
 * is delivered on the main thread and is tracked with addDispose. refresh branches on
 * UserUtils.isOnlyLogin: when it is true, only the unread-message check runs; otherwise only the
 * exam time is fetched. Each of the other methods maps one response to show or hide calls on the
 * view, and falls back to the hidden or empty result when its request fails.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.AppUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.MyHomePageContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 个人中心首页：新版本、未读消息、奖励与邀请入口、可升级商品、游客的考试时间
 */
class MyHomePagePresenter : BasePresenter<MyHomePageContract.View>(), MyHomePageContract.Presenter {

    override fun refresh() {
        if (UserUtils.isOnlyLogin()) {
            getUnReadMessage()
        } else {
            addDispose(AllModelSingleton.mainModel.getExamTime()
                .flatMap { WebManager.flatResult(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mView.setUnloginTime(it) }, {}))
        }
    }

    override fun getUpdateVersion() {
        addDispose(AllModelSingleton.updateModel.getUpdateVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An update is offered only when isupdate is "1" and the server version, read as
                // an Int, is above the installed versionCode. "120" against 118 shows it, while a
                // non-numeric version counts as 0 and never shows. The second argument is true
                // when is_ignore is "1".
                if (it.isupdate == "1" && (it.version.toIntOrNull() ?: 0) > AppUtils.getAppVersionCode()) {
                    mView.showUpdateApp(it, it.is_ignore == "1")
                } else {
                    // Nothing to offer gives the same call as a failed request: null with true.
                    mView.showUpdateApp(null, true)
                }
            }, {
                mView.showUpdateApp(null, true)
            }))
    }

    override fun getUnReadMessage() {
        addDispose(AllModelSingleton.getTiKuLineModel().getUnReadMessage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The message state is on if either the notice flag or the personal flag is "1".
                mView.showMessageState("1" == it.notice_have_message || "1" == it.personal_have_message)
            }, {
                mView.showMessageState(false)
            }))
    }

    override fun getRewardInfo() {
        addDispose(AllModelSingleton.getTiKuLineModel().getRewardInfo(detailAppId(""), detailAppType(""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The reward layout and the invitation layout are decided separately, each by its
                // own "1" flag. An error hides both.
                if ("1" == it.reward_center) mView.showRewardLayout() else mView.hideRewardLayout()
                if ("1" == it.invitation_reward) mView.showInviteFriendsLayout() else mView.hideInviteFriendsLayout()
            }, {
                mView.hideRewardLayout()
                mView.hideInviteFriendsLayout()
            }))
    }

    override fun getGoodsLevelList() {
        addDispose(AllModelSingleton.getTiKuLineModel().getGoodsLevelList(detailAppId(""), detailAppType(""), "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty goods list shows the no-level layout, just as an error does.
                if (it.list.isNotEmpty()) mView.showLevelLayout() else mView.showNoLevelLayout()
            }, {
                mView.showNoLevelLayout()
            }))
    }
}
