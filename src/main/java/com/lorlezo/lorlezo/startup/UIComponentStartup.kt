/*
 * Configures UI libraries after LoggerStartup, on the main thread while the main thread waits.
 * Steps include the skin inflater, WebView directories, AutoSize units, refresh header and footer,
 * XUpdate, image preview, pinyin and dialog style. It ends by counting launches and checking the
 * version code.
 */
package com.lorlezo.lorlezo.startup

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.webkit.WebView

import com.app.hubert.guide.NewbieGuide
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ProcessUtils
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.pinyinhelper.PinyinMapDict
import com.kongzue.dialog.util.DialogSettings
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.tiku.MyZoomImageLoader
import com.lorlezo.lib_model.update.XHttpUpdateHttpService
import com.lorlezo.lib_model.util.Util
import com.previewlibrary.ZoomMediaLoader
import com.previewlibrary.loader.IZoomMediaLoader
import com.rousetime.android_startup.AndroidStartup
import com.rousetime.android_startup.Startup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.tencent.mmkv.MMKV
import com.wind.me.xskinloader.SkinInflaterFactory
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.XHttpSDK
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.proxy.IUpdateHttpService

import me.jessyan.autosize.AutoSizeConfig
import javax.net.ssl.HttpsURLConnection

class UIComponentStartup : AndroidStartup<Boolean>() {
    override fun create(context: Context): Boolean {
        SkinInflaterFactory.setFactory(LayoutInflater.from(mApplication))
        // From Android P, WebView processes cannot share one data directory, so each process gets
        // a suffix named after it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = ProcessUtils.getCurrentProcessName()
            WebView.setDataDirectorySuffix(processName)
        }
        // Every step is a safe call, so nothing is changed if any getter in the chain returns
        // null.
        AutoSizeConfig.getInstance()?.getUnitsManager()?.setSupportDP(false)?.supportSP = false
        initRefresh()
        initXUpdate()
        ZoomMediaLoader.getInstance().init(MyZoomImageLoader() as (IZoomMediaLoader)?)
        initPinyinLib()
        initKongZuDialog()
        addOpenNumber()
        checkVersionLevel(context)

        return true
    }

    override fun dependencies(): MutableList<Class<out Startup<*>>>? {
        return arrayListOf(LoggerStartup::class.java)
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true

    private fun addOpenNumber() {
        try {
            // A missing count reads as 0, so the first launch stores 1 and the next stores 2. An
            // exception is printed and the stored count stays as it was.
            var count = MMKV.defaultMMKV().decodeInt("start_count", 0)
            MMKV.defaultMMKV().encode("start_count", ++count)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initRefresh() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            ClassicsHeader(context).setEnableLastTime(false) //指定为经典Header
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            //指定为经典Footer
            ClassicsFooter(context).setDrawableSize(20F)
        }
    }

    private fun initXUpdate() {
        XHttpSDK.init(mApplication)
        // XHttp HTTPS requests use the platform's default hostname verifier.
        XHttp.getInstance()?.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
        //这个是http的请求，只是用于请求更新
        XUpdate.get()?.debug(false)?.isWifiOnly(false)?.isGet(true)?.isAutoMode(false)?.supportSilentInstall(false)
                ?.setIUpdateHttpService(XHttpUpdateHttpService(Util.updateUrl) as IUpdateHttpService)?.init(mApplication)
    }

    private val mApplication by lazy {
        BaseApplication.instance!!.application
    }

    private fun initPinyinLib() {
        // The custom dictionary makes 重庆 convert as CHONG QING as a whole word, whatever its
        // single characters map to.
        Pinyin.init(Pinyin.newConfig().with(object : PinyinMapDict() {
            override fun mapping(): Map<String, Array<String>> {
                val map: HashMap<String, Array<String>> = HashMap()
                map["重庆"] = arrayOf("CHONG", "QING")
                return map
            }
        }))
    }

    private fun initKongZuDialog() {
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS
        DialogSettings.init()
    }

    /***
     * 检测版本变化是否需要执行新手引导
     */
    private fun checkVersionLevel(context: Context) {
        // Any mismatch triggers the reset, including the default 0 on a first install. All seven
        // guide labels are reset, is_show_cut_q is cleared, and the current version is stored, so
        // the reset runs once per version change. Example: stored 0 and current 25 resets; stored
        // 25 and current 25 skips.
        val version = MMKV.defaultMMKV().decodeInt("old_version_code", 0)
        if (version != AppUtils.getAppVersionCode()) {
            NewbieGuide.resetLabel(context, "TKCutQ")
            NewbieGuide.resetLabel(context, "TiKuHomeSearchPager")
            NewbieGuide.resetLabel(context, "AnswerCard")
            NewbieGuide.resetLabel(context, "TiKuHomePager")
            NewbieGuide.resetLabel(context, "TCQuestion")
            NewbieGuide.resetLabel(context, "Course1Home")
            NewbieGuide.resetLabel(context, "AnswerCardCutQ")
            MMKV.defaultMMKV().encode("is_show_cut_q", false)
            MMKV.defaultMMKV().encode("old_version_code", AppUtils.getAppVersionCode())
        }
    }
}
