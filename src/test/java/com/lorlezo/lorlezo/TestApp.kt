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
    }
}
