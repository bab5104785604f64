package com.lorlezo.lib_model

import android.widget.EditText
import androidx.core.os.bundleOf
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.fragment.ChangePhoneFragment
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 7, J6 (it changes the demo account's number, so it runs in its own JVM). */
@RunWith(RobolectricTestRunner::class)
class ChangePhoneJobTest {

    private fun confirmWithSmsCode(screen: android.app.Activity) {
        Acct.click(screen, R.id.tv_psd_get_msg_code)
        Acct.answerCaptcha()
        Acct.type(screen, R.id.et_psd_msg_verify_code, screen.fragment<ChangePhoneFragment>().presenter.msgVerifyData!!.data)
        Acct.click(screen, R.id.tv_psd_next)
    }

    @Test
    fun j6_theBoundPhoneChangesAfterSmsCodesToTheOldAndTheNewNumber() {
        val newPhone = "13900000006"
        TestAccounts.login()
        val current = Screens.open("/lib_model/ChangePhoneActivity", bundleOf("IS_CHANGE_NEW_PHONE" to false)).get()
        assertEquals(TestAccounts.PHONE, current.findViewById<EditText>(R.id.et_psd_phone).hint.toString())
        confirmWithSmsCode(current)
        val fresh = startedFromApp()
        Acct.type(fresh, R.id.et_psd_phone, newPhone)
        confirmWithSmsCode(fresh)
        assertEquals("手机号修改成功，请重新登录~", Acct.toast())
        assertFalse(UserUtils.isOnlyLogin())
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertEquals("1", Acct.smsLogin(newPhone).getBig_user_id())
    }
}
