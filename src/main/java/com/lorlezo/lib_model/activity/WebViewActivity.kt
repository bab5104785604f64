/*
 * Shows a web page in the Tencent X5 WebView, opened through an ARouter route, and lets the page
 * talk back to the app. onCreate sets up the status bar, then initView reads either the guide flag
 * or the title and URL extras, configures the WebView, installs the JavaScript bridge and
 * long-press image saving, and finally loads the URL. The bridge lets the page open a shop, jump
 * to other screens or close the page. The activity registers on EventBus in onCreate and
 * unregisters in onDestroy, finishing itself on certain navigation events; url, title and downD
 * are the state shared across these steps.
 */
package com.lorlezo.lib_model.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterApp

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.URLUtil

import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.urlWithNight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.NightModeUtil
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_web_view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = ARouterApp.WebViewActivity)
class WebViewActivity:BaseActivity() {
    override fun initLayout(): Int {
       return R.layout.activity_web_view
    }
    /**
     * Holds the subscription from a URL image download so onDestroy can dispose it; it stays null
     * until such a download starts, and saving a decoded Base64 bitmap never sets it.
     */
    var downD: Disposable? = null
    /**
     * Loaded once at the end of initView; it stays empty when neither the guide flag nor a
     * "web_view_url" extra supplies a value.
     */
    var url = ""
    // Activity.getTitle() is final, so the getter needs its own JVM name
    @get:JvmName("getTitle_2")
    var title = ""
    /**
     * The status bar follows night mode, so dark pages get dark status bar styling and light pages
     * get light styling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(this)
        } else {
            StatusBarUtil.setLightMode(this)
        }
        val isHideTitleLine = intent.getBooleanExtra("WEB_HIDE_TITLE_LINE", false)
        if (isHideTitleLine) {
            tv_line.gone()
        }
        initView()
    }
    fun initView() {
        // Same rule as onBackPressed: step back through WebView history first, and close the
        // activity only when no history is left.
        rl_back.clickWithTrigger {
            if (web_view.canGoBack()) {
                web_view.goBack()
            } else {
                finish()
            }
        }
        // In guide mode the title and URL extras are ignored and title stays empty, so the zoom
        // check below always takes the else branch; a null from urlWithNight falls back to an
        // empty URL.
        if (intent.getBooleanExtra("WEB_Q_GUIDEBOOK", false)) {
            tv_title.setText("使用指南")
            url = Constants.instructionUrl.urlWithNight() ?: ""
            iv_w_share.visible()
            iv_w_share.clickWithTrigger {
                // The shared link is the plain instruction URL with "&is_share=1" appended, not
                // the night-mode URL that is loaded here.
                UnlockHelper(this).shareQQAndWx("",
                        "学海App刷题、学习使用指南，快来一起看看吧~",
                        "专注医学，守住匠心，学海App涵盖400+医学考试",
                        Constants.shareImageUrl,
                        Constants.instructionUrl + "&is_share=1", "", false).setHideTitle("分享至").showUnlock()
            }
        } else {
            // Each extra overwrites its field only when present, so a missing extra leaves the
            // empty default.
            intent.getStringExtra("web_view_title")?.let { title = it }
            intent.getStringExtra("web_view_url")?.let { url = it }
            tv_title.setText(title)
        }
        // 获取webView的配置信息
        val webSettings = web_view.settings
        // Exposed to page scripts as window.android; it is added before loadUrl, so the first page
        // can already call it.
        web_view?.addJavascriptInterface(InJavaScript(), "android")
        // 使能JavaScript功能
        webSettings.javaScriptEnabled = true
        //设置可以访问文件
        webSettings.allowFileAccess = true
        // 缩放操作
        if (title == "我的权益") {
            webSettings.setSupportZoom(false)
            webSettings.textZoom = 100
            rl_wb_title.gone()
            tv_line.gone()
        } else {
            webSettings.setSupportZoom(true) //支持缩放，默认为true。是下面那个的前提
        }
        webSettings.builtInZoomControls = true //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.displayZoomControls = false //隐藏原生的缩放控件
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true //缩放至屏幕的大小
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB app cache.
        webSettings.setAppCacheMaxSize((1024 * 1024 * 8).toLong()) //设置缓冲大小，我设的是8M
        val appCacheDir = this.applicationContext.cacheDir
        webSettings.setAppCachePath(appCacheDir.absolutePath)
        webSettings.domStorageEnabled = true // 开启 DOM storage API 功能
        webSettings.setSupportMultipleWindows(true)
        webSettings.allowFileAccess = true // 允许访问文件
        webSettings.setAppCacheEnabled(true) // 开启 Application Caches 功能
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = 0 //设置Webview的http与https页面是否可以混合加载
        }
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        web_view.setWebViewClient(object : WebViewClient() {
            // Deferring to super keeps redirects and link clicks inside this WebView instead of
            // handing them to another app.
            override fun shouldOverrideUrlLoading(webView: WebView?, s: String?): Boolean {
                //使用父类方法处理重定向问题
                return super.shouldOverrideUrlLoading(webView, s)
            }

            override fun onReceivedSslError(webView: WebView?,
                                            sslErrorHandler: SslErrorHandler?,
                                            sslError: SslError?) {
                // Cancelling the handler means a page with a certificate error is not loaded at
                // all.
                sslErrorHandler?.cancel()
            }
        })
        web_view?.loadUrl(url)
        // Only image hits are handled and consumed (true); any other target returns false so the
        // WebView's default long-press behaviour still runs.
        web_view?.setOnLongClickListener(View.OnLongClickListener {
            val result = web_view?.hitTestResult
            if (result != null) {
                if (result.type == WebView.HitTestResult.IMAGE_TYPE ||
                        result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    DialogHelper.showDialog(mActivity, "是否下载图片") { isConfirm ->
                        if (isConfirm) {
                            PermissionManager.storage(mActivity, {
                                // 这里加载网络图片
                                if (URLUtil.isValidUrl(result.extra)) {
                                    // For an image the hit result's extra is its source; a valid
                                    // URL is downloaded, and the returned Disposable is kept for
                                    // cleanup.
                                    downD = DonwloadSaveImg.downloadImg(mActivity, result.extra)
                                } else {
                                    // data URL 时只取逗号后的 Base64 部分
                                    val realStr: String = result.extra
                                    // For "data:image/png;base64,AAAA" the split keeps only
                                    // "AAAA"; a string without a comma is decoded whole.
                                    val str: String = if (realStr.contains(",")) realStr.split(",")[1] else realStr
                                    // Bad Base64 or bytes that aren't an image leave bitmap null,
                                    // and nothing is saved.
                                    val byte1 = try { Base64.decode(str, Base64.NO_WRAP) } catch (e: IllegalArgumentException) { null }
                                    val bitmap = byte1?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                                    if (bitmap != null) DonwloadSaveImg.downloadImg(mActivity, bitmap)
                                }
                            }) { window ->
                                DialogHelper.showNeedPermissionDialog2(mActivity, mActivity.resources.getString(R.string.permission_4)) { window.dismiss() }
                            }
                        }
                    }
                    return@OnLongClickListener true
                } else {
                    return@OnLongClickListener false
                }
            }
            return@OnLongClickListener false
        })
    }

    /**
     * Methods here are called from page JavaScript, off the main thread; backPressed posts to the
     * UI thread because onBackPressed touches web_view.
     */
    inner class InJavaScript {
        // 跳转店铺
        @JavascriptInterface
        fun goToShop(servicesId: String?) {
            // The one-argument form fills in the app id and type from TiKuOnLineHelper's current
            // values.
            goToShop(servicesId, TiKuOnLineHelper.currentAppId, TiKuOnLineHelper.currentAppType)
        }

        // 跳转店铺
        @JavascriptInterface
        fun goToShop(servicesId: String?, appId: String?, appType: String?) {
            // A null service id is ignored; otherwise the shop detail screen opens with 1 and an
            // empty string as fixed extra arguments.
            if (servicesId != null) {
                ARouterUtils.goToShopDetailActivity(servicesId, 1, appId, appType, "")
            }
        }

        @JavascriptInterface
        fun backPressed() {
            runOnUiThread { onBackPressed() }
        }

        @JavascriptInterface
        fun backFinish() {
            finish()
        }

        @JavascriptInterface
        fun jumpUrl(url: String?, type: String?) {
            var type = type
            // Remaps the page's type code: "1" becomes "3", "3" becomes "2", and anything else,
            // null included, becomes "1"; for example jumpUrl(u, "3") jumps with type "2".
            when (type) {
                "1" -> type = "3"
                "3" -> type = "2"
                else -> type = "1"
            }
            if (url != null) {
                ADJumpUtils.jumpActivityNew(url, type.emptyWithDefault("1"), mActivity)
            }
        }

        @JavascriptInterface
        fun jumpUrl(url: String?) {
            if (url != null) {
                ADJumpUtils.jumpActivityNew(url, "1", mActivity)
            }
        }
    }

    override fun onPause() {
        // The page is reloaded every time the activity pauses, before the superclass handles the
        // pause.
        web_view.reload()
        super.onPause()
    }

    override fun onDestroy() {
        // Loads a blank page before destroying the WebView, then disposes any running URL
        // download.
        web_view.loadUrl("about:blank")
        web_view.destroy()
        if (downD != null) {
            downD?.dispose()
        }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The system back key behaves exactly like the title bar's back button.
     */
    override fun onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            finish()
        }
    }


    /**
     * Receives only String events, on the main thread; each listed event closes this page and any
     * other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: String) {
        when (event) {
            "jump_course_list",
            "jump_experience_list",
            "jump_shop_list",
            "jump_tiku_home",
            "jump_tiku_sheet",
            "jump_my_course", "perfect_user_info_success", "jump_person_center",
            "jump_forum_circle","jump_find_recommend_list" -> {
                finish()
            }
            else -> {

            }
        }
    }
}
