/*
 * Holds the request endpoints, AES settings and result codes, and builds the signed common
 * parameters attached to requests.
 */
package com.lorlezo.lib_model

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.xuexiang.xhttp2.model.HttpParams
import java.util.HashMap

/**
 * 功能：请求接口地址相关
 */
object WebConstants {
    const val AES_PHONE_KEY = "YOUR_PHONE_KEY16"
    const val AES_PHONE_IV = "YOUR_PHONE_IV_16"

    /**
     * Each base URL is read from a JVM system property when this object is first initialised,
     * falling back to the built-in value if the property is unset.
     */
    val BASE_URL=System.getProperty("lorlezo.base_url") ?: "https://tk.example"
    val PAY_URL=System.getProperty("lorlezo.pay_url") ?: "https://pay.example"
    val COURSE_URL = System.getProperty("lorlezo.course_url") ?: "https://course.example"
    const val AES_KEY="YOUR_AES_KEY_16B"
    const val AES_IV="YOUR_AES_IV__16B"
    const val AES_MODE="AES/CBC/PKCS5Padding"
    val baseUrl:String
        get() = BASE_URL
    const val SUCCESS_CODE="200"
    const val FAIL_CODE="202"
    const val PASSWORD="password"
    const val ERROR_TIPS: String = "网络异常，您的答题记录存在丢失风险"

    /**
     * Only code inside this object can reassign the update path.
     */
    var UPDATE_URL_PATH: String = "/home/get_version"
        private set


    /**
     * 获取完整签名
     */
    fun getHttpParams(httpParams: HashMap<String, Any?>):HttpParams{
        var httpParam:HttpParams = HttpParams()
        try {
            // This fills the caller's own map, so the added fields stay in it after the call.
            httpParams["secret"] = UserUtils.secret
            httpParams["token"] = UserUtils.token
            httpParams["version"]= AppUtils.getAppVersionCode().toString()
            httpParams["moblieinfo"] = Build.MODEL + Build.BRAND

            httpParams["is_merge"] = if(Util.getIsMerger()) "1" else "0"

            httpParams["bundle_id"] = Util.bundleId
            httpParams["from_device"] = "1"
            httpParams["app_id"] = TiKuOnLineHelper.getCurrentAppId() ?: ""
            httpParams["app_type"] = TiKuOnLineHelper.getCurrentAppType() ?: ""

            httpParams["user_id"] = UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId() ?: "")
            httpParams["big_user_id"] = UserUtils.getBigUserID()
            // The string to sign joins each pair as key=value with no separator, in HashMap
            // iteration order, then appends getSignByAppId for app_id. For example, {a=1, b=2}
            // gives "a=1b=2" followed by that value, which is then passed to Md5Util.MD5Encode.
            val sb = StringBuilder()
            for ((key, value) in httpParams) {
                // A value that is not a String throws ClassCastException here. The catch then
                // returns the HttpParams with nothing added.
                sb.append("$key=${value as String}")
            }
            sb.append(TiKuOnLineHelper.getSignByAppId(httpParams["app_id"] as String))
            // sign is added after the loop, so it is not part of its own input but is still sent
            // with the other fields.
            httpParams["sign"] = Md5Util.MD5Encode(sb.toString())
            httpParam.put(httpParams)
        }catch (e: Exception){
            e.printStackTrace()
        }
        return httpParam
    }
}
