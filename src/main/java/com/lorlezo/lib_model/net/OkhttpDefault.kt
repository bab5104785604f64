package com.lorlezo.lib_model.net

import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.help.DataEncryptInterceptor
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Adds the signed common parameters of WebConstants.getHttpParams (token, secret, version, app and
 * user ids, sign) to every request, beside the ones the request already names: form fields for a
 * form post, query parameters otherwise.
 */
internal val commonParams = Interceptor { chain ->
    val request = chain.request()
    val params = HashMap<String, Any?>()
    WebConstants.getHttpParams(params)
    val body = request.body()
    if (body is FormBody) {
        val form = FormBody.Builder()
        val names = (0 until body.size()).map { form.addEncoded(body.encodedName(it), body.encodedValue(it)); body.name(it) }
        for ((k, v) in params) if (k !in names && v != null) form.add(k, v.toString())
        chain.proceed(request.newBuilder().post(form.build()).build())
    } else {
        val url = request.url().newBuilder()
        for ((k, v) in params) if (request.url().queryParameter(k) == null && v != null) url.addQueryParameter(k, v.toString())
        chain.proceed(request.newBuilder().url(url.build()).build())
    }
}

class OkhttpDefault {
    val okhttpDefault: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(commonParams)
        .addInterceptor(DataEncryptInterceptor())
        .build()
}
