/*
 * Shows an agreement page in a Tencent X5 WebView and, depending on the "from_type_" argument,
 * hides or wires an agree button. initView configures and loads the WebView first, then reads the
 * arguments: "order_detail" hides the button, "confirm_order" makes agreeing just close the
 * activity, and any other value makes agreeing pass the selected-goods arguments to the
 * confirm-order screen and then close. The fragment creates its own presenter and hands it to the
 * base class through getPresenter.
 */
package com.lorlezo.module_find.fragment

import android.os.Build
import android.view.View
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.urlWithNight
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.ShopServiceAgreementContract
import com.lorlezo.module_find.presenter.ShopServiceAgreementPresenter
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class ShopServiceAgreementFragment : BasePresenterFragment<String, ShopServiceAgreementContract.View, ShopServiceAgreementContract.Presenter>(),
        ShopServiceAgreementContract.View, View.OnClickListener {

    /**
     * One presenter per fragment, returned to the base class by getPresenter.
     */
    var mPresenter = ShopServiceAgreementPresenter()
    override fun getPresenter(): IPresenter<ShopServiceAgreementContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_shop_service_agreement
    }

    override fun initView() {
        initWebView()
        arguments?.let {
            // The default "shop_detail" means a bundle without "from_type_" takes the else branch,
            // so the button stays visible and leads to the confirm-order screen.
            if(it.getString("from_type_","shop_detail") == "order_detail"){
                requireView().findViewById<RoundButton>(R.id.btn_agree).gone()
            }else{
                requireView().findViewById<RoundButton>(R.id.btn_agree).clickWithTrigger {
                    arguments?.let {
                        // The bundle is read again when the button is clicked, not when the view
                        // is set up.
                        if(it.getString("from_type_","shop_detail") == "confirm_order"){
                            finishActivity()
                        }else{
                            // Every value comes from this fragment's own arguments, with fallbacks
                            // where a default is given. For example, a bundle without
                            // "shop_buy_num" and "shop_max_buy_count" passes 1 for both, a missing
                            // "good_order_img" passes an empty string, and a missing
                            // "is_from_group" passes false.
                            ARouterUtils.goToConfirmOrderActivity(
                                    it.getInt("shop_buy_num",1),
                                    it.getSerializable("shop_select_goods_info") as GoodsDetailData,
                                    it.getString("shop_select_goods_str",""),
                                    it.getInt("shop_max_buy_count",1),
                                    it.getSerializable("shop_select_one_list") as ArrayList<GoodsOneItemData>,
                                    it.getBoolean("is_from_group",false),
                                    it.getString("group_activity_id"),
                                    it.getString("app_id"),
                                    it.getString("app_type"),
                                    it.getString("good_order_img") ?: "",
                                    it.getFloat("shop_discount_price"),
                                    it.getString("shop_discount_type"))
                            // The activity closes after the confirm-order screen is started, so
                            // this page does not stay behind it.
                            finishActivity()
                        }
                    }
                }
            }
        }
    }

    private fun initWebView() {
        // With no arguments or no "web_view_url", the WebView is left unconfigured and nothing is
        // loaded.
        if(arguments != null){
            val url = arguments!!.getString("web_view_url",null)
            if(url != null){
                val settings = requireView().findViewById<WebView>(R.id.web_view).settings
                // The named JavaScript interface is removed before JavaScript is enabled below.
                requireView().findViewById<WebView>(R.id.web_view).removeJavascriptInterface("searchBoxJavaBredge_")
                settings.javaScriptEnabled = true
                settings.allowFileAccess = true
                settings.setSupportZoom(true)
                // Built-in zoom with displayZoomControls off allows pinch zoom without showing
                // on-screen zoom buttons.
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
                // A wide viewport together with overview mode lays the page out at full width and
                // zooms it out to fit the screen.
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                // mixedContentMode is only set on API 21 and above.
                if (Build.VERSION.SDK_INT >= 21) {
                    settings.mixedContentMode = 0
                }
                // The URL goes through urlWithNight before it is loaded.
                requireView().findViewById<WebView>(R.id.web_view).loadUrl(url.urlWithNight())
                requireView().findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {
                    // URL handling is left to the default client behaviour.
                    override fun shouldOverrideUrlLoading(tesWebView: WebView?, s: String?): Boolean {
                        return super.shouldOverrideUrlLoading(tesWebView, s)
                    }

                    override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
                        // Do not load pages whose certificate fails validation
                        sslErrorHandler?.cancel()
                    }
                }
            }
        }

    }

    override fun initData() {

    }

    override fun onClick(v: View?) {

    }
}
