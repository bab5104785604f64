/*
 * Splash screen without a router path that runs the same task-root and signature guards and the
 * same stored day or night mode, but without following the system mode. On a first launch, or when
 * privacy consent is missing, it forwards to WelcomeActivity and finishes instead of showing a
 * dialog. Returning users go through checkPermission, which trims the stored "authority_data" map
 * to today's entry, and then goToMain. Its routing matches SplashActivity's except that there is
 * no one-click login branch.
 */
package com.lorlezo.lorlezo.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.SplashContract
import com.lorlezo.lorlezo.presenter.SplashPresenter
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SignCheck
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import me.jessyan.autosize.internal.CancelAdapt
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class SplashNomalActivity : BasePresenterActivity<String, SplashContract.View, SplashContract.Presenter>(), SplashContract.View, CancelAdapt {
    private var mPresenter = SplashPresenter()
    override fun getPresenter(): IPresenter<SplashContract.View> = mPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        RestartUtils.getInstance().appStatus = 2
        ScreenUtils.setFullScreen(this)
        super.onCreate(savedInstanceState)
        // A second launch on an existing task finishes here, so only the root instance routes.
        if (!isTaskRoot) {
            finish()
            return
        }
        // 校验安装包签名
        val s =  SignCheck(application, "AA:1B:52:91:CE:7B:F9:E9:CE:0A:58:7A:AC:35:F4:14:EE:88:06:C0");
        // On failure the only way out is the dialog, whose button finishes the activity.
        if (s.check()) {
            if (NightModeUtil.isNightMode()) {
                NightModeUtil.setNightMode()
            } else {
                NightModeUtil.setDayMode()
            }
            startPage()
        } else {
            DialogHelper.showDialog(mActivity, "请前往官方渠道下载正版 app",
                    "取消", "知道了", isExit = false) { _ ->
                finish()
            }
        }
    }

    override fun getContext(): Context {
        return mActivity
    }

    private fun startPage() {
        // "isOnce" defaults to true, so this branch runs only after some earlier navigation
        // arrival wrote false and consent was stored.
        if (!SharedPreferencesUtil.getInstance().getValue("isOnce", true) && Util.getUserAgreePrivacyPolicy()) {
            try {
                checkPermission()
            } catch (e: Exception) {
                goToMain()
            }

        } else {
            // Plain navigation() has no arrival callback, so the splash finishes right away and
            // "isOnce" is left unchanged here.
            ARouter.getInstance().build("/app/WelcomeActivity").navigation()
            finishActivity()
        }
        mPresenter.toExamine()
    }

    private fun checkPermission() {
        // The stored JSON maps date keys to Int counts. Empty text or text that fails to parse
        // yields an empty map, which skips the trimming below.
        var permission = SharedPreferencesUtil.getInstance().getValue("authority_data", "")
        val authorityData: HashMap<String, Int> = if (TextUtils.isEmpty(permission)) {
            HashMap()
        } else {
            try {
                Gson().fromJson(permission, object : TypeToken<HashMap<String?, Int?>?>() {}.type)
            } catch (e: Exception) {
                HashMap()
            }
        }
        // 只保留今天的记录
        if (authorityData.size > 0) {
            // Keys are compared with today's date formatted as yyyyMMdd. For example, with keys
            // for today and two earlier days, the two earlier keys are collected and removed,
            // leaving one entry.
            val newData = TimeUtils.date2String(Date(), "yyyyMMdd")
            val removeKeyList = ArrayList<String>()
            if (authorityData.containsKey(newData)) {
                val i = authorityData[newData]
                if (1 == i) {

                }
            }
            // Keys are collected first and removed afterwards, because removing from the map while
            // iterating its key set would throw.
            for (key in authorityData.keys) {
                if (newData != key) {
                    removeKeyList.add(key)
                }
            }
            for (s in removeKeyList) {
                if (authorityData.containsKey(s)) {
                    authorityData.remove(s)
                }
            }
            removeKeyList.clear()
            // The map is rewritten only when it was non-empty, so an empty or unreadable value
            // stays as stored.
            SharedPreferencesUtil.getInstance().putValue("authority_data", Gson().toJson(authorityData))
        }

        // Reached whether or not anything was trimmed.
        goToMain()
    }

    private fun goToMain() {
        // Route order: a logged-in user goes to home, then a user with a non-empty tourist
        // question bank goes to home, and everyone else goes to login.
        if (UserUtils.isOnlyLogin()) {
            ARouter.getInstance().build("/app/HomePageActivity")
                    .navigation(mActivity, object : NavCallback() {
                        override fun onArrival(postcard: Postcard?) {
                            SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                            finishActivity()

                        }
                    })
        } else {
            val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
            if (touristsTiKu != null && touristsTiKu.isNotEmpty()) {
                ARouter.getInstance().build("/app/HomePageActivity")
                        .navigation(mActivity, object : NavCallback() {
                            override fun onArrival(postcard: Postcard?) {
                                SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                                finishActivity()

                            }
                        })
            } else {
                // Every remaining user gets the plain LoginActivity tagged "welcome", with no
                // PRO_IS_FINISH extra.
                ARouter.getInstance().build("/lib_model/LoginActivity")
                        .withString("from_type_", "welcome")
                        .navigation(mActivity, object : NavCallback() {
                            // As in the other branches, "isOnce" is written false only once the
                            // target screen has arrived.
                            override fun onArrival(postcard: Postcard?) {
                                SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                                finishActivity()

                            }
                        })
            }
        }
    }

    override fun initLayout(): Int {
        return R.layout.activity_splash
    }

}
