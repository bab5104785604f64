/*
 * A startup task that runs on the main thread while the main thread waits for it. It declares an
 * empty dependency list, calls initKeFu and reports true.
 */
package com.lorlezo.lorlezo.startup

import android.content.Context

import com.lorlezo.lib_model.base.BaseApplication
import com.rousetime.android_startup.AndroidStartup
import com.rousetime.android_startup.Startup

class HxSDKStartup : AndroidStartup<Boolean>() {
    override fun create(context: Context): Boolean {
        initKeFu()
        return true
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true

    override fun dependencies(): MutableList<Class<out Startup<*>>>? {
        return mutableListOf()
    }

    private val mApplication by lazy {
        BaseApplication.instance!!.application
    }


    private fun initKeFu() {

    }

}
