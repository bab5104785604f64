// Stand-in for android-startup's AndroidStartup (not served by the registry): base class of the app's startups, no dependencies unless declared.
package com.rousetime.android_startup

abstract class AndroidStartup<T> : Startup<T> {
    override fun dependencies(): MutableList<Class<out Startup<*>>>? = null
}
