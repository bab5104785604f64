/*
 * Serves as the base for screens: it installs skin inflation, inflates the layout from initLayout,
 * and registers itself in BaseApplication's activity list until onDestroy. On creation it checks
 * RestartUtils. When the status reads -1, it sets the status to 2, finishes all tracked activities
 * and routes to the splash screen through ARouter. It also forwards activity results to
 * UMShareAPI. While the app follows the system theme, it keeps NightModeUtil in step with the
 * configuration's night flag and posts an EventBus event on each switch.
 */
package com.lorlezo.lib_model.base.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.RestartUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.socialize.UMShareAPI
import com.wind.me.xskinloader.SkinInflaterFactory

import me.jessyan.autosize.internal.CancelAdapt

import org.greenrobot.eventbus.EventBus

// 实现 CancelAdapt，取消 AndroidAutoSize 对该页面的适配


abstract class BaseActivity : RxAppCompatActivity(), CancelAdapt {
    /**
     * Holds this activity; it is assigned in onCreate before registration and read again in
     * onDestroy.
     */
    lateinit var mActivity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because a LayoutInflater factory can only be installed before
        // the first view is inflated.
        SkinInflaterFactory.setFactory(this)
        super.onCreate(savedInstanceState)
        setContentView(initLayout())
        mActivity = this
        BaseApplication.instance?.addActivity(mActivity)
        // Checked after this activity is registered, so exitAllActivity in restartApp finishes
        // this activity too.
        if (RestartUtils.getInstance().appStatus == -1) {
            restartApp()
        }
    }


    open fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
    }

    /**
     * 组件重启app
     */
    private fun restartApp() {
        // Setting the status to 2 first means activities created by the restart no longer read -1,
        // so they do not trigger another restart.
        RestartUtils.getInstance().appStatus = 2
        //关闭所有页面
        BaseApplication.instance?.exitAllActivity()
        //跳转到闪屏页面
        ARouter.getInstance().build("/app/SplashActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withInt("start_launch_action", -1)
                .navigation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal does nothing when the activity is not in the list.
        BaseApplication.instance?.removeActivity(mActivity)
    }


    protected abstract fun initLayout(): Int


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Acts only when NightModeUtil reports that the app follows the system setting; otherwise
        // night-flag changes are ignored.
        when (NightModeUtil.isSystemMode()) {
            true -> {
                when ((newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK)) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        // night_mode_change is posted only on a real switch, so a repeated
                        // configuration with the same flag sends no event, and undefined night
                        // values change nothing.
                        if (!NightModeUtil.isNightMode()) {
                            NightModeUtil.setNightMode()
                            EventBus.getDefault().post("night_mode_change")
                        }
                    }
                    Configuration.UI_MODE_NIGHT_NO -> {
                        if (NightModeUtil.isNightMode()) {
                            NightModeUtil.setDayMode()
                            EventBus.getDefault().post("night_mode_change")
                        }
                    }
                    else -> {
                    }
                }
            }
            false -> {

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to UMShareAPI after the default handling, so share flows started
        // from this activity receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {

    }


}
