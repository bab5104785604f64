/*
 * Exercises the model layer against the backend replacement: cached answers are written through
 * the DAO, read back by chapter, uploaded and cleared; day caches are pruned; a tourist's chosen
 * bank moves to the user; the click throttle is timed; and SMS login, a wrong code and log-out are
 * checked through Acct. Requests are read with blockingFirst, so each one has answered before its
 * assertion. Helpers that report back later need Screens.settle first, so that their main-looper
 * callbacks run.
 */
package com.lorlezo.lib_model

import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.bean.tiku.AnswerByDayCacheBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.MyApplication
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The network layer against the backend replacement, and the rules the jobs rest on (helpers, DAOs, extensions). */
@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {
    /**
     * One bank id feeds every cached answer, the tab helpers and the user id lookup, so the upload
     * and the chapter tree it is checked against refer to the same bank.
     */
    private val appId = "westernmd_1011"

    /**
     * is_right is "1" only when the given text equals the right answer exactly, so a
     * multiple-choice "A" against "A,C" is stored as wrong.
     */
    private fun answer(q: String, chapter: String, given: String, right: String) = OnlineUserAnswerCacheBean().apply {
        question_id = q; chapter_id = chapter; user_answer = given; answer = given; right_answer = right
        is_right = if (given == right) "1" else "0"
        app_id = appId; app_type = "xizong"; question_ti_type = "xizong"; tab_key = "chapter"; tab_type = "1"
        user_id = UserUtils.getUserIDByAppId(appId)
    }

    @Test
    fun cachedAnswersAreReadBackByChapterUploadedAndThenRemoved() {
        TestAccounts.login()
        TestAccounts.chooseBank()
        // The current tab is set to the same bank that the cached answers name.
        TiKuOnLineHelper.setCurrentTabAppId(appId)
        TiKuOnLineHelper.setCurrentTabApptype("xizong")
        val dao = SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao
        // Question 3 sits in chapter 1012, so the chapter query must leave it out; questions 1 and
        // 2 give one right and one wrong answer.
        dao.insertInTx(answer("1", "1011", "B", "B"), answer("2", "1011", "A", "A,C"), answer("3", "1012", "血浆", "血浆"))
        val chapter = dao.queryBuilder().where(OnlineUserAnswerCacheBeanDao.Properties.Chapter_id.eq("1011")).list()
        assertEquals(listOf("1", "2"), chapter.map { it.question_id })

        SubmitAnswerHelper.submitAllUserAnswer()
        // Settling lets the upload's posted callbacks run before the cache is checked for
        // emptiness.
        Screens.settle()
        assertTrue(dao.loadAll().isEmpty())
        val tree = AllModelSingleton.getTiKuLineModel().getHomeChapterList(UserUtils.getUserIDByAppId(appId), appId, "xizong", "chapter").blockingFirst()
        // Chapter 1011 is found inside its parent 101; its counts of 1 right and 1 wrong come only
        // from question 1 (B against B) and question 2 (A against A,C).
        val c1011 = tree.first { it.chapter_id == "101" }.list.first { it.chapter_id == "1011" }
        assertEquals("1" to "1", c1011.right_count to c1011.wrong_count)
    }

    @Test
    fun dayCachesOfOtherDaysAreDeletedAtStart() {
        // Today is formatted as yyyy-MM-dd, the same form the day caches store, so exactly one of
        // the two inserted days matches it.
        val today = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd")
        val answers = SqLiteHelper.getAnswerByDayCacheBeanDao()
        val wrongs = SqLiteHelper.getWrongAnswerByDayCacheBeanDao()
        listOf("2020-01-01", today).forEach { day ->
            answers.insert(AnswerByDayCacheBean().apply { question_id = "1"; day_time = day })
            wrongs.insert(WrongAnswerByDayCacheBean().apply { question_id = "1"; day_time = day })
        }
        // deleteOtherDayQuestion is private on the application, so it is made accessible and
        // called on the running instance.
        MyApplication::class.java.getDeclaredMethod("deleteOtherDayQuestion").apply { isAccessible = true }.invoke(MyApplication.getMyApplication())
        assertEquals(listOf(today), answers.queryBuilder().list().map { it.day_time })
        assertEquals(listOf(today), wrongs.queryBuilder().list().map { it.day_time })
    }

    @Test
    fun aTouristsChosenBankMovesToTheUserOnLogin() {
        val bank = TiKuOnLineGroupBean().apply { app_id = appId; app_type = "xizong"; title = "西医综合" }
        // Saved before any login, so the bank is stored as the tourist's choice.
        TiKuOnLineHelper.saveSelectTiKuTab(listOf(bank)) {}
        assertEquals(listOf("xizong"), TiKuOnLineHelper.getTouristsTiKu().map { it.app_type })

        TestAccounts.login()
        var saved: Boolean? = null
        // saved stays null if the callback never runs, which the assertion below then catches.
        TiKuOnLineHelper.saveTouristsTiKuToUser(TiKuOnLineHelper.getTouristsTiKu()) { saved = it }
        Screens.settle()
        assertEquals(true, saved)
        assertEquals(listOf("xizong"), TiKuOnLineHelper.getUserTiKu().map { it.app_type })
        // The server's own classification list for this user must now hold the same bank in
        // oneself_list.
        val onServer = AllModelSingleton.getTiKuLineModel().getTiKuClassify(appId, UserUtils.getUserIDByAppId(appId), "yes").blockingFirst()
        assertEquals(listOf("xizong"), onServer.oneself_list?.map { it.app_type })
    }

    @Test
    fun clickWithTriggerDropsASecondClickInsideItsInterval() {
        var clicks = 0
        val view = View(RuntimeEnvironment.getApplication())
        view.clickWithTrigger { clicks++ }
        // Two clicks in a row: the second lands inside the throttle's interval and is dropped;
        // after a 700 ms wait a third click counts again.
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        Screens.settle(700)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun smsCodeLoginGivesAUserWhoseTokenLaterRequestsCarry() {
        val user = Acct.smsLogin(TestAccounts.PHONE)
        // The backend replacement gives the test account the big user id "1".
        assertEquals("1", user.getBig_user_id())
        UserUtils.saveLoginInfoGlobal(TestAccounts.PHONE, user)
        assertEquals(user.getToken(), UserUtils.getToken())
        // The token endpoint's answer must carry the saved token, which shows that later requests
        // send it.
        val answer = AllModelSingleton.getTiKuLineModel().getUserToken().blockingFirst() as Map<*, *>
        assertEquals(user.getToken(), answer["token"])
    }

    @Test
    fun aWrongSmsCodeIsRefusedWithTheServersMessage() {
        val code = Acct.smsCode(TestAccounts.PHONE)
        // Picking between two fixed codes guarantees that the one sent never equals the real code.
        val wrong = if (code == "0000") "1111" else "0000"
        assertEquals("验证码错误", Acct.refusal(AllModelSingleton.getTKUserModel().loginByMsgCode(wrong, Acct.uuid(), TestAccounts.PHONE)))
    }

    @Test
    fun aRequestAfterLogOutIsAnsweredAsLoggedOut() {
        TestAccounts.login()
        AllModelSingleton.getTKUserModel().loginOut().blockingFirst()
        // A request after loginOut must be refused with text that contains the logged-out message.
        assertTrue(Acct.refusal(AllModelSingleton.getTiKuLineModel().getUserToken()).contains("登录已失效"))
    }
}
