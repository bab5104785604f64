/*
 * Splash screen, reached by its router path, that decides where the app opens. onCreate sets the
 * app status, goes full screen and finishes at once when this is not the task root. Routing only
 * starts when SignCheck passes, after the stored day or night mode is applied. startPage sends
 * returning users who have agreed to the privacy policy straight to goToMain; otherwise it shows
 * the privacy dialog, which routes on agree. goToMain picks the home page or a login screen, and
 * every arrival callback clears the "isOnce" flag and finishes this activity.
 */
package com.lorlezo.lorlezo.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lorlezo.MyApplication
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.SplashContract
import com.lorlezo.lorlezo.presenter.SplashPresenter
import com.lorlezo.lib_model.arouter.ARouterApp
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.dialog.PrivacyProtocolDialog
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SignCheck
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus

@Route(path = ARouterApp.SplashActivity)
class SplashActivity : BasePresenterActivity<String, SplashContract.View, SplashContract.Presenter>(), SplashContract.View, CancelAdapt {

    /**
     * Created with the activity and handed to the base class through getPresenter; startPage calls
     * toExamine on it.
     */
    private var mPresenter = SplashPresenter()

    override fun getPresenter(): IPresenter<SplashContract.View> = mPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the status is already in place while the base class sets
        // up.
        RestartUtils.getInstance().appStatus = 2
        ScreenUtils.setFullScreen(this)
        super.onCreate(savedInstanceState)
        // When the app is already running and this activity is started on top of an existing task,
        // finishing here returns the user to that task instead of starting a second flow.
        if (!isTaskRoot) {
            finish()
            return
        }
        // 校验安装包签名
        val s =  SignCheck(application, "AA:1B:52:91:CE:7B:F9:E9:CE:0A:58:7A:AC:35:F4:14:EE:88:06:C0");
        // If the check fails, no routing happens; the dialog's button only finishes the activity.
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
        // Runs after either branch above. When following the system, the current configuration's
        // uiMode overrides the stored mode. An undefined night mask matches neither case and
        // leaves the earlier mode in place, yet the event is still posted.
        if (NightModeUtil.isSystemMode()) {
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    NightModeUtil.setNightMode()
                }

                Configuration.UI_MODE_NIGHT_NO -> {
                    NightModeUtil.setDayMode()
                }
            }
            EventBus.getDefault().post("night_mode_change")
        }

    }

    override fun getContext(): Context {
        return mActivity
    }

    private fun startPage() {
        // Defaults to true, so a fresh install counts as a first launch until some navigation
        // arrival writes false.
        val isOnce = SharedPreferencesUtil.getInstance().getValue("isOnce", true)
        // 不是第一次打开 app
        if (!isOnce && Util.getUserAgreePrivacyPolicy()) {
            try {
                goToMain()
            } catch (e: Exception) {
                goToMain()
            }

        } else {
            // Agreeing stores consent, runs initOtherSDK, grants JCollectionAuth and routes.
            // Declining stores the refusal, revokes that auth and closes the splash.
            val privacyNoConfirmDailog = PrivacyProtocolDialog(this@SplashActivity, object : PrivacyProtocolDialog.OnPrivacyProtocolClickListener {
                override fun agree(isAgree: Boolean) {
                    Util.setUserAgreePrivacyPolicy(isAgree)
                    if (isAgree) {
                        MyApplication.getMyApplication().initOtherSDK()
                        JCollectionAuth.setAuth(mActivity, true)
                        goToMain()
                    } else {
                        JCollectionAuth.setAuth(mActivity, false)
                        finishActivity()
                    }
                }
            })
            privacyNoConfirmDailog.show()
        }
        // Called in both branches as soon as navigation starts or the dialog is shown, not after
        // the user answers.
        mPresenter.toExamine()
    }

    private fun goToMain() {
        // Route order: a logged-in user goes to home. Otherwise a non-empty tourist question bank
        // also goes to home. Otherwise a login screen is chosen by whether one-click verification
        // is available.
        if (UserUtils.isOnlyLogin()) {
            ARouter.getInstance().build("/app/HomePageActivity")
                    .navigation(mActivity, object : NavCallback() {
                        // "isOnce" is cleared only on arrival, so a navigation that never arrives
                        // leaves the next launch treated as the first.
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
                // When one-click verification is unavailable, the plain LoginActivity opens with
                // PRO_IS_FINISH set to true; otherwise LoginOneClickActivity opens.
                if (!JVerificationInterface.checkVerifyEnable(BaseApplication.context())) {
                    ARouter.getInstance().build("/lib_model/LoginActivity").withString("from_type_", "welcome").withBoolean("PRO_IS_FINISH", true)
                            .navigation(mActivity, object : NavCallback() {
                                override fun onArrival(postcard: Postcard?) {
                                    SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                                    finishActivity()
                                }
                            })
                } else {
                    ARouter.getInstance().build("/lib_model/LoginOneClickActivity").withString("from_type_", "welcome")
                            .navigation(mActivity, object : NavCallback() {
                                override fun onArrival(postcard: Postcard?) {
                                    SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                                    finishActivity()
                                }
                            })
                }
            }
        }
    }

    override fun initLayout(): Int {
        return R.layout.activity_splash
    }

}
