// Stand-in for android-startup's Startup (not served by the registry): what a startup declares to the manager.
package com.rousetime.android_startup

import android.content.Context

interface Startup<T> {
    fun create(context: Context): T?
    fun callCreateOnMainThread(): Boolean
    fun waitOnMainThread(): Boolean
    fun dependencies(): MutableList<Class<out Startup<*>>>?
}
