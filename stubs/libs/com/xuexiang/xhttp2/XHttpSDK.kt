// Stand-in for XHttp2's XHttpSDK (not served by the registry): the app context and the base URL that relative requests resolve against.
package com.xuexiang.xhttp2

import android.app.Application

object XHttpSDK {
    internal var context: Application? = null
        private set
    internal var baseUrl = ""
        private set

    @JvmStatic
    fun init(application: Application) {
        context = application
    }

    @JvmStatic
    fun setBaseUrl(url: String) {
        baseUrl = url
    }
}
