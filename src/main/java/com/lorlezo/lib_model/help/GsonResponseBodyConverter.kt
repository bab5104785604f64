/*
 * Turns a Retrofit response body into T. String targets get the raw text back unparsed. Other
 * targets are parsed with Gson after the JSON "code" field is checked. A non-200 response has its
 * "data" removed before parsing. A code of 1001 while a user is logged in also opens the home
 * page.
 */
package com.lorlezo.lib_model.help

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.util.UserUtils
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter
import java.lang.reflect.Type

class GsonResponseBodyConverter<T>(private val gson: Gson, private val type: Type) : Converter<ResponseBody, T> {

    private var TAG: String = "GsonResponseBodyConverter"

    override fun convert(value: ResponseBody): T {

        //一下代码是用来解析成gson
        var jsonString = value.string()

        if (type === String::class.java) {
            // 如果我们的接口返回的数据类型是String，则直接返回jsonString
            return jsonString as T
        } else {
            try {
                val jsonObject = JSONObject(jsonString)
                // optString turns a numeric code into text, so both 200 and "200" match here.
                if (jsonObject.optString("code") == "200") {
                    return gson.fromJson(jsonString, type)
                }
                // Removing "data" means failure responses parse with data left unset, whatever
                // shape the server sent.
                if (jsonObject.has("data")) {
                    jsonObject.remove("data")
                }
                //code码为1001并且用户已经登录的情况下，跳到首页提示账号下线
                if (jsonObject.optString("code") == "1001" && UserUtils.isOnlyLogin()) {
                    ARouter.getInstance().build("/app/HomePageActivity")
                        .withString("jpush_json_str", "{\"message\":\"账号下线提醒\",\"secret\":\"YOUR_PUSH_SECRET\",\"type\":1}")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation()
                }
                return gson.fromJson(jsonObject.toString(), type)
            } catch (e: JSONException) {
                e.printStackTrace()
                // Reached when the body is not a JSON object. The result is cast unchecked, so T
                // must accept a BaseObjectDto.
                return BaseObjectDto<Any?>("208", null, "连接失败，请稍后重试", "") as T
            }

        }
    }

}
