/*
 * OkHttp interceptor that AES-encrypts outgoing parameters and decrypts response bodies. For GET
 * it replaces the query string with an encrypted "ceb816" parameter plus a plain user_id. For
 * other methods it turns the form fields into JSON, encrypts it, and sends a new form with those
 * same two fields. Both paths pass the network response to proceed, which decrypts a 200 body and
 * swaps it in as plain text. If encryption throws, the request goes out unchanged.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.Gson
import java.io.IOException
import java.util.TreeMap
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 对请求体加密的拦截器
 */
class DataEncryptInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest: Request
        // 加密请求体
        if (request.method() == "GET") {
            var url = request.url()
            val query = url.query()
            // user_id also travels in clear next to the encrypted data, defaulting to "0" when
            // absent or empty.
            var id = url.queryParameter("user_id")
            if (id == null || id == "") {
                id = "0"
            }
            if (query != null) {
                try {
                    val p = query.toByteArray(Charsets.UTF_8)
                    val k = "AES_KEY_16_BYTES".toByteArray(Charsets.UTF_8)
                    val iv = "AES_KEY_16_BYTES".toByteArray(Charsets.UTF_8)
                    // The whole raw query, e.g. "a=1&user_id=5", is encrypted as one block with
                    // AES/CBC/PKCS5Padding, using the same bytes for key and IV, and returned as
                    // Base64 bytes.
                    val encryptData = EncryptUtils.encryptAES2Base64(p, k, "AES/CBC/PKCS5Padding", iv)
                    val originalString = url.url().toString()
                    if (originalString.contains("?") ) {
                        if(originalString.split("?").size>1){
                            // Rebuilding from the part before "?" drops every original parameter,
                            // so only the two new ones remain.
                            url = HttpUrl.get(originalString.split("?")[0])
                                .newBuilder()
                                .addQueryParameter("ceb816", String(encryptData))
                                .addQueryParameter("user_id", id)
                                .build()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // When the query is null or encryption threw, url is still the original.
            newRequest = request.newBuilder()
                .url(url)
                .build()
            return proceed(chain.proceed(newRequest))
        } else {
            // Every non-GET request must carry a FormBody, or this cast throws ClassCastException
            // before anything is sent.
            val formBody = request.body() as FormBody
            var postBody: RequestBody = formBody
            var id = "0"

            for (i in 0 until formBody.size()) {
                if (formBody.name(i) == "user_id") {
                    id = formBody.value(i)
                }
            }
            try {
                val reBuildFormBody = FormBody.Builder()

                // TreeMap sorts fields by name, so the JSON key order is stable; a repeated field
                // name keeps only its last value.
                var map = TreeMap<String, String>()
                for (index in 0 until formBody.size()) {
                    val name = formBody.name(index)
                    val value = formBody.value(index)
                    map[name] = value
                }
                val json = Gson().toJson(map)
                val p = json.toByteArray(Charsets.UTF_8)
                val k = "AES_KEY_16_BYTES".toByteArray(Charsets.UTF_8)
                val iv = "AES_KEY_16_BYTES".toByteArray(Charsets.UTF_8)
                val encryptData = EncryptUtils.encryptAES2Base64(p, k, "AES/CBC/PKCS5Padding", iv)
                reBuildFormBody.add("ceb816", String(encryptData))
                reBuildFormBody.add("user_id", id)
                postBody = reBuildFormBody.build()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // post() sets the method to POST whatever the original method was.
            newRequest = request.newBuilder()
                .post(postBody)
                .build()
            return proceed(chain.proceed(newRequest))
        }
    }

    /**
     * Only a 200 response is decrypted; other codes pass through with their body unread. The body
     * is read fully, Base64-decoded and decrypted with the same key and IV, then replaced, because
     * the original stream can be read only once.
     */
    private fun proceed(r: Response): Response {
        // 解密响应体，组成新的响应体
        var respBody: String? = null
        try {
            if (r.code() == 200) {
                val body = r.body()
                respBody = body!!.string()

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
            }
        }catch (e:Exception){
            e.printStackTrace()
            // Once string() has consumed the body, the response is rebuilt with the raw text so
            // callers can still read it; if reading itself failed, respBody is null and r is
            // returned as is.
            if (respBody != null) {
                return r.newBuilder().body(ResponseBody.create(r.body()?.contentType(), respBody)).build()
            }
            return r
        }
        return r
    }
}
