package com.lorlezo.lorlezo

import android.app.Activity
import android.os.Bundle
import com.lorlezo.lorlezo.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app in Robolectric and prints what shows (the README's start command; not part of the test run).
 * -Dlaunch=<ARouter path or activity class>[?key=value&...] opens that screen instead of the launcher, behind the
 * signature check; -Dfollow=true also opens the screen that the first one starts.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun launch() {
        val target = System.getProperty("launch")?.takeIf { it.isNotBlank() } ?: SplashActivity::class.java.name
        val (name, query) = target.split("?", limit = 2).let { it[0] to it.getOrNull(1) }
        val extras = Bundle().apply {
            query?.split("&")?.map { it.split("=", limit = 2) }?.forEach { putString(it[0], it.getOrElse(1) { "" }) }
        }
        // A named screen begins behind the splash screen, as the splash leaves the app when its checks pass.
        if (System.getProperty("launch")?.isNotBlank() == true) com.lorlezo.lib_model.util.RestartUtils.getInstance().appStatus = 2
        val controller = if (name.startsWith("/")) Screens.open(name, extras) else {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(name) as Class<Activity>
            Screens.open(cls, android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls).putExtras(extras))
        }
        Screens.settle(3000)
        println("\n==== screen ====\n" + Screens.describe(controller.get()))
        if (System.getProperty("follow") == "true") {
            Screens.next(controller.get())?.let {
                Screens.settle(3000)
                println("==== next screen ====\n" + Screens.describe(it.get()))
            }
        }
    }
}
