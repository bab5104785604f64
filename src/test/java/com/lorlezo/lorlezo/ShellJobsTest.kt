/*
 * Drives the app shell from its real start against the backend replacement. startHome builds the
 * splash and calls its private startPage as a passing check would. It then opens the home activity
 * that the splash starts. From there each test logs in, picks a bank, and works through the home
 * tabs, the forced-logout screen, push notifications, the my tab, the ad dialog, the chapter tree
 * and the update check. Screens the app starts without an activity of its own come from the
 * application's started intents through startedFromApp. Screens.settle runs the main looper, so
 * background answers land before each assertion.
 */
package com.lorlezo.lorlezo

import android.app.Activity
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.service.PushMessageService
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.lorlezo.lorlezo.activity.BeKnockedDownActivity
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.lorlezo.activity.SplashActivity
import com.lorlezo.lorlezo.fragment.HomePageFragment
import com.lorlezo.lorlezo.help.HomeUpdateTask
import com.lorlezo.lorlezo.help.HomeWebAdTask
import com.lorlezo.lorlezo.help.TiKuHomeGuideTask
import com.lorlezo.lorlezo.help.TiKuSearchGuideTask
import com.lorlezo.lorlezo.widget.NoScrollViewPager
import cn.jpush.android.api.NotificationMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.Store

/** The app shell's jobs, from the app's start (behind the signature check) against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A fresh start up to home: the splash (its signature check fails here) goes on as a passing check would. */
    private fun startHome(): ActivityController<HomePageActivity> {
        // The home tasks keep static instances; clearing them makes each start build them afresh
        // instead of reusing a previous start's.
        HomeUpdateTask.setInstance(null); HomeWebAdTask.setInstance(null); TiKuHomeGuideTask.setInstance(null); TiKuSearchGuideTask.instance = null
        SharedPreferencesUtil.getInstance().putValue("isOnce", false)
        Util.setUserAgreePrivacyPolicy(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // startPage is private, so it is invoked by reflection; the intent it starts is the one
        // home is opened with.
        SplashActivity::class.java.getDeclaredMethod("startPage").apply { isAccessible = true }.invoke(splash)
        return Screens.open(HomePageActivity::class.java, shadowOf(splash).nextStartedActivity)
    }

    /**
     * single() fails if home ever holds no HomePageFragment or more than one.
     */
    private fun homeFragment(home: Activity) = (home as HomePageActivity).supportFragmentManager.fragments.filterIsInstance<HomePageFragment>().single()

    @Suppress("UNCHECKED_CAST")
    private fun startedFromApp(): Activity? {
        val intent = shadowOf(app).nextStartedActivity ?: return null
        return Screens.open(Class.forName(intent.component!!.className) as Class<Activity>, intent).get()
    }

    @Test
    fun homeOpensWithItsFiveTabsAndSwitchesBetweenThem() {
        TestAccounts.login(); TestAccounts.chooseBank()
        val home = startHome().get()
        val tabs = home.findViewById<CommonTabLayout>(R.id.commonTabLayout)
        assertEquals(listOf("题库", "课程", "论坛", "商城", "我"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        val fragment = homeFragment(home)
        assertTrue(fragment.mTiKuFragmentOnline.userVisibleHint)

        // The tab layout's first child holds the tab views; index 3 is the fourth tab, and tapping
        // it must move both the pager and the tab bar to item 3 and make the shop fragment the
        // visible one.
        Screens.tap((tabs.getChildAt(0) as android.view.ViewGroup).getChildAt(3))
        assertEquals(3, home.findViewById<NoScrollViewPager>(R.id.viewpager).currentItem)
        assertEquals(3, tabs.currentTab)
        assertTrue(fragment.mShopHomeFragment.userVisibleHint)
        assertFalse(fragment.mTiKuFragmentOnline.userVisibleHint)

        // a link or another screen asks home for the forum tab
        org.greenrobot.eventbus.EventBus.getDefault().post("jump_forum_circle")
        // Settling runs whatever the post left queued, after which home must be on index 2, the
        // forum tab.
        Screens.settle()
        assertEquals(2, tabs.currentTab)
        assertTrue(fragment.mForumFragment.userVisibleHint)
    }

    @Test
    fun j7_loggedInElsewhereTheTokenCheckLogsOutAndOffersLogin() {
        TestAccounts.login(); TestAccounts.chooseBank()
        // the same account signs in on another device
        AllModelSingleton.getTKUserModel().loginByPsd(TestAccounts.PASSWORD, Md5Util.MD5Encode(UUID10Utils.getNewUUID(true)), TestAccounts.PHONE).blockingFirst()
        val home = startHome()
        // The intent the app started last is handed to the running home as a new intent, as the
        // system delivers one to an existing activity.
        home.newIntent(shadowOf(app).nextStartedActivity)
        Screens.settle()
        // After the token check the account is no longer marked as logged in, and the knocked-down
        // screen has been started from the application.
        assertFalse(UserUtils.isOnlyLogin())
        val knocked = startedFromApp() as BeKnockedDownActivity
        assertEquals("账号下线提醒", knocked.findViewById<TextView>(R.id.tv_knocked_down_message).text.toString())
        // Tapping login must start the login screen and finish the knocked-down one.
        Screens.tap(knocked.findViewById<TextView>(R.id.tv_knocked_down_login))
        assertEquals("com.lorlezo.lib_model.activity.LoginActivity", shadowOf(knocked).nextStartedActivity.component!!.className)
        assertTrue(knocked.isFinishing)
    }

    @Test
    fun j8_anOpenedPushNotificationTakesTheUserToItsTarget() {
        TestAccounts.login(); TestAccounts.chooseBank()
        val home = startHome()
        // Each opening goes through the push service with the given extras and hands whatever that
        // started to home as a new intent.
        fun open(extras: String) {
            PushMessageService().onNotifyMessageOpened(app, NotificationMessage().apply { notificationExtras = extras })
            home.newIntent(shadowOf(app).nextStartedActivity)
            Screens.settle()
        }
        open("")
        // Empty extras lead nowhere: nothing further has been started.
        assertNull(shadowOf(app).nextStartedActivity)

        open("""{"type":"2","message":"系统消息"}""")
        // These extras start a screen on which the system-message entry is tapped to reach its
        // messages.
        val messages = startedFromApp()!!
        Screens.tap(messages, "系统消息")
        // idleFor advances the looper's clock by 500 ms so delayed posts run; settle only idles
        // tasks already due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        Screens.settle()
        assertTrue(Screens.texts(messages).contains("欢迎使用"))
        // a system message without a link opens its own text
        Screens.tap(messages, "欢迎使用")
        // The message's own text must show on the screen it opens.
        assertTrue(Screens.texts(startedFromApp()!!).contains("欢迎来到题库，祝你备考顺利！"))
    }

    @Test
    fun j78_theMyTabShowsTheAppsVersionAndADotForAReplyToMyComment() {
        TestAccounts.login(); TestAccounts.chooseBank()
        // With the system messages already read, the comment reply inserted below is the only
        // thing left that can light the dot.
        AllModelSingleton.getTiKuLineModel().getSystemMessageList(1, 20).blockingFirst() // the system messages are read
        // A reply from user 2 to user 1, stamped in seconds since the epoch, goes straight into
        // the backend replacement's comment table and gets a new comment_id.
        Store.insert(server.CommentRoutes.T, com.google.gson.JsonObject().apply {
            addProperty("user", "2"); addProperty("to_user", "1"); addProperty("kind", "question"); addProperty("target", "1")
            addProperty("parent_id", "0"); addProperty("content", "同问"); addProperty("ctime", (System.currentTimeMillis() / 1000).toString())
        }, "comment_id")
        val home = startHome().get()
        Screens.tap(home, "我")
        // The about line must report the built version as already the latest.
        assertTrue(Screens.texts(home).contains("Lorlezo  v7.7.5 已经是最新版本"))
        assertTrue(home.findViewById<android.view.View>(com.lorlezo.module_my.R.id.tv_new_message).isShown)
    }

    @Test
    fun j9_theHomeAdDialogShowsItsPictureAndOpensItsDeepLinkTarget() {
        TestAccounts.login(); TestAccounts.chooseBank("tcm_1012", "zhongzong")
        // The first banner ad is copied to the end of its list, so the list holds at least two
        // entries.
        server.Store.obj("home_ads").getAsJsonObject("zhongzong").getAsJsonObject("banner_ad").getAsJsonArray("list").run { add(get(0).deepCopy()) }
        val home = startHome().get()
        Screens.settle()
        val dialog = Screens.dialog()!!
        val pic = dialog.findViewById<android.widget.ImageView>(com.lorlezo.lib_model.R.id.riv_bg).drawable as? com.makeramen.roundedimageview.RoundedDrawable
        // The picture is read back as a bitmap; a missing drawable or bitmap gives null and fails
        // the comparison.
        assertEquals("the ad's picture", 0xFFB0BEC5.toInt(), pic?.sourceBitmap?.getPixel(0, 0))
        // Tapping the picture must close the dialog and open the goods detail, whose goods_id
        // extra must be 2001.
        Screens.tap(dialog.findViewById<android.view.View>(com.lorlezo.lib_model.R.id.riv_bg))
        assertFalse(dialog.isShowing)
        val detail = startedFromApp()!!
        Screens.settle()
        assertEquals("2001", detail.intent.getStringExtra("goods_id"))
        assertTrue(Screens.texts(detail).contains("中医综合题库"))
        val banner = home.findViewById<android.view.ViewGroup>(com.lorlezo.module_tiku_online.R.id.layout_ad)
        // Tapping the banner's last child must hide the whole banner.
        Screens.tap(banner.getChildAt(banner.childCount - 1))
        assertFalse(banner.isShown)
    }

    /** The chapter tree on the question-bank tab is a BaseNodeAdapter; tapping a chapter collapses and expands its sections. */
    @Test
    fun homeChapterTreeCollapsesAndExpandsItsSections() {
        TestAccounts.login(); TestAccounts.chooseBank()
        val home = startHome().get()
        assertTrue(Screens.texts(home).containsAll(listOf("第一节 细胞的基本功能", "第二节 血液")))
        var row: android.view.View = Screens.find(home.window.decorView, "第一章 生理学")!!
        // The parent chain is climbed up to the RecyclerView, so the tap lands on the whole row
        // item rather than on its text.
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as android.view.View
        // The first tap hides the chapter's sections but keeps its title; the second tap brings
        // both sections back.
        Screens.tap(row)
        assertFalse(Screens.texts(home).contains("第一节 细胞的基本功能"))
        assertTrue(Screens.texts(home).contains("第一章 生理学"))
        Screens.tap(row)
        assertTrue(Screens.texts(home).containsAll(listOf("第一节 细胞的基本功能", "第二节 血液")))
    }

    /**
     * Texts of every dialog still showing are collected, not only the latest, so a dialog covered
     * by a later one is still seen.
     */
    private fun dialogTexts() = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { Screens.texts(it.window?.decorView) }

    @Test
    fun updateCheckOffersOnlyANewerVersion() {
        TestAccounts.login(); TestAccounts.chooseBank()
        startHome()
        // The configured version equals the built one, so no update dialog may show.
        assertFalse(dialogTexts().any { it.startsWith("发现新版本") })

        val version = Store.obj("my_config").getAsJsonObject("version")
        // The server's version is raised above the built one; the finally block restores the
        // original values even when the assertion fails.
        version.addProperty("version", "776"); version.addProperty("version_name", "7.7.6")
        try {
            startHome()
            assertTrue(dialogTexts().contains("发现新版本 7.7.6"))
        } finally {
            version.addProperty("version", "775"); version.addProperty("version_name", "7.7.5")
        }
    }
}
