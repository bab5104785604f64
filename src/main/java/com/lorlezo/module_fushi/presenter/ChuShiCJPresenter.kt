/*
 * Drives a screen tied to a ranking group: getLookNum fetches the user's ranking info, shows its
 * total count and keeps the result both as info and as a share payload in unLockBean. toNext and
 * shareChuShi act on that stored state, so neither does anything until the fetch succeeds: toNext
 * finds info null and shareChuShi finds unLockBean uninitialised. initData must run first so that
 * the request and the navigation carry the app id and type.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.bean.fushi.PeopleIsRankingInfoBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_fushi.contract.ChuShiCJContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChuShiCJPresenter : BasePresenter<ChuShiCJContract.View>(), ChuShiCJContract.Presenter {

    var appId = ""
    var appType = ""
    var info: PeopleIsRankingInfoBean? = null
    lateinit var unLockBean: ChuShiUnlockBean

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun refresh() {

    }


    override fun getLookNum() {
        addDispose(
                AllModelSingleton.getTKUserModel()
                        .getPeopleIsRankingInfo(appId, appType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.showLookNum(it.total_number)
                            info = it
                            // The share payload takes its title, description and link from the
                            // response and adds fixed flags: version "0", joinChuShi and is_hidden
                            // "1", and empty keys.
                            unLockBean = ChuShiUnlockBean(version = "0",
                                    joinChuShi = "1",
                                    share_title = it.share_title,
                                    share_desc = it.share_subtitle,
                                    url = it.share_url,
                                    app_id = appId,
                                    app_type = appType,
                                    is_hidden = "1",
                                    keys = "")
                        }, {

                        })
        )

    }

    override fun toNext() {
        // Nothing happens when the user is not logged in, and nothing happens before info has been
        // loaded.
        if (UserUtils.isLogin()) {
            info?.let {
                // Status "1" opens the ranking screen for the group. Status "2" opens the material
                // screen with is_agree set to false. Any other value opens the material screen
                // without passing is_agree.
                when (it.ranking_status) {
                    "1" -> {
                        ARouter.getInstance()
                                .build("/find/NewRankActivity")
                                .withString("group_id", it.config_id)
                                .withString("app_id", appId)
                                .withString("app_type", appType).navigation()
                    }
                    "2" -> {
                        ARouter.getInstance()
                                .build("/module_fushi/ChuShiMaterialActivity")
                                .withString("app_id", appId)
                                .withString("app_type", appType)
                                .withString("group_id", info?.config_id)
                                .withBoolean("is_agree", false)
                                .navigation()
                    }
                    else -> {
                        ARouter.getInstance()
                                .build("/module_fushi/ChuShiMaterialActivity")
                                .withString("app_id", appId)
                                .withString("app_type", appType)
                                .withString("group_id", info?.config_id)
                                .navigation()
                    }
                }
            }
        }
    }

    override fun shareChuShi() {
        // The isInitialized check stops the call from throwing when getLookNum has not yet
        // succeeded, so sharing is skipped silently until then.
        if (this::unLockBean.isInitialized) {
            mView.shareChuShi(unLockBean)
        }
    }
}
