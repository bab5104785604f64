/*
 * Walks question-bank sheets end to end: case and exam sheets, locked sheets, answer cards, wrong
 * and collected lists, error reports with replies, daily check-in, news and web lectures. Most
 * screens start through ARouterUtils from the application, so started() takes the next start from
 * the application shadow, opens it with its own intent and records its controller. close() then
 * tears down every recorded screen after each test. signIn fixes the current bank, which a sheet
 * opened without an app type falls back to. Checks read screen texts and server.Store rows.
 */
package com.lorlezo.module_tiku

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.Store
import server.str

/**
 * The fixed screen size gives rv.width and rv.height, which item() lays lists out with, the same
 * values on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class PapersJobsTest {
    /**
     * App id and type pairs, spread with * into bundleOf for screens opened by route.
     */
    private val app = arrayOf("app_id" to "westernmd_1011", "app_type" to "xizong")

    @Before
    fun signIn() {
        RestartUtils.getInstance().appStatus = 2
        TestAccounts.login()
        TestAccounts.chooseBank()
        // the current bank, as the login screen keeps it
        TiKuOnLineHelper.setCurrentTabApptype("xizong")
        TiKuOnLineHelper.setCurrentTabAppId("westernmd_1011")
    }

    /** The screen the app started last (ARouter navigates from the application). */
    @Suppress("UNCHECKED_CAST")
    private fun started(): Activity {
        // Each call consumes one recorded start; when none is pending, i is null and reading its
        // component throws.
        val i = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The class is loaded by name from the intent's component and opened with that same
        // intent, so its extras arrive, and the controller is kept for close().
        return Screens.open(Class.forName(i.component!!.className) as Class<Activity>, i).also { opened += it }.get()
    }

    /** Screens a test opened are closed after it, so they take no later test's events. */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<Activity>>()
    /**
     * Screens close last-opened first, and runCatching keeps one screen that fails to pause, stop
     * or destroy from leaving the rest open.
     */
    @After
    fun close() = opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }


    private fun click(v: View) = Screens.tap(v)

    private fun tap(root: View, text: String): View {
        // The search is depth-first, with children in index order, and the first TextView whose
        // whole text equals text wins, so a label that is only part of a longer text is not found.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Throws when nothing matches; otherwise it climbs to the nearest clickable ancestor, so a
        // click lands on the row that holds the label, and stops at the root if no ancestor is
        // clickable.
        var v = find(root)!!
        while (!v.isClickable && v.parent is View) v = v.parent as View
        return v
    }

    private fun item(a: Activity, list: Int, pos: Int): View {
        val rv = a.findViewById<RecyclerView>(list)
        // Measures and lays out the list at its current size so its view holders are bound;
        // without this, findViewHolderForAdapterPosition can return null and the !! throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.height, View.MeasureSpec.EXACTLY))
        rv.layout(rv.left, rv.top, rv.right, rv.bottom)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    @Test
    fun j35_aCaseSheetListsItsQuestionsAndOpensTheFirstToAnswer() {
        ARouterUtils.goSheetDetail("60001", "60", "westernmd_1011", "xizong", "0")
        val sheet = started()
        // Sheet 60001 lists its three questions and, before any answer, shows no resume marker.
        assertTrue(Screens.texts(sheet).containsAll(listOf("病例分析专项练习", "1", "2", "3")) && "上次做到" !in Screens.texts(sheet))
        click(item(sheet, R.id.rv_list, 1))
        val q = started()
        assertEquals("60001", q.intent.getStringExtra("sheet_id"))
        // Opening a question registers the user on the sheet in sheet_users.
        assertTrue(Store.table("sheet_users").any { it.str("sheet_id") == "60001" })
        click(tap(q.window.decorView, "A. 胃溃疡"))
        click(tap(q.window.decorView, "提交答案"))
        q.onBackPressed()
        Screens.settle()
        // Leaving the question after submitting must not route to a missing path, which would show
        // a no such path toast.
        assertFalse(Screens.toast().orEmpty().contains("no such path"))
        val kept = Store.table("tiku_user_answers").single { it.str("question_id") == "s601" }
        // The kept answer is A, filed under tab_key sheet.
        assertEquals("A" to "sheet", kept.str("answer") to kept.str("tab_key"))
        click(sheet.findViewById(R.id.rb_redo))
        click(tap(Screens.dialog()!!.window!!.decorView, "全部重做"))
        // Redo-all passes when every s601 answer is either gone or marked cleared 1.
        assertTrue(Store.table("tiku_user_answers").none { it.str("question_id") == "s601" && it.str("cleared") != "1" })

        // One comment is added through the model first, so sheet 50001's detail shows a comment
        // count of 1 next to its 2 questions and 30 minutes.
        AllModelSingleton.getCommentModel().addSheetComment("0", "模考难度适中", "", "50001", "50", "", "westernmd_1011", "xizong").ignoreElements().blockingAwait()
        ARouterUtils.goSheetDetail("50001", "50", "westernmd_1011", "xizong")
        assertTrue(Screens.texts(started()).containsAll(listOf("西医综合全真模考（第一场）", "2题", "30分钟", "评论(1)")))
        // Type 80 opens the key-point layout with its all-points and wrong-points entries.
        ARouterUtils.goSheetDetail("80001", "80", "westernmd_1011", "xizong", "0")
        assertTrue(Screens.texts(started()).containsAll(listOf("【西医综合必背考点】", "全部考点", "考点错题")))
    }

    @Test
    fun j35_aLockedSheetOffersItsUnlockAndStaysLocked() {
        // The order row for sheet 62001 is set unpaid here and set paid again further down, after
        // which the row opens its question.
        val order = Store.find("shop_orders", "100001", "orderid")!!.apply { addProperty("pay_status", "0") }
        ARouterUtils.goSheetDetail("62001", "10", "westernmd_1011", "xizong", "0")
        val sheet = started()
        click(item(sheet, R.id.rv_list, 1))
        val offer = Screens.texts(Screens.dialog()!!.window!!.decorView)
        assertTrue(offer.containsAll(listOf("分享解锁", "购买解锁")))
        // Choosing share unlock and closing the dialog leaves the sheet locked, so the next tap
        // offers the unlock again.
        click(tap(Screens.dialog()!!.window!!.decorView, "分享解锁"))
        Screens.dialog()?.dismiss()
        click(item(sheet, R.id.rv_list, 1))
        assertTrue(Screens.texts(Screens.dialog()!!.window!!.decorView).contains("分享解锁"))
        click(tap(Screens.dialog()!!.window!!.decorView, "购买解锁"))
        // Buy unlock opens the goods page with its price.
        assertTrue(Screens.texts(started()).containsAll(listOf("西医综合题库·基础版", "立即购买 ¥99")))
        order.addProperty("pay_status", "1")
        ARouterUtils.goSheetDetail("62001", "10", "westernmd_1011", "xizong", "0")
        click(item(started(), R.id.rv_list, 1))
        assertEquals("62001", started().intent.getStringExtra("sheet_id"))
    }

    @Test
    fun j36_answerCardFavouritesAndWrongQuestionsOfAPaper() {
        ARouterUtils.goSheetDetail("61001", "10", "westernmd_1011", "xizong", "1")
        val sheet = started()
        click(sheet.findViewById(R.id.ll_wrong))
        val wrong = started()
        // The wrong list of sheet 61001 starts empty.
        assertTrue(Screens.texts(wrong).contains("暂无数据"))

        // Collecting s613 through the model makes the collect list show part one only.
        AllModelSingleton.tiKuLineModel.addSheetQuestionCollect("westernmd_1011", "xizong", "61001", UserUtils.getUserIDByAppId("westernmd_1011"),
            "s613", "0", "10").ignoreElements().blockingAwait()
        click(sheet.findViewById(R.id.ll_collect))
        val coll = started()
        assertTrue(Screens.texts(coll).contains("第一部分 生理学"))
        assertFalse(Screens.texts(coll).contains("第二部分 生物化学"))

        click(item(sheet, R.id.rv_list, 1))
        val card = started()
        assertTrue(Screens.texts(card).containsAll(listOf("细胞的基本功能", "1", "2")) && "上次做到" !in Screens.texts(card))
        // The card's summary line starts with the count of 2 questions.
        assertTrue(Screens.texts(card).any { it.startsWith("当前共2题") })

        // A right answer to a question marked wrong clears its wrong mark.
        AllModelSingleton.tiKuLineModel.addSheetUserWrong("westernmd_1011", "xizong", UserUtils.getUserIDByAppId("westernmd_1011"), "61001", "10",
            "[{\"question_id\":\"s611\",\"user_answer\":\"B\"}]").ignoreElements().blockingAwait()
        // The wrong mark made above, answer B for s611, makes part one show in the wrong list
        // until the right answer clears it.
        click(sheet.findViewById(R.id.ll_wrong))
        assertTrue(Screens.texts(started()).contains("第一部分 生理学"))
        click(tap(card.window.decorView, "1"))
        val q = started()
        click(tap(q.window.decorView, "A. K+外流"))
        click(tap(q.window.decorView, "提交答案"))
        q.onBackPressed()
        Screens.settle()
        assertFalse(Screens.toast().toString(), Screens.toast().orEmpty().contains("no such path"))
        click(sheet.findViewById(R.id.ll_wrong))
        assertTrue(Screens.texts(started()).contains("暂无数据"))
        // 全部重做 leaves the card and the question unanswered.
        click(tap(card.window.decorView, "重做"))
        click(tap(Screens.dialog()!!.window!!.decorView, "全部重做"))
        Screens.settle()
        // After redo, the summary reads 2 in all, 0 right, 0 wrong and 2 undone.
        assertTrue(Screens.texts(card).toString(), Screens.texts(card).any { it.startsWith("当前共2题，对0题，错0题，未做2题") })
        click(tap(card.window.decorView, "1"))
        assertTrue(Screens.texts(started()).contains("提交答案"))

        // A sheet opened without an app type goes on with the current bank's.
        ARouterUtils.goSheetDetail("61001", "10", "westernmd_1011", "", "1")
        click(started().findViewById(R.id.ll_wrong))
        // The wrong list receives xizong, the type made current in signIn.
        assertEquals("xizong", started().intent.getStringExtra("app_type"))
    }

    @Test
    fun j36_aSheetExamTakenAgainKeepsOnlyTheNewWrongMarks() {
        // One sitting of exam 50001: start or retake from the intro, pick an answer, leave with
        // back and hand in from the dialog.
        fun sit(start: String, choice: String) {
            ARouterUtils.goSheetDetail("50001", "50", "westernmd_1011", "xizong")
            val intro = started()
            click(tap(intro.window.decorView, start))
            val exam = started()
            click(tap(exam.window.decorView, choice))
            exam.onBackPressed()
            Screens.settle()
            click(tap(Screens.dialog()!!.window!!.decorView, "交卷"))
            Screens.settle()
        }
        sit("开始考试", "A. 减压反射")
        sit("再考一次", "C. 排尿反射")
        // After the retake, no wrong mark for s501 is left from the first sitting.
        assertFalse(Store.table("practice_wrong").any { it.str("question_id") == "s501" })
    }

    @Test
    fun j37_reportAnErrorInAQuestionThenSeeAndReplyToIt() {
        ARouterUtils.goToErrorCorrectionActivity("s601", "60001", "westernmd_1011", "xizong", "sheet", "60")
        val form = started()
        // An empty submit shows a toast and keeps the form open; only after a title is set does
        // the form finish.
        click(form.findViewById(R.id.tv_submit))
        assertNotNull(Screens.toast())
        assertFalse(form.isFinishing)
        form.findViewById<EditText>(R.id.et_title).setText("题干缺少年龄")
        click(form.findViewById(R.id.tv_submit))
        assertTrue(form.isFinishing)

        ARouterUtils.goToErrorCListActivity("s601", "60001", "sheet", "1", "1", "westernmd_1011", "xizong")
        val list = started()
        assertTrue(Screens.texts(list).contains("题干缺少年龄"))
        // The reply link on the first report opens a write dialog, and the reply row's parent_id
        // must equal the report's id.
        click(item(list, R.id.rv_content, 0).findViewById(R.id.adapter_reply_layout))
        val write = Screens.dialog()!!.window!!.decorView
        write.findViewById<EditText>(R.id.et_content).setText("已核对，确有遗漏")
        click(write.findViewById(R.id.tv_send))
        val reply = Store.table("exam_corrections").single { it.str("content") == "已核对，确有遗漏" }
        assertEquals(Store.table("exam_corrections").single { it.str("content") == "题干缺少年龄" }.str("id"), reply.str("parent_id"))
        // The second tap starts a screen instead of the dialog, and that screen shows both the
        // report and the reply.
        click(item(list, R.id.rv_content, 0).findViewById(R.id.adapter_reply_layout))
        assertTrue(Screens.texts(started()).containsAll(listOf("题干缺少年龄", "已核对，确有遗漏")))
    }

    @Test
    fun j38_checkInOnceTheDaysTaskIsDoneAndShareTheCard() {
        // Check-ins are cleared so the day count starts from zero.
        Store.table("sheet_checkins").clear()
        val cal = Screens.open("/tiku/DaKaRiLiActivity", bundleOf("id" to "1", *app)).get()
        // With the day's task not done, check-in is refused and nothing is stored.
        click(cal.findViewById(R.id.btn_daka))
        assertEquals("今日学习任务还没有完成哦", Screens.toast())
        assertTrue(Store.table("sheet_checkins").isEmpty())

        // addAnswerNumber counts one answer, and the calendar is opened again before the second
        // check-in.
        DaKaHelper.addAnswerNumber()
        val again = Screens.open("/tiku/DaKaRiLiActivity", bundleOf("id" to "1", *app)).get()
        click(again.findViewById(R.id.btn_daka))
        assertEquals("已打卡√", again.findViewById<TextView>(R.id.btn_daka).text.toString())
        assertEquals("1", again.findViewById<TextView>(R.id.tv_day_num).text.toString())
        assertEquals(1, Store.table("sheet_checkins").size)

        // The share action in the title bar opens the card with a cumulative count of 1 day.
        click(again.findViewById<View>(R.id.rl_layout).findViewById(R.id.rl_right))
        assertTrue(Screens.texts(started()).contains("已累计打卡1天"))
    }

    @Test
    fun j39_newsAndRegulationsListAndOpenAnArticle() {
        val news = Screens.open("/module_tiku/DispensingNewsActivity", bundleOf(*app)).get()
        val shown = Screens.texts(news)
        assertTrue(shown.containsAll(listOf("2025年全国硕士研究生招生考试报名须知", "西医综合考试大纲发布", "中华人民共和国执业医师法")))
        click(item(news, R.id.rv_list, 0))
        // The row starts its web view from the application, so the intent is read from the
        // application shadow and not opened.
        val i = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("西医综合考试大纲发布", i.getStringExtra("web_view_title"))
        // Fetches the article from the URL the row passed and checks its body.
        assertTrue(java.net.URL(i.getStringExtra("web_view_url")).readText().contains("生理学部分新增两个考点"))
    }

    @Test
    fun j40_aTextbookLectureInWebFormIsCollected() {
        // The bean travels in the bundle, which bundleOf accepts only for Parcelable or
        // Serializable values.
        val lecture = ItemTextBooksChildBean().apply { id = "701"; lecture_id = "701"; title = "第一讲 细胞的基本功能"; url = "${BackendServer.baseUrl}sheet/lecture?id=701" }
        val page = Screens.open("/module_tiku/TiKuWebQuestionDetailsActivity", bundleOf("textbooksBean" to lecture, "sheet_id" to "70001", "sheet_type" to "70", *app)).get()
        assertTrue(Screens.texts(page).containsAll(listOf("第一讲 细胞的基本功能", "收藏")))
        click(page.findViewById(R.id.tv_coll))
        assertTrue(Screens.texts(page).contains("已收藏"))
        // There is exactly one lecture collection row, and it is for lecture 701.
        assertEquals("701", Store.table("sheet_lecture_colls").single().str("lecture_id"))
    }

    @Test
    fun branches_aLectureReportGoesAsALectureAndADayIsCheckedInOnce() {
        // This bean sets no lecture_id, yet the report is still filed under its id 701 with
        // tab_key lecture.
        val lecture = ItemTextBooksChildBean().apply { id = "701"; title = "第一讲 细胞的基本功能"; url = "${BackendServer.baseUrl}sheet/lecture?id=701" }
        val page = Screens.open("/module_tiku/TiKuWebQuestionDetailsActivity", bundleOf("textbooksBean" to lecture, "sheet_id" to "70001", "sheet_type" to "70", *app)).get()
        click(page.findViewById(R.id.tv_error))
        val form = started()
        // An error form opened from a lecture hides the type tags.
        assertFalse(form.findViewById<View>(R.id.tfl_type).isShown)
        form.findViewById<EditText>(R.id.et_title).setText("第二段有错字")
        click(form.findViewById(R.id.tv_submit))
        val report = Store.table("exam_corrections").single { it.str("content") == "第二段有错字" }
        assertEquals("701" to "lecture", report.str("question_id") to report.str("tab_key"))

        Store.table("sheet_checkins").clear()
        DaKaHelper.addAnswerNumber()
        click(Screens.open("/tiku/DaKaRiLiActivity", bundleOf("id" to "1", *app)).get().findViewById(R.id.btn_daka))
        val again = Screens.open("/tiku/DaKaRiLiActivity", bundleOf("id" to "1", *app)).get()
        assertEquals("已打卡√", again.findViewById<TextView>(R.id.btn_daka).text.toString())
        // A second check-in on the same day only shows the already-checked-in toast, and the table
        // keeps one row.
        click(again.findViewById(R.id.btn_daka))
        assertEquals("今日已打卡~", Screens.toast())
        assertEquals(1, Store.table("sheet_checkins").size)
    }
}
