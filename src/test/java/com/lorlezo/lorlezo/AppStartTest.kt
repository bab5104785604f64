/*
 * Checks the app's start. In the test build the splash shows the signature dialog and finishes
 * when that dialog is confirmed. A screen opened in a process where the splash never ran restarts
 * through the splash. The application holds back its other SDKs until the privacy policy is
 * accepted. Each test relies on the application having already run its startup code before the
 * test body.
 */
package com.lorlezo.lorlezo

import android.widget.TextView
import com.bokecc.sdk.mobile.live.DWLiveEngine
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.Util
import com.tencent.mmkv.MMKV
import com.lorlezo.lib_model.R
import com.lorlezo.lorlezo.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun splashShowsTheSignatureDialogAndFinishesWhenItIsDismissed() {
        // setup drives the splash through resume, where the failing signature check opens its
        // dialog; tapping its confirm button must finish the splash.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("请前往官方渠道下载正版 app", dialog.findViewById<TextView>(R.id.dialog_content).text.toString())
        Screens.tap(dialog.findViewById<TextView>(R.id.dialog_delete_address_confrim))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aScreenOpenedInAProcessThatSkippedTheSplashRestartsTheApp() {
        // e.g. a notification opens a screen after the system ended the app's process
        RestartUtils.getInstance().appStatus = -1
        val screen = Screens.open("/lib_model/PrivacyAgreementActivity").get()
        assertTrue(screen.isFinishing)
        val next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertEquals(-1, next.getIntExtra("start_launch_action", 0))
    }

    @Test
    fun applicationRunsItsStartupsAndStartsTheOtherSdksOnlyAfterConsent() {
        // LoggerStartup initialised MMKV and UIComponentStartup counted this start in it
        assertEquals(1, MMKV.defaultMMKV().decodeInt("start_count", 0))
        assertFalse(Util.getUserAgreePrivacyPolicy())
        // isInitOtherSDK is a private static flag; clearing it first makes the later assertion
        // prove that initOtherSDK set it, not an earlier start.
        val started = MyApplication::class.java.getDeclaredField("isInitOtherSDK").apply { isAccessible = true }
        started.setBoolean(null, false)

        Util.setUserAgreePrivacyPolicy(true)
        MyApplication.getMyApplication().initOtherSDK()
        assertTrue(started.getBoolean(null))
        assertNotNull(DWLiveEngine.getInstance())
    }
}
