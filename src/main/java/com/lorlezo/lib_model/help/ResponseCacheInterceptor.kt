/*
 * Replaces the caching headers of each response that passes through this interceptor, whatever the
 * server sent.
 */
package com.lorlezo.lib_model.help

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class ResponseCacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())

        return originalResponse.newBuilder()
            .removeHeader("Pragma")
            .removeHeader("Cache-Control")
            .addHeader("Cache-Control", CacheControl.FORCE_CACHE.toString())
            .build()

    }


}
