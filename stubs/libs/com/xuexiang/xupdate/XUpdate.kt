// Stand-in for XUpdate (not served by the registry): the global settings the app makes and the entry to an update check.
package com.xuexiang.xupdate

import android.app.Application
import android.content.Context
import com.xuexiang.xupdate.listener.OnUpdateFailureListener
import com.xuexiang.xupdate.proxy.IUpdateHttpService

class XUpdate private constructor() {
    private var application: Application? = null
    internal var httpService: IUpdateHttpService? = null
    internal var useGet = false
    internal var failureListener: OnUpdateFailureListener? = null

    // The app turns these off; off is how this stand-in always behaves.
    fun debug(debug: Boolean) = this
    fun isWifiOnly(wifiOnly: Boolean) = this
    fun isAutoMode(autoMode: Boolean) = this
    fun supportSilentInstall(silent: Boolean) = this

    fun isGet(get: Boolean) = apply { useGet = get }
    fun setIUpdateHttpService(service: IUpdateHttpService) = apply { httpService = service }
    fun setOnUpdateFailureListener(listener: OnUpdateFailureListener) = apply { failureListener = listener }

    fun init(application: Application) {
        this.application = application
    }

    internal fun context(): Context = checkNotNull(application) { "XUpdate.get().init() was not called" }

    companion object {
        private val instance = XUpdate()

        @JvmStatic
        fun get() = instance

        @JvmStatic
        fun newBuild(context: Context) = UpdateManager.Builder(context)
    }
}
