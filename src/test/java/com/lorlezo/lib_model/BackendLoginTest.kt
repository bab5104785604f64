package com.lorlezo.lib_model

import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.TestAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 5: login through the app's TKUserService and models against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class BackendLoginTest {

    @Test
    fun smsCodeLoginGivesAUserWhoseTokenLaterRequestsCarry() {
        val user = Acct.smsLogin(TestAccounts.PHONE)
        assertEquals("1", user.getBig_user_id())
        UserUtils.saveLoginInfoGlobal(TestAccounts.PHONE, user)
        assertEquals(user.getToken(), UserUtils.getToken())
        val answer = AllModelSingleton.getIiKuLineModel().getUserToken().blockingFirst() as Map<*, *>
        assertEquals(user.getToken(), answer["token"])
    }

    @Test
    fun aWrongSmsCodeIsRefusedWithTheServersMessage() {
        val code = Acct.smsCode(TestAccounts.PHONE)
        val wrong = if (code == "0000") "1111" else "0000"
        assertEquals("验证码错误", Acct.refusal(AllModelSingleton.getTKUserModel().loginByMsgCode(wrong, Acct.uuid(), TestAccounts.PHONE)))
    }

    @Test
    fun aRequestAfterLogOutIsAnsweredAsLoggedOut() {
        TestAccounts.login()
        AllModelSingleton.getTKUserModel().loginOut().blockingFirst()
        assertTrue(Acct.refusal(AllModelSingleton.getIiKuLineModel().getUserToken()).contains("登录已失效"))
    }
}
