/*
 * Opens WeChat customer service. showWxService shows a dialog for an image URL. goWxService builds
 * a WeChat API client from the WX_KEY manifest entry and sends an open-customer-service request,
 * but shows an update dialog when the installed WeChat reports too low a supported API level.
 */
package com.lorlezo.lib_model.util

import android.content.Context

import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.help.DialogHelper
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WxTeacherServiceUtil {

    fun showWxService(context: Context, imgUrl: String?) {
        // A null image URL is turned into an empty string before it reaches the dialog.
        DialogHelper.showWxTeacherDialog(context, imgUrl ?: "")
    }

    /**
     * 前往企业微信服务
     * @param corpId 企业id
     * @param wxServiceUrl 客服链接
     */
    fun goWxService(
        context: Context,
        corpId: String = "YOUR_CORP_ID",
        wxServiceUrl: String = "https://work.weixin.qq.com/kfid/YOUR_KF_ID",
    ) {
        val wxKey = Util.getAppKey(BaseApplication.context(), Util.APPKEYTYPE.WX_KEY)
        val mWxApi = WXAPIFactory.createWXAPI(BaseApplication.context(), wxKey)
        // 微信版本需支持企业微信客服
        if (mWxApi.wxAppSupportAPI >= 671090490) {
            //拉起企业微信
            val req = WXOpenCustomerServiceChat.Req()
            //企业id
            req.corpId = corpId
            //客服链接
            req.url = wxServiceUrl
            mWxApi.sendReq(req)
        } else {
            DialogHelper.showUpdateWxDialog(context) { }
        }

    }
}
