/*
 * A startup task that switches LogUtils output off and initializes MMKV with the application. It
 * runs on the main thread while the main thread waits. UIComponentStartup depends on it because it
 * reads and writes MMKV.
 */
package com.lorlezo.lorlezo.startup

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.rousetime.android_startup.AndroidStartup
import com.tencent.mmkv.MMKV

class LoggerStartup : AndroidStartup<Boolean>() {
    override fun create(context: Context): Boolean {
        LogUtils.getConfig().isLogSwitch = false
        MMKV.initialize(mApplication)
        return true
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true

    private val mApplication by lazy {
        BaseApplication.instance!!.application
    }
}
