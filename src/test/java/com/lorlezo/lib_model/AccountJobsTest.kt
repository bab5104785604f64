/*
 * Robolectric tests that drive the account flows through the real screens and check the results by
 * view text, toasts, started intents, saved preferences and direct model calls. Each test opens
 * its screen, types and taps through the Acct and Screens helpers, and reads the next started
 * activity from the shadow application. j6 changes the demo user's phone and restores it in
 * finally, because other tests sign in with that number.
 */
package com.lorlezo.lib_model

import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.activity.CustomerWebViewActivity
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.activity.PrivacyAgreementActivity
import com.lorlezo.lib_model.activity.ScanQrCodeActivity
import com.lorlezo.lib_model.activity.WebViewActivity
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.dialog.PrivacyProtocolDialog
import com.lorlezo.lib_model.fragment.ChangePhoneFragment
import com.lorlezo.lib_model.fragment.LoginByMsgCodeFragment
import com.lorlezo.lib_model.fragment.LoginFragment
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import com.lorlezo.lorlezo.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import server.Store
import server.str

/** The account jobs, each from the screen that the app opens it from, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Used as the bank id in j3, j4, j11 and j12.
     */
    private val appId = "westernmd_1011"

    /**
     * Opens login as coming from the welcome flow, with PRO_IS_FINISH set.
     */
    private fun openLogin() = Screens.open("/lib_model/LoginActivity", bundleOf("from_type_" to "welcome", "PRO_IS_FINISH" to true)).get()

    /**
     * Each call takes the next started intent off the queue, so two calls read two different
     * starts.
     */
    private fun nextIntent() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun j1_privacyDialogOpensTheAgreementsAndAgreeingGoesOnToLogin() {
        // setup() takes the splash screen through create, start and resume.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The signature check stays in force and fails here: go on behind it as a passing check would.
        SplashActivity::class.java.getDeclaredMethod("startPage").apply { isAccessible = true }.invoke(splash)
        val dialog = Screens.dialog() as PrivacyProtocolDialog
        val content = dialog.findViewById<TextView>(R.id.tv_content)
        (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java).single().onClick(content)
        val agreements = Screens.next(splash)!!.get() as PrivacyAgreementActivity
        // The second entry of the list is expected to open the privacy policy page, as the title
        // check shows.
        agreements.findViewById<RecyclerView>(R.id.rv_privacy).findViewHolderForAdapterPosition(1)!!.itemView.let { Screens.tap(it) }
        val page = Screens.next(agreements)!!.get() as WebViewActivity
        assertEquals("隐私政策", page.findViewById<TextView>(R.id.tv_title).text.toString())
        // The WebView is the first child of the web_view container; its shadow records the last
        // loaded URL.
        val url = shadowOf(page.findViewById<android.view.ViewGroup>(R.id.web_view).getChildAt(0) as android.webkit.WebView).lastLoadedUrl
        assertEquals(Constants.privacyUrl, url)
        assertTrue(java.net.URL(url).readText().contains("手机号（登录与找回密码）")) // the page is served with its text

        // Agreeing records consent and starts login carrying from_type_ "welcome".
        Screens.tap(dialog.findViewById<TextView>(R.id.tv_agree))
        assertTrue(Util.getUserAgreePrivacyPolicy())
        val login = nextIntent()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("welcome", login.getStringExtra("from_type_"))
        // The default of true makes a missing isOnce key fail the check.
        assertEquals(false, SharedPreferencesUtil.getInstance().getValue("isOnce", true))
    }

    @Test
    fun j2_withoutOneClickLoginTheSmsCodeLoginIsOffered() {
        // The one-click screen is expected to finish itself and start the SMS login screen.
        val oneClick = Screens.open("/lib_model/LoginOneClickActivity").get()
        val login = Screens.next(oneClick)!!.get()
        assertTrue(oneClick.isFinishing)
        assertTrue(login is LoginActivity)
        assertTrue(Screens.texts(login).containsAll(listOf("验证码登录", "立即登录")))
    }

    @Test
    fun j3_aNewNumberLogsInWithAnSmsCodeSetsItsPasswordAndChoosesItsBank() {
        // Each test that creates an account uses its own number, ending 3, 5 or 6.
        val phone = "13900000003"
        val login = openLogin()
        Acct.type(login, R.id.et_code_phone, phone)
        Acct.click(login, R.id.tv_by_code)
        Acct.answerCaptcha()
        // The real code is read from the presenter's response, so no fixed code is assumed.
        val sms = login.fragment<LoginFragment>().mPresenter.msgVerifyData!!.data
        Screens.tap(login.findViewById<CheckBox>(R.id.cb_code_check_box))
        // The wrong code is "0000" unless the real one is "0000", in which case it is "1111", so
        // it always differs.
        Acct.type(login, R.id.et_by_code, if (sms == "0000") "1111" else "0000")
        Acct.click(login, R.id.tv_code_login_btn)
        assertEquals("验证码错误", Screens.toast())
        // A failed code leaves the user logged out.
        assertFalse(UserUtils.isOnlyLogin())

        Acct.type(login, R.id.et_by_code, sms)
        Acct.click(login, R.id.tv_code_login_btn)
        assertTrue(UserUtils.isOnlyLogin())
        // a new number is asked for a password: it is set with the code that logged the number in
        Acct.type(login, R.id.user_add_psd_et, "abc123")
        // Setting the password opens the bank chooser, still carrying from_type_ "welcome".
        Acct.click(login, R.id.user_add_psd_btn)
        val next = nextIntent()
        assertEquals("com.lorlezo.module_tiku_online.activity.TiKuOnlineChooseInterestingActivity", next.component!!.className)
        assertEquals("welcome", next.getStringExtra("from_type_"))
        val me = UserUtils.getBigUserID()
        // Logging in through the model with the new password returns the same big user id, showing
        // the password was stored.
        assertEquals(me, AllModelSingleton.getTKUserModel().loginByPsd("abc123", Acct.uuid(), phone).blockingFirst().getBig_user_id())
        // right after the first bank choice the user's own id in that bank is known (own messages and comments)
        TestAccounts.chooseBank()
        // Right after the first bank choice, the user's id for that bank equals the big user id.
        assertEquals(me, UserUtils.getUserIDByAppId(appId))
    }

    @Test
    fun j4_passwordLoginGivesTheTouristsBankToTheUserAndOpensHome() {
        // A bank chosen before login is expected to become the user's only bank after login, as
        // the check further down shows.
        TiKuOnLineHelper.saveSelectTiKuTab(listOf(TiKuOnLineGroupBean().apply { app_id = appId; app_type = "xizong"; title = "西医综合" })) {}
        val login = openLogin()
        Acct.click(login, R.id.ll_password_top)
        Acct.type(login, R.id.et_code_phone, TestAccounts.PHONE)
        Acct.click(login, R.id.tv_code_login_btn)
        // An empty password is rejected with a toast.
        assertEquals("请输入密码", Screens.toast())

        Acct.type(login, R.id.et_by_psd_psd, TestAccounts.PASSWORD)
        Acct.click(login, R.id.tv_code_login_btn)
        // the agreement is not ticked: its dialog asks, and agreeing logs in
        Screens.tap(Screens.dialog()!!.window!!.decorView, "同意并登录")
        // The demo account's big user id is "1".
        assertEquals("1", UserUtils.getBigUserID())
        assertEquals(listOf("xizong"), TiKuOnLineHelper.getUserTiKu().map { it.app_type })
        assertEquals("com.lorlezo.lorlezo.activity.HomePageActivity", nextIntent().component!!.className)
    }

    @Test
    fun j5_aForgottenPasswordIsResetWithAnSmsCode() {
        val phone = "13900000005"
        // An account is created first, so there is a password to reset.
        val account = Acct.smsLogin(phone)
        val login = openLogin()
        Acct.type(login, R.id.et_code_phone, phone)
        Acct.click(login, R.id.ll_password_top)
        Acct.click(login, R.id.tv_forget_password)
        val ask = startedFromApp()
        // The phone typed on the login screen carries over to the forgot-password screen.
        assertEquals(phone, ask.findViewById<EditText>(R.id.et_code_phone).text.toString())
        Acct.click(ask, R.id.tv_code_login_btn)
        Acct.answerCaptcha()
        val check = startedFromApp()
        // The code comes from the LoginByMsgCodeFragment presenter.
        Acct.type(check, R.id.et_code_5, check.fragment<LoginByMsgCodeFragment>().mPresenter.code)
        Screens.settle()
        // The reset screen follows after the code is typed, without a button press.
        val reset = startedFromApp()
        Acct.type(reset, R.id.et_by_psd_psd, "654321")
        Acct.click(reset, R.id.tv_code_login_btn)
        assertEquals("密码修改成功", Screens.toast())
        // The reset screen finishes once it succeeds.
        assertTrue(reset.isFinishing)
        val again = AllModelSingleton.getTKUserModel().loginByPsd("654321", Acct.uuid(), phone).blockingFirst()
        // The new password signs into the same account.
        assertEquals(account.getBig_user_id(), again.getBig_user_id())
    }

    /**
     * Confirms a number on the change-phone screen: requests a code, answers the captcha, types
     * the code from the ChangePhoneFragment presenter and presses next. It is used for both the
     * old and the new number.
     */
    private fun confirmWithSmsCode(screen: android.app.Activity) {
        Acct.click(screen, R.id.tv_psd_get_msg_code)
        Acct.answerCaptcha()
        Acct.type(screen, R.id.et_psd_msg_verify_code, screen.fragment<ChangePhoneFragment>().presenter.msgVerifyData!!.data)
        Acct.click(screen, R.id.tv_psd_next)
    }

    @Test
    fun j6_theBoundPhoneChangesAfterSmsCodesToTheOldAndTheNewNumber() {
        val newPhone = "13900000006"
        // The demo user's record, keyed by big_user_id "1"; mobile_desc is kept so finally can put
        // it back.
        val demo = Store.find("users", "1", "big_user_id")!!
        val desc = demo.str("mobile_desc")
        TestAccounts.login()
        try {
            val current = Screens.open("/lib_model/ChangePhoneActivity", bundleOf("IS_CHANGE_NEW_PHONE" to false)).get()
            // The hint shows the number currently bound.
            assertEquals(TestAccounts.PHONE, current.findViewById<EditText>(R.id.et_psd_phone).hint.toString())
            // Confirming the old number opens the screen for the new one.
            confirmWithSmsCode(current)
            val fresh = startedFromApp()
            Acct.type(fresh, R.id.et_psd_phone, newPhone)
            confirmWithSmsCode(fresh)
            assertEquals("手机号修改成功，请重新登录~", Screens.toast())
            // A changed phone logs the user out and sends them to login.
            assertFalse(UserUtils.isOnlyLogin())
            assertEquals(LoginActivity::class.java.name, nextIntent().component!!.className)
            // The new number signs into the same account id "1".
            assertEquals("1", Acct.smsLogin(newPhone).getBig_user_id())
        } finally {
            demo.addProperty("mobile_desc", desc) // the other tests sign in with the demo user's number
        }
    }

    @Test
    fun j10_theCustomerServicePageLoadsItsPageAndOffersTheContacts() {
        // Opens the customer service page at the base URL plus /h5/question.
        ARouterUtils.goToCustomerWebViewActivity("${com.lorlezo.lib_model.WebConstants.BASE_URL}/h5/question")
        val page = startedFromApp() as CustomerWebViewActivity
        assertEquals("问题详情", page.findViewById<TextView>(R.id.tv_title).text.toString())
        val web = page.findViewById<android.view.ViewGroup>(R.id.web_view).getChildAt(0) as android.webkit.WebView
        // The page adds is_night=0 to the address it loads.
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("h5/question?is_night=0"))
        // The contact area is expected to be enabled.
        assertTrue(page.findViewById<android.view.View>(R.id.ll_before_custom).isEnabled)
    }

    @Test
    fun j11_aBooksQrCodeOpensItsAnswerEntry() {
        // The current bank is set before scanning.
        TiKuOnLineHelper.setCurrentTabAppId(appId)
        TiKuOnLineHelper.setCurrentTabApptype("xizong")
        // The scanner is opened with form_type 1004.
        val scan = Screens.open("/lib_model/ScanQrCodeActivity", Bundle().apply { putInt("form_type", 1004) }).get() as ScanQrCodeActivity
        // A code without a qrCodeId parameter is rejected with the un_use_qr_code dialog.
        scan.onScanQRCodeSuccess("https://example.com/book")
        assertTrue(Screens.texts(Screens.dialog()!!.window!!.decorView).contains(scan.getString(R.string.un_use_qr_code)))

        scan.onScanQRCodeSuccess("https://qrcode-host.example/scan?qrCodeId=bk1-c11")
        // After settling, the valid code opens the answer entry screen with the book and chapter
        // ids, and the scanner finishes.
        Screens.settle()
        val entry = nextIntent()
        assertEquals("com.lorlezo.module_tiku_online.activity.EnterTheAnswerActivity", entry.component!!.className)
        assertEquals("b1" to "bc11", entry.getStringExtra("book_id") to entry.getStringExtra("chapter_id"))
        assertTrue(scan.isFinishing)
    }

    @Test
    fun j12_aMessageLeftOnAnAssessmentShowsInItsListAndIsEditedAndDeletedByItsWriter() {
        TestAccounts.login()
        // Each call relaunches the assessment page and scrolls to the last item so the messages
        // are on screen.
        fun open() = Screens.open("/module_fushi/AssessPointsQuestionActivity", bundleOf("sheet_id" to "ap1", "sheet_type" to "9",
            "title" to "西医综合", "app_id" to appId, "app_type" to "xizong")).get().also { a -> // scrolled down to the messages
                a.findViewById<RecyclerView>(com.lorlezo.module_fushi.R.id.rv_assess_points_q).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
                Screens.settle(300)
            }
        // Taps a message's text, then picks an option from the dialog that appears.
        fun menu(a: android.app.Activity, text: String, choice: String) {
            Screens.tap(a, text)
            Screens.tap(Screens.dialog()!!.window!!.decorView, choice)
        }
        var page = open()
        Acct.click(page, com.lorlezo.module_fushi.R.id.ll_write_comment)
        val dialog = Screens.dialog()!!
        Screens.tap(dialog.findViewById<TextView>(R.id.tv_send))
        // Sending an empty message is rejected with a toast.
        assertEquals("评论内容不能为空", Screens.toast())
        dialog.findViewById<EditText>(R.id.et_comment).setText("解析讲得很清楚")
        Screens.tap(dialog.findViewById<TextView>(R.id.tv_send))
        assertEquals("发布成功", Screens.toast())
        // The new message shows without reopening the page.
        assertTrue(Screens.texts(page).contains("解析讲得很清楚"))

        // the new message is edited in place, not posted again
        menu(page, "解析讲得很清楚", "编辑")
        // The edit dialog reuses the et_comment field.
        Screens.dialog()!!.findViewById<EditText>(R.id.et_comment).setText("解析讲得很清楚，谢谢")
        Screens.tap(Screens.dialog()!!.findViewById<TextView>(R.id.tv_send))
        // Reopening loads the list again, so the check reflects what was saved.
        page = open()
        assertTrue(Screens.texts(page).contains("解析讲得很清楚，谢谢"))
        // The old text is gone, so the edit replaced the message rather than adding another.
        assertFalse(Screens.texts(page).contains("解析讲得很清楚"))
        // loaded from the server it is still mine: it offers delete
        menu(page, "解析讲得很清楚，谢谢", "删除")
        // Deleting asks again in a second dialog with its own delete button.
        Screens.tap(Screens.dialog()!!.window!!.decorView, "删除")
        // After reopening, the message is gone.
        assertFalse(Screens.texts(open()).contains("解析讲得很清楚，谢谢"))
    }
}
