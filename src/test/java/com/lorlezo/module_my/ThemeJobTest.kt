/*
 * Logs in, opens the home screen on the my tab and picks night in the theme dialog. It then checks
 * both the night-mode flag and that SkinManager resolves a colour resource to the night skin's
 * value.
 */
package com.lorlezo.module_my

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import com.wind.me.xskinloader.SkinManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The my tab's theme dialog switches to the night skin. */
@RunWith(RobolectricTestRunner::class)
class ThemeJobTest {
    @Test
    fun j86_nightThemeLoadsTheNightSkin() {
        TestAccounts.login(); TestAccounts.chooseBank()
        RestartUtils.getInstance().appStatus = 2
        val home = Screens.open("/app/HomePageActivity").get()
        // Index 4 of the tab strip's first child is the my tab, which holds the night-mode row.
        Screens.tap((home.findViewById<CommonTabLayout>(com.lorlezo.lorlezo.R.id.commonTabLayout).getChildAt(0) as ViewGroup).getChildAt(4))
        assertFalse(NightModeUtil.isNightMode())
        Screens.tap(home.findViewById<View>(R.id.ll_night_mode))
        Screens.tap(Screens.dialog()!!.findViewById<View>(R.id.ll_night))
        assertTrue(NightModeUtil.isNightMode())
        // This checks the loaded skin as well as the flag: the colour resource must resolve to the
        // skin's replacement value.
        assertEquals(Color.parseColor("#191919"), SkinManager.get().getColor(R.color.white_ffffff))
    }
}
