package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.NetworkUtils

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class RequestCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = request.newBuilder()
        // When offline, only-if-cached makes OkHttp answer from its cache, and max-stale lets it use
        // an entry of any age. With nothing cached, OkHttp returns a 504 instead of going to the
        // network.
        if (!NetworkUtils.isAvailable()) {
            builder.removeHeader("Pragma")
                .header("Cache-Control", "public, " + CacheControl.FORCE_CACHE)
        }
        request = builder.build()
        // 然后通过request的那个构造器得到了一个新的构造器，然后重新build()得到一个新的request对象
        return chain.proceed(request)
    }

}
