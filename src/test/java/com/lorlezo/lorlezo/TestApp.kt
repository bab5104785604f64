package com.lorlezo.lorlezo

import server.BackendServer

/**
 * Robolectric's application (robolectric.properties): starts the backend replacement, registers the
 * generated ARouter tables as the host's build plugin would, then runs the app's own start.
 */
class TestApp : MyTinkerApplication() {
    override fun onCreate() {
        BackendServer.start()
        ARouterRobolectric.reset()
        ARouterRobolectric.registerRoutesFromClasspath()
        super.onCreate()
        com.lorlezo.lib_model.util.RestartUtils.getInstance().appStatus = 2 // tests open screens behind the splash, as the launcher does
    }
}
