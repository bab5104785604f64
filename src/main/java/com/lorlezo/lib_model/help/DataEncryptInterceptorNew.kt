/*
 * OkHttp interceptor that sends requests through unchanged and decrypts successful responses only
 * when the server sets an "is_aes" header to "1". intercept rebuilds GET and form requests without
 * altering their content, then hands the network response to proceed. For a 200, proceed reads the
 * body once and returns a new text/plain UTF-8 body in every branch. That body holds the decrypted
 * text when the header is set, otherwise the raw text, and the raw text again if decryption fails.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.EncryptUtils
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 按响应头is_aes解密响应体的拦截器
 */
class DataEncryptInterceptorNew : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest: Request
        if (request.method() == "GET") {
            var url = request.url()
            val query = url.query()
            var id = url.queryParameter("user_id")
            if (id == null || id == "") {
                id = "0"
            }
            newRequest = request.newBuilder()
                    .url(url)
                    .build()
            return proceed(chain.proceed(newRequest))
        } else {
            var postBody: RequestBody?
            var id = "0"


            // Every non-GET request must carry a FormBody, or this cast throws ClassCastException.
            postBody = request.body() as FormBody

            for (i in 0 until postBody.size()) {
                if (postBody.name(i) == "user_id") {
                    id = postBody.value(i)
                }
            }

            // post() sets the method to POST whatever the original method was.
            newRequest = request.newBuilder()
                    .post(postBody!!)
                    .build()
            return proceed(chain.proceed(newRequest))
        }
    }

    /**
     * Responses with any code other than 200 are returned as is, their body unread.
     */
    @Throws(IOException::class)
    private fun proceed(r: Response): Response {
        // 解密响应体，组成新的响应体
        if (r.code() == 200) {
            val body = r.body()
            val respBody = body!!.string()

            // A missing header counts as "", so only an explicit "1" triggers decryption.
            val is_aes = r.header("is_aes")?:""
            if("1" == is_aes){
                try {
                    val p = respBody.toByteArray(Charsets.UTF_8)
                    val k = "AES_KEY_16_BYTES".toByteArray(Charsets.UTF_8)
                    val iv = "AES_KEY_16_BYTES".toByteArray(Charsets.UTF_8)
                    val respBodyDecrypt = EncryptUtils.decryptBase64AES(
                            p,
                            k,
                            "AES/CBC/PKCS5Padding",
                            iv
                    )
                    body.close()
                    //创建一个新的respBody
                    val builder = r.newBuilder()
                    builder.body(ResponseBody.create(MediaType.parse("text/plain; charset=utf-8"), String(respBodyDecrypt)))
                    return builder.build()
                }catch (e:Exception){
                    val p = respBody.toByteArray(Charsets.UTF_8)
                    //创建一个新的respBody
                    val builder = r.newBuilder()
                    builder.body(ResponseBody.create(MediaType.parse("text/plain; charset=utf-8"), String(p)))
                    return builder.build()
                }
            }else{
                // The body is rebuilt even when not encrypted because string() consumed the
                // original; the content type becomes text/plain whatever the server sent.
                val p = respBody.toByteArray(Charsets.UTF_8)
                //创建一个新的respBody
                val builder = r.newBuilder()
                builder.body(ResponseBody.create(MediaType.parse("text/plain; charset=utf-8"), String(p)))
                return builder.build()
            }
        }
        return r
    }
}
