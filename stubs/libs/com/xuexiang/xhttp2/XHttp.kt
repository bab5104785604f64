// Stand-in for XHttp2's XHttp (not served by the registry): downloads for real through OkHttp, with the host-name check the app sets.
package com.xuexiang.xhttp2

import com.xuexiang.xhttp2.request.DownloadRequest
import okhttp3.OkHttpClient
import javax.net.ssl.HostnameVerifier

class XHttp private constructor() {
    private var hostnameVerifier: HostnameVerifier? = null

    fun setHostnameVerifier(verifier: HostnameVerifier) = apply { hostnameVerifier = verifier }

    internal fun client(): OkHttpClient = OkHttpClient.Builder().apply {
        hostnameVerifier?.let { hostnameVerifier(it) }
    }.build()

    companion object {
        private val instance = XHttp()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun downLoad(url: String) = DownloadRequest(url)
    }
}
