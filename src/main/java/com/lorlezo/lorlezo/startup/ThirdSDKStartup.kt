/*
 * Initializes third-party SDKs on the main thread while the main thread waits. The live engine is
 * set up first, then Umeng analytics with the WeChat and QQ sharing keys. Last, the crash
 * reporter's user ID is taken from UserUtils.bigUserID. It declares no dependencies. All keys come
 * from Util.getAppKey instead of being written in this class.
 */
package com.lorlezo.lorlezo.startup

import android.content.Context

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.bokecc.sdk.mobile.live.DWLiveEngine
import com.bokecc.sdk.mobile.live.util.HttpUtil
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.rousetime.android_startup.AndroidStartup
import com.rousetime.android_startup.Startup
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

class ThirdSDKStartup : AndroidStartup<Boolean>() {
    override fun create(context: Context): Boolean {
        initCCSdk()
        initUmeng()
        initKeFu()
        // This runs after the SDK setup, so the crash reporter gets whatever user ID exists at
        // startup. A later login does not re-run this call.
        CrashReport.setUserId(UserUtils. bigUserID)

        return true
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true

    override fun dependencies(): MutableList<Class<out Startup<*>>>? {
        return mutableListOf()
    }

    private val mApplication by lazy {
        BaseApplication.instance!!.application
    }

    private fun initCCSdk() {
        //CC初始化
        if (DWLiveEngine.getInstance() == null) {
            DWLiveEngine.init(mApplication, false);
            HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.GENERAL;
        } else {
            LogUtils.i("startup_log", "DWLiveEngine has init");
        }
    }

    private fun initUmeng() {
        // The Umeng key is read before UMConfigure.init because init takes it as an argument,
        // along with the fixed channel name "umeng" and the phone device type.
        val umKey = Util.getAppKey(mApplication, Util.APPKEYTYPE.UM_KEY)
        UMConfigure.init(mApplication, umKey, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        val weixinKey = Util.getAppKey(mApplication, Util.APPKEYTYPE.WX_KEY)
        val qqKey = Util.getAppKey(mApplication, Util.APPKEYTYPE.QQ_KEY)
        val wxSecretKey = Util.getAppKey(mApplication, Util.APPKEYTYPE.WX_SECRET)
        val qqSecretKey = Util.getAppKey(mApplication, Util.APPKEYTYPE.QQ_SECRET)
        PlatformConfig.setWeixin(weixinKey, wxSecretKey)
        PlatformConfig.setQQZone(qqKey, qqSecretKey)
        // The WeChat file provider authority comes from the package name. For example,
        // com.example.app gives com.example.app.fileprovider.
        val packageName = AppUtils.getAppPackageName()
        LogUtils.d("startup_log", packageName)
        PlatformConfig.setWXFileProvider("$packageName.fileprovider")
        //设置页面收集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setLogEnabled(false)
        // This call runs on every start, with no condition in this code.
        Tencent.setIsPermissionGranted(true)
    }

    private fun initKeFu() {
    }
}
