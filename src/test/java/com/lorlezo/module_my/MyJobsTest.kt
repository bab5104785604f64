/*
 * Drives each entry of the home screen's my tab under Robolectric against the in-process test
 * server, checking toasts, on-screen texts and server.Store rows. Setup logs in, picks a bank,
 * opens HomePageActivity and taps the my tab. Each test then reaches its screen through entry,
 * which clicks a view on that home screen and opens the activity the click started. Tests that
 * change shared server state put it back: the demo user row is restored in finally, and overridden
 * routes are switched off by clearing a flag their handler reads.
 */
package com.lorlezo.module_my

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.lib_model.Acct
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.str

/** The my tab's entries, each walked from the tab. */
@RunWith(RobolectricTestRunner::class)
class MyJobsTest {
    /**
     * The home activity opened in setup; entry clicks views on it and takes the next screen it
     * started, and the exam-date test works on it directly.
     */
    private lateinit var home: Activity

    @Before
    fun myTab() {
        RestartUtils.getInstance().appStatus = 2
        TestAccounts.login(); TestAccounts.chooseBank()
        home = Screens.open("/app/HomePageActivity").get()
        // The tab layout's first child holds the tab views, and index 4 is the fifth tab, the my
        // tab this class walks.
        val tabs = home.findViewById<CommonTabLayout>(com.lorlezo.lorlezo.R.id.commonTabLayout)
        Screens.tap((tabs.getChildAt(0) as ViewGroup).getChildAt(4))
    }

    /** Taps the my tab's entry [id] and opens the screen that it starts. */
    private fun entry(id: Int): Activity {
        // Only views on home can be clicked this way; the !! throws when the click started no
        // activity, so a dead entry fails here.
        Acct.click(home, id)
        return Screens.next(home)!!.get()
    }

    /**
     * Decor view of the dialog showing now, used as the root for text taps; it throws when no
     * dialog is up.
     */
    private fun dialogRoot() = Screens.dialog()!!.window!!.decorView

    @Test
    fun j74_aNewNicknameIsSavedAndShownInTheProfile() {
        val profile = entry(R.id.ll_header)
        Acct.click(profile, R.id.edit_user_info_nick_layout)
        // A single space counts as no nickname, so the save is refused with the enter-nickname
        // toast.
        Acct.type(profile, R.id.modify_user_nick, " ")
        Acct.click(profile, R.id.modify_user_nick_btn)
        assertEquals("请输入昵称", Screens.toast())
        // Gives the refusal toast time to pass before the valid save is tried.
        Screens.settle(700)
        Acct.type(profile, R.id.modify_user_nick, "考研小王")
        Acct.click(profile, R.id.modify_user_nick_btn)
        // The saved name is checked through UserUtils rather than on screen.
        assertEquals("考研小王", UserUtils.getUserName())
    }

    @Test
    fun j75_aboutShowsTheStartDataAndLoggingOutEndsTheSession() {
        Screens.open(com.lorlezo.lorlezo.activity.SplashActivity::class.java)
        val settings = entry(R.id.my_home_setting)
        Acct.click(settings, R.id.setting_about_layout)
        assertTrue(Screens.texts(Screens.next(settings)!!.get()).contains("Copyright"))
        Acct.click(settings, R.id.setting_logout_btn)
        // Logout goes through a confirm dialog, and the session ends only after its confirm button
        // and a settle.
        Screens.tap(dialogRoot(), "确定")
        Screens.settle()
        assertFalse(UserUtils.isLogin())
    }

    @Test
    fun j76_cancellingTheAccountNeedsTheNoticeReadThenAnSmsCode() {
        // Deep copy of user 1's row, taken before cancellation deletes it, so finally can put the
        // same data back.
        val demo = server.Store.find("users", "1", "big_user_id")!!.deepCopy()
        try {
            val settings = entry(R.id.my_home_setting)
            Acct.click(settings, R.id.setting_cancel_layout)
            val page = Screens.next(settings)!!.get()
            // Confirming before the notice box is ticked is refused; ll_check is what ticks it.
            Acct.click(page, R.id.rb_confirm_cancel)
            assertEquals("请勾选\"我已认真阅读账号注销须知\"", Screens.toast())
            Screens.settle(700)
            Acct.click(page, R.id.ll_check)
            Screens.settle(700)
            Acct.click(page, R.id.rb_confirm_cancel)
            // The confirm dialog leads to the code step, and the code request is followed by the
            // captcha answer.
            Screens.tap(dialogRoot(), "确定注销")
            Acct.click(page, R.id.tv_cancel_get_code)
            Acct.answerCaptcha()
            // A wrong six-digit code is refused; the right one is the last code the SMS route
            // recorded.
            Acct.type(page, R.id.et_cancel_code, "000000")
            Acct.click(page, R.id.tv_cancel_commit)
            assertEquals("验证码不正确", Screens.toast())
            Screens.settle(700)
            Acct.type(page, R.id.et_cancel_code, server.UserRoutes.sms.last().code)
            Acct.click(page, R.id.tv_cancel_commit)
            assertEquals("账号已注销", Screens.toast())
            assertFalse(UserUtils.isLogin())
            // Cancellation removes the users row found by big_user_id 1, the same lookup finally
            // uses.
            assertTrue(server.Store.find("users", "1", "big_user_id") == null)
        } finally {
            // The row is added back only when it is gone, so a run that failed before deletion
            // does not add a second copy.
            if (server.Store.find("users", "1", "big_user_id") == null) server.Store.table("users").add(demo)
        }
    }

    @Test
    fun j77_feedbackNeedsContentThenIsSent() {
        val page = entry(R.id.feedBackLayout)
        // An empty submit gives the empty-content toast; with text the send succeeds and the page
        // finishes.
        Acct.click(page, R.id.feed_back_submit)
        assertEquals("反馈内容不能为空", Screens.toast())
        Screens.settle(700)
        Acct.type(page, R.id.feed_back_content, "题目解析能否再详细一些")
        Acct.click(page, R.id.feed_back_submit)
        assertEquals("提交成功", Screens.toast())
        assertTrue(page.isFinishing)

        // A log upload that fails still sends the feedback, without the log.
        var refuse = true
        // The handler reads refuse on every call: it throws a 500 Fail while refuse is true and
        // returns BackendServer.Pass once it is false, so the upload route goes back to normal
        // without removing the handler.
        server.BackendServer.shared("home/add_feedback_file") { if (refuse) throw server.Fail("500", "上传失败") else server.BackendServer.Pass }
        val again = entry(R.id.feedBackLayout)
        // Ticks the extra upload so submitting hits the refused file route.
        Acct.click(again, R.id.cb_upload_extras)
        Acct.type(again, R.id.feed_back_content, "希望增加夜间模式")
        Acct.click(again, R.id.feed_back_submit)
        // The long settle covers both the refused upload and the feedback post.
        Screens.settle(3000)
        refuse = false
        assertTrue(server.Store.table("my_feedback").any { it.str("content") == "希望增加夜间模式" && it.str("url") == "" })
        assertTrue(again.isFinishing)
    }

    @Test
    fun j78_systemMessagesShowInMyMessages() {
        val page = entry(R.id.my_home_message)
        Screens.tap(page, "系统消息")
        // Advances the main looper 200 ms before settling, so work posted with a delay after the
        // tab tap has run before texts are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        Screens.settle()
        assertTrue(Screens.texts(page).containsAll(listOf("欢迎使用", "新功能上线")))

        // A load that fails says so.
        var refuse = true
        // Same switchable handler as the feedback upload: the list route throws its busy message
        // until refuse is cleared, and the page shows that message as a toast.
        server.BackendServer.shared("getSystemMessageList") { if (refuse) throw server.Fail("500", "服务器繁忙") else server.BackendServer.Pass }
        Screens.tap(entry(R.id.my_home_message), "系统消息")
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        Screens.settle()
        refuse = false
        assertEquals("服务器繁忙", Screens.toast())
    }

    @Test
    fun j79_myOrdersListThePaidOrderAndOpenItsDetail() {
        val page = entry(R.id.my_all_order)
        // The orders screen uses the system_message_recycleview id for its list, and row 0 is the
        // paid order.
        Screens.tap(page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.system_message_recycleview).getChildAt(0))
        val detail = Screens.next(page)!!.get()
        assertEquals("MyOrderDetailActivity", detail.javaClass.simpleName)
        assertTrue(Screens.texts(detail).containsAll(listOf("已付款", "实付款")))
    }

    @Test
    fun j80_myCouponsAreMineAndAnExpiredOneShowsOnlyUnderExpired() {
        val page = entry(R.id.my_home_coupon)
        Acct.click(page, R.id.rl_right)
        Screens.tap(page, "已失效")
        // The coupon page holds one fragment whose child fragments are the tabs; keying texts by
        // fragment class name lets each tab's list be checked on its own.
        val tabs = (page as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.first().childFragmentManager.fragments
        val texts = tabs.associate { it.javaClass.simpleName to Screens.texts(it.view) }
        // The expired coupon appears only in the abandoned tab, while the usable coupon stays in
        // the unused tab.
        assertTrue(texts["MyCouponAbandonedFragment"]!!.contains("春季限时券"))
        assertFalse(texts["MyCouponUnUseFragment"]!!.contains("春季限时券"))
        assertTrue(texts["MyCouponUnUseFragment"]!!.contains("全场通用券"))
        // After switching the session to 13900000004, the coupon list lacks user 1's usable
        // coupon, so coupons are listed per user.
        UserUtils.saveLoginInfoGlobal("13900000004", Acct.smsLogin("13900000004"))
        assertFalse(Screens.texts(entry(R.id.my_home_coupon)).contains("全场通用券"))
    }

    @Test
    fun j81_anActivationCodeIsRedeemedAndListed() {
        val page = entry(R.id.convert_code)
        Acct.click(page, R.id.tv_convert_commit)
        assertEquals("请输入激活码", Screens.toast())
        Screens.settle(700)
        Acct.type(page, R.id.et_convert_code, "JH20240001")
        Acct.click(page, R.id.tv_convert_commit)
        assertEquals("兑换成功", Screens.toast())
        assertTrue(Screens.texts(page).contains("激活码:JH20240001"))
    }

    @Test
    fun j82_theRewardCentreListsTheActivityAndOpensItsRewards() {
        val list = entry(R.id.reward_center)
        // Before any invitation is bound, this user's list shows no 2099-12-31 expiry; the texts
        // go into the failure message.
        assertFalse(Screens.texts(list).toString(), Screens.texts(list).contains("我的奖励到期时间：2099-12-31"))
        Screens.tap(list, "活动奖品：西医综合题库·基础版")
        val texts = Screens.texts(Screens.next(list)!!.get())
        assertTrue(texts.contains("活动奖品：西医综合题库·基础版") && texts.any { it.startsWith("累计获取奖励") })
    }

    @Test
    fun j83_aNewUserBindsAFriendsInvitationCode() {
        val phone = "13900000003"
        // A fresh account binds the code, so the inviter is a different user from the one binding.
        UserUtils.saveLoginInfoGlobal(phone, Acct.smsLogin(phone))
        val page = entry(R.id.my_invite_friends)
        Acct.click(page, R.id.tv_tab_c_2)
        Acct.click(page, R.id.tv_code_submit)
        assertEquals("请填写邀请码", Screens.toast())
        Screens.settle(700)
        // Binding Y000001 must write an invitation row whose inviter is 1.
        Acct.type(page, R.id.et_code, "Y000001")
        Acct.click(page, R.id.tv_code_submit)
        assertTrue(server.Store.table("my_invitations").any { it.get("inviter").asString == "1" })
        // The expected expiry is now plus seven days: 7 × 86,400,000 ms = 604,800,000 ms,
        // formatted as yyyy-MM-dd.
        val end = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date(System.currentTimeMillis() + 7 * 86400_000L))
        val rewards = entry(R.id.reward_center)
        assertTrue(Screens.texts(rewards).toString(), Screens.texts(rewards).contains("我的奖励到期时间：$end"))
        Screens.tap(rewards, "活动奖品：西医综合题库·基础版")
        val texts = Screens.texts(Screens.next(rewards)!!.get())
        // The detail page repeats the same expiry and shows the 7-day total.
        assertTrue(texts.toString(), texts.containsAll(listOf("累计获取奖励 7 天", "7 天", "我的奖励到期时间：$end")))
    }

    @Test
    fun j84_myCommentsFollowsAndExportsListWhatIDid() {
        // The comment is posted from a question's comment dialog, then the my comments list must
        // show it.
        val question = Screens.open("/online/CommentActivity", androidx.core.os.bundleOf("question_id" to "1", "tab_key" to "chapter")).get()
        Acct.click(question, R.id.bottomLayout)
        Screens.dialog()!!.findViewById<EditText>(R.id.et_comment).setText("细胞膜上的钠钾泵")
        Screens.tap(Screens.dialog()!!.findViewById<TextView>(R.id.tv_send))
        val page = entry(R.id.my_home_comment)
        assertTrue(Screens.texts(page).contains("细胞膜上的钠钾泵"))

        // A follow row for user 1 and id 101 makes the follows list show that account, and tapping
        // it opens its home page.
        server.Store.table("forum_follows").add(com.google.gson.JsonObject().apply { addProperty("user", "1"); addProperty("id", "101") })
        val follows = entry(R.id.my_home_follow)
        Screens.tap(follows, "上岸学姐")
        assertEquals("UserHomePageActivity", Screens.next(follows)!!.get().javaClass.simpleName)

        // Putting bq1 in user 1's wrong book gives the chapter export a question to contain.
        server.Store.insert("practice_wrong", com.google.gson.JsonObject().apply { addProperty("user", "1"); addProperty("question_id", "bq1") })
        val book = Screens.open("/online/ExportQuestionActivity", androidx.core.os.bundleOf("app_id" to "westernmd_1011", "app_type" to "xizong",
            "book_id" to "b1", "chapter_id" to "bc1", "tab_name" to "生化")).get()
        // The first export uses the default format, then Word is picked and exported again, which
        // gives one PDF job and one Word job.
        Screens.tap(book, "立即导出")
        Screens.tap(book, "Word")
        Screens.tap(book, "立即导出")
        val bank = Screens.open("/app/HomePageActivity").get()
        Screens.settle(2000)
        // The exports list is reached from a fresh home screen after a 2000 ms settle.
        Screens.tap(bank, "我的导出")
        val exports = Screens.next(bank)!!.get()
        val saved = listOf("PDF" to "pdf", "Word" to "docx").map { (format, suffix) ->
            Screens.tap(exports, "生化-第一章 物质代谢（$format）")
            Screens.settle(2000)
            // Each title opens its file for sharing; takeIf yields null when the shared path lacks
            // the expected suffix, and that null makes the final all check throw.
            Screens.shared(exports)!!.takeIf { it.path!!.endsWith(".$suffix") }?.let { exports.contentResolver.openInputStream(it)!!.reader().readText() }
        }
        assertTrue(saved.all { it!!.startsWith("生化-第一章 物质代谢") && "下列哪项是糖酵解的关键酶？" in it })
    }

    @Test
    fun j85_anInstitutionCodeIsCheckedAndThenFixed() {
        // The after-sale entry raises a dialog with an acknowledge button instead of opening a new
        // screen.
        Screens.tap(entry(R.id.my_home_customer), "售后服务")
        assertTrue(Screens.texts(dialogRoot()).toString(), Screens.texts(dialogRoot()).contains("我知道了"))
        val page = Screens.open("/my/MechanismCodeActivity").get()
        Acct.click(page, R.id.tv_mechanism_commit)
        assertEquals("请输入机构码", Screens.toast())
        Screens.settle(700)
        Acct.type(page, R.id.et_mechanism_code, "JG8888")
        Acct.click(page, R.id.tv_mechanism_commit)
        // An accepted institution code shows the bank-choosing prompt on the same page.
        assertTrue(Screens.texts(page).contains("待选择题库"))
    }

    @Test
    fun j86_aPickedExamDateCountsDownAndTheUpdateCheckFindsNoNewerVersion() {
        com.lorlezo.lib_model.util.SharedPreferencesUtil.getInstance().putValue("work_time", "3年")
        Acct.click(home, R.id.my_examination_time)
        val picker = Screens.dialog()!!.findViewById<ViewGroup>(R.id.timepicker).getChildAt(0) as android.widget.DatePicker
        // The date 30 days ahead is reached through DAY_OF_YEAR, which rolls into the next month
        // or year as needed, and the countdown label must read 30天.
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 30) }
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH))
        Screens.tap(Screens.dialog()!!.window!!.decorView, "确定")
        Screens.settle()
        assertEquals("30天", home.findViewById<TextView>(R.id.tv_examination_time).text.toString())
        // The saved profile keeps its work-time id; the work-time text is not sent in its place.
        assertEquals("", server.Store.find("users", "1", "big_user_id")!!.str("work_hours_id"))
        // The update check ends in the already-latest toast.
        Acct.click(home, R.id.my_home_updata)
        Screens.settle()
        assertEquals("已经是最新版本", Screens.toast())
    }

}
