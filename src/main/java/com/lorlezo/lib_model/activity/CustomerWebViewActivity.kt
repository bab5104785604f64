/*
 * Shows a web page under a title bar and loads customer-service contact info to set up two contact
 * rows. initView reads the title and URL from the intent, adds the night-mode flag to the URL,
 * configures and loads the WebView, then starts getServiceInfo. That request runs on an IO thread,
 * and its result enables or disables the phone and online rows on the main thread. Its Disposable
 * is kept so onDestroy can dispose it. Back navigation, from the back button or the system key,
 * steps through the WebView history before closing the screen.
 */
package com.lorlezo.lib_model.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterApp

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.IntentUtils
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.EmptyContract
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.presenter.EmptyPresenter
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.WxTeacherServiceUtil
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_web_service_view.*

@Route(path = ARouterApp.CustomerWebViewActivity)
class CustomerWebViewActivity : BasePresenterActivity<String, EmptyContract.View, EmptyContract.Presenter>(), EmptyContract.View {

    // Set by getServiceInfo and disposed in onDestroy, so a result that arrives late no longer
    // reaches the row views.
    var serviceInfoDisposable: Disposable? = null
    // Stays empty unless the intent carries a non-empty web_view_title extra.
    var title = ""
    var url = ""


    override fun getPresenter(): IPresenter<EmptyContract.View> {
        return EmptyPresenter()
    }

    override fun initLayout(): Int {
        return R.layout.activity_web_service_view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(this)
        } else {
            StatusBarUtil.setLightMode(this)
        }
        // Moves the title bar down by the status-bar height so its content starts below the status
        // bar rather than under it.
        val layoutParams = findViewById<View>(R.id.rl_title).layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        initView()
    }

    fun initView() {
        // Uses the same rule as onBackPressed: step back in the WebView history first, and close
        // the screen only when there is no history.
        rl_back.clickWithTrigger {
            if (web_view.canGoBack()) {
                web_view.goBack()
            } else {
                finish()
            }
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("web_view_title"))) {
            title = intent?.getStringExtra("web_view_title") ?: ""
        }
        url = intent.getStringExtra("web_view_url") ?: ""
        // Appends is_night only when that text appears nowhere in the URL. The separator depends
        // on whether a query already exists: "page" in night mode becomes "page?is_night=1", and
        // "page?a=1" in day mode becomes "page?a=1&is_night=0".
        if (!url.contains("is_night")) {
            url = if (url.contains("?")) {
                "$url&is_night=${if (NightModeUtil.isNightMode()) "1" else "0"}"
            } else {
                "$url?is_night=${if (NightModeUtil.isNightMode()) "1" else "0"}"
            }
        }
        tv_title.text = title
        val webSettings = web_view.settings
        web_view.removeJavascriptInterface("searchBoxJavaBredge_")
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.useWideViewPort = true//设置此属性，可任意比例缩放。大视图模式
        webSettings.loadWithOverviewMode = true//和setUseWideViewPort(true)一起解决网页自适应问题
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = 0//解决https网页中不能加载http请求的问题
        }
        // Leaves URL handling to the default client and cancels the load on any SSL error instead
        // of proceeding.
        web_view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, requestUrl: String?): Boolean {
                return super.shouldOverrideUrlLoading(view, requestUrl)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }
        }
        // The contact-info request starts right after the page load is requested, and the two run
        // independently of each other.
        web_view.loadUrl(url)
        getServiceInfo()
    }

    // On success, each row is enabled according to checkNotEmpty on its number and gets a click
    // handler. The phone row opens the dialer with telephone_service_number. The online row shows
    // a wait dialog and calls goWxService with the online number and link. On error, both rows are
    // disabled and get no click handler.
    private fun getServiceInfo() {
        serviceInfoDisposable = AllModelSingleton.tiKuLineModel
                .getBeforeOrAfterCustomInfo()
                .subscribeOn(Schedulers.io())        //订阅请求在IO线程
                .observeOn(AndroidSchedulers.mainThread())    //请求完成后在主线程更显UI
                .subscribe(
                        { bean ->
                            ll_before_custom.isEnabled = bean.telephone_service_number.checkNotEmpty()
                            ll_before_custom.applyNightMode().clickWithTrigger {
                                ActivityUtils.startActivity(IntentUtils.getDialIntent(bean.telephone_service_number))
                            }
                            ll_after_custom.isEnabled = bean.online_service_number.checkNotEmpty()
                            ll_after_custom.applyNightMode().clickWithTrigger {
                                showWaitDialog("正在进入在线客服")
                                WxTeacherServiceUtil.goWxService(mActivity, bean.online_service_number, bean.online_service_link)
                            }
                        },
                        {
                            ll_before_custom.isEnabled = false
                            ll_after_custom.isEnabled = false
                        })
    }

    override fun onResume() {
        super.onResume()
        // Dismisses the wait dialog shown by the online-service click once this screen is resumed
        // again.
        hideDialog()
    }

    override fun onPause() {
        // Reloads the current page every time the screen is paused.
        web_view.reload()
        super.onPause()
    }

    override fun onDestroy() {
        // Blanks the page before destroying the WebView. The request is disposed only after
        // super.onDestroy.
        web_view.loadUrl("about:blank")
        web_view.destroy()
        super.onDestroy()
        serviceInfoDisposable?.dispose()
    }

    override fun onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            finish()
        }
    }

}
