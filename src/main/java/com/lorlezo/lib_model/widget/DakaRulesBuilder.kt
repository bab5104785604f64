/*
 * Builds a popup that shows a web page inside an inflated rules layout and can dim the host
 * activity's window while it is open. The setters only record options and return the builder for
 * chaining. build stores the context and runs apply, which creates the CommonPopWindow from those
 * options, so every setter must be called before build. The builder is its own dismiss listener:
 * onDismiss blanks the web view and restores the window alpha.
 */
package com.lorlezo.lib_model.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebSettings
import android.widget.PopupWindow

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.pop_daka_rules.view.*

class DakaRulesBuilder : PopupWindow.OnDismissListener {
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    private var mTouchable: Boolean = true
    private var mOutsideTouchable: Boolean = true
    private var mContentView: View? = null
    private var mContext: Context? = null
    private var mPopupWindow: CommonPopWindow? = null
    private var mBackgroundDarkEnable: Boolean = false
    private var mDarkAlpha: Float = 1f
    private var mWindow: Window? = null
    private var mFocusable: Boolean = true
    private var mWebUrl :String?=null
    private var mDrawable:Drawable?=null
    private var webView :WebView?=null

    // Options changed after this call do not reach the returned popup, because apply reads them
    // only once.
    fun build(context: Context?): CommonPopWindow? {
        this.mContext = context
        this.apply()
        return mPopupWindow
    }

    private fun apply() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.pop_daka_rules, null)
        webView = mContentView?.web_view




        // An explicit size is used only when both values are non-zero; for example, setSize(600,
        // 0) falls back to wrap content in both directions.
        mPopupWindow = if (mWidth != 0 && mHeight != 0) {
            CommonPopWindow(mContentView, mWidth, mHeight)
        } else {
            CommonPopWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        mPopupWindow?.isTouchable = mTouchable
        mPopupWindow?.isFocusable = mFocusable
        mPopupWindow?.isOutsideTouchable = mOutsideTouchable
        mPopupWindow?.animationStyle = R.style.anim_pop_in_out
        //设置背景
        if (mDrawable != null) {
            mPopupWindow?.setBackgroundDrawable(mDrawable)
        } else {
            mPopupWindow?.setBackgroundDrawable(ColorDrawable())
        }

        // The content is measured without a real parent, and the measured size is stored back in
        // the fields. The popup itself keeps the size it was created with.
        if (mWidth == 0 || mHeight == 0) {
            measureWidthAndHeight(mContentView)
            mWidth = mPopupWindow?.contentView?.measuredWidth ?: 0
            mHeight = mPopupWindow?.contentView?.measuredHeight ?: 0
        }

        // A null context skips dimming, while a non-null context that is not an Activity makes
        // this cast throw.
        val activity = mContext as Activity?
        if (activity != null && mBackgroundDarkEnable) {
            val dackAlpha = mDarkAlpha
            var result = 0.7f
            // Any alpha outside 0..1 becomes 0.7; for example, 1.5 gives 0.7. The default of 1f
            // leaves the window undimmed even when dimming is enabled.
            if (dackAlpha >= 0 && dackAlpha <= 1) {
                result = dackAlpha
            }
            val lp = activity.window
            // The window is kept so that onDismiss can undo the dimming; it stays null when no
            // dimming was applied.
            mWindow = lp
            val wLayoutParams = lp?.attributes
            wLayoutParams?.alpha = result
            mWindow?.attributes = wLayoutParams
        }

        mPopupWindow?.setOnDismissListener(this)

        // Both the close icon and ll_layout dismiss the popup, which also runs onDismiss.
        mContentView?.iv_close?.clickWithTrigger {
            mPopupWindow?.dismiss()
        }
        mContentView?.ll_layout?.clickWithTrigger {
            mPopupWindow?.dismiss()
        }
        // The title is set only when a current item exists; the item itself is not read.
        TiKuOnLineHelper.getCurrentTiKu()?.let {
            mContentView?.tv_title?.text = "打卡规则说明"
        }




        val webSettings = webView?.settings

        // The named JavaScript interface is removed before JavaScript is enabled below.
        webView?.removeJavascriptInterface("searchBoxJavaBredge_");

        //设置WebView属性，能够执行Javascript脚本
        webSettings?.javaScriptEnabled = true;
        // 设置可以访问文件
        webSettings?.allowFileAccess = true;
        webSettings?.setSupportZoom(true)
        //设置内置的缩放控件，若为false，则该WebView不可缩放
        webSettings?.builtInZoomControls = true
        webSettings?.displayZoomControls = false //隐藏原生的缩放控件
        /**
         * 设置自适应屏幕
         */
        webSettings?.useWideViewPort = true
        webSettings?.loadWithOverviewMode = true


        //设置webview混合加载时只允许http图片等被动内容，不允许http脚本
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // mWebUrl stays null unless setWebUrl was called. The client is attached only after this
        // load has been started.
        webView?.loadUrl(mWebUrl);
        webView?.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }
            // Cancelling means any page with a certificate error does not load.
            override fun onReceivedSslError(p0: WebView?, sslErrorHandler: SslErrorHandler?, p2: SslError?) {
                sslErrorHandler?.cancel()
            }
        })

        // Applies the properties set above to the popup instance.
        mPopupWindow?.update()
    }

    private fun measureWidthAndHeight(contentView: View?) {

        // 2^30 − 1 (1073741823) is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode. AT_MOST with this size lets the view take its natural size.
        val width = View.MeasureSpec.makeMeasureSpec(
                (1 shl 30) - 1,
                View.MeasureSpec.AT_MOST
        )
        val height = View.MeasureSpec.makeMeasureSpec(
                (1 shl 30) - 1,
                View.MeasureSpec.AT_MOST
        )
        contentView?.measure(width, height)
    }

    fun setSize(width: Int, height: Int): DakaRulesBuilder {
        this.mWidth = width
        this.mHeight = height
        return this
    }

    fun setBackgroundDrawable(drawable: Drawable?): DakaRulesBuilder {
        this.mDrawable = drawable
        return this
    }

    fun setBackgroundDarkEnable(darkEnable: Boolean): DakaRulesBuilder {
        this.mBackgroundDarkEnable = darkEnable
        return this
    }

    // This value matters only when setBackgroundDarkEnable(true) was also called.
    fun setBackgroundAlpha(dackAlpha: Float)  : DakaRulesBuilder{
        this.mDarkAlpha = dackAlpha
        return this
    }


    fun setOutsideTouchable(touchable: Boolean): DakaRulesBuilder {
        this.mOutsideTouchable = touchable
        return this
    }

    fun setTouchable(touchable:Boolean): DakaRulesBuilder {
        this.mTouchable = touchable
        return this
    }


    fun  setWebUrl(url:String):DakaRulesBuilder{
        mWebUrl =url
        return  this
    }


    fun setFocusable(focusable: Boolean): DakaRulesBuilder {
        this.mFocusable = focusable
        return this
    }

    // Loading a blank page replaces the rules page, so it stops running after the popup closes.
    override fun onDismiss() {
        webView?.loadUrl("about:blank");
        // Alpha is reset to 1 only when apply dimmed the window; otherwise mWindow is null.
        if (mWindow != null) {
            val lp = mWindow!!.attributes
            lp.alpha = 1f
            mWindow!!.attributes = lp
        }
    }




}
