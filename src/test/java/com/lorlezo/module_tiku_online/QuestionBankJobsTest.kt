/*
 * Robolectric tests that drive the question-bank screens by tapping their shown texts, then check
 * both what the screen shows and the rows in the in-process Store tables. Each test first calls
 * start, which sets the app status, marks the seeded order unpaid, signs in and by default picks a
 * bank. home opens a fresh home screen. detail goes on from there through a chapter's answer card
 * to one question's detail page, and pauses the card so a later resume makes it show new counts.
 * answers gives user 1's uncleared answer rows, which the redo tests compare before and after.
 */
package com.lorlezo.module_tiku_online

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import com.lorlezo.lorlezo.activity.HomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.Store
import server.str
import java.time.Duration

/** Bank choice, chapter practice, redo, explanation, year papers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class QuestionBankJobsTest {
    /** The demo user's seeded order of goods 1001, which the locked chapter 102 and video 11 offer (or of [goods]): the lock jobs run unpaid. */
    private fun paid(yes: Boolean, goods: String = "1001") =
        Store.find("shop_orders", "100001", "orderid")!!.apply { addProperty("goods_id", goods) }.addProperty("pay_status", if (yes) "1" else "0")
    /**
     * The order is made unpaid before sign-in, so chapter and video locks apply from the first
     * screen; with bank false no bank is chosen, which the first-bank test needs to reach the
     * choose screen.
     */
    private fun start(bank: Boolean = true) {
        RestartUtils.getInstance().appStatus = 2
        // The default goods argument also writes goods_id 1001 back, undoing a test that paid for
        // 1002.
        paid(false)
        TestAccounts.login()
        if (bank) TestAccounts.chooseBank()
    }

    /**
     * Each call opens a new home screen and settles it, so its chapter list is shown before any
     * tap looks for a text.
     */
    private fun home(): Activity = Screens.open("/app/HomePageActivity").get().also { Screens.settle(2000) }
    /**
     * Only user 1 counts, and rows marked cleared "1" are left out, so a redo leaves this list
     * empty whether it deletes rows or marks them.
     */
    private fun answers() = Store.table("tiku_user_answers").filter { it.str("user") == "1" && it.str("cleared") != "1" }
    /**
     * Screens.dialog() may give null, and the safe calls then pass null on to Screens.texts.
     */
    private fun dialogTexts() = Screens.texts(Screens.dialog()?.window?.decorView)
    /** Every shown end view of the open dialog is a word to read or tap (no bare checkbox, no blank block). */
    private fun dialogShowsOnlyWords(): Boolean {
        // A hidden view gives nothing, a group with children is walked into, and a childless group
        // or plain view counts as an end view, so an empty layout block fails the check below.
        fun leaves(v: View): List<View> = if (!v.isShown) emptyList() else if (v is ViewGroup && v.childCount > 0) (0 until v.childCount).flatMap { leaves(v.getChildAt(it)) } else listOf(v)
        // CompoundButton is excluded because check boxes and switches are TextView subclasses and
        // would otherwise pass.
        return leaves(Screens.dialog()!!.window!!.decorView).all { it is TextView && it !is CompoundButton && it.text.isNotBlank() }
    }

    /** Dismisses the answer card's first-visit guides by their word, as a person does. */
    private fun dismissGuides(card: Activity) {
        Screens.tap(card, "我知道了")
        // A second guide with the same word may show after the first is closed, so the view is
        // looked up again and tapped only if it is still there.
        Screens.find(card.window.decorView, "我知道了")?.let { Screens.tap(it) }
    }

    /** Home, chapter 1011 (or [chapter]), its answer card, then the detail of question [n]. */
    private fun detail(n: String, chapter: String = "第一节 细胞的基本功能"): Pair<ActivityController<Activity>, Activity> {
        val h = home()
        Screens.tap(h, chapter)
        val card = Screens.next(h)!!
        Screens.tap(card.get(), n)
        val det = Screens.next(card.get())!!.get()
        // Pausing the card, as happens when the detail covers it, lets a later card.resume() run
        // its resume path again; the card controller is returned for that.
        card.pause()
        Screens.settle()
        return card to det
    }

    @Test
    fun j13_chooseFirstBankAfterLogin() {
        start(bank = false)
        // With no bank chosen, the choose screen is opened as it is after the welcome screen.
        val c = Screens.open("/online/TiKuOnlineChooseInterestingActivity", Bundle().apply { putString("from_type_", "welcome") }).get()
        Screens.tap(c, "开始使用")
        // Starting with nothing chosen is refused by toast and stays on this screen.
        assertEquals("最少选择1个题库", Screens.toast())
        // The group shows how many of its banks are chosen, and a chosen bank shows its check box.
        val groups = c.findViewById<View>(R.id.rv_tiku_group)
        // No group count reads 0 before a choice; one tap on a bank then makes its group read 1.
        assertFalse(Screens.texts(groups).contains("0"))
        Screens.tap(c, "西医综合")
        assertTrue(Screens.texts(groups).toString(), Screens.texts(groups).contains("1"))
        assertTrue((Screens.find(c.findViewById(R.id.rv_tiku_choose), "西医综合")!!.parent as View).findViewById<View>(R.id.iv_check).isShown)
        Screens.tap(c, "开始使用")
        // The choice is stored for user 1 as exactly one bank row, xizong.
        assertEquals(listOf("xizong"), Store.table("tiku_user_banks").filter { it.str("user") == "1" }.map { it.str("app_type") })
        val next = Screens.next(c)!!.get()
        assertTrue(next is HomePageActivity)
        Screens.settle(2000)
        // The home screen it opens lists the chosen bank's first section.
        assertTrue(Screens.texts(next).contains("第一节 细胞的基本功能"))
    }

    /** The question-bank home pulled down refreshes, and the refresh ends also for a bank without a banner (xizong has none). */
    @Test
    fun j13b_homePulledDownRefreshesAndStops() {
        start()
        val h = home()
        val srl = h.findViewById<View>(R.id.tiKuRefreshLayout)
        val t = SystemClock.uptimeMillis()
        // All events share the down time t, sit at the layout's middle x and are recycled once
        // dispatched.
        fun touch(action: Int, y: Float) = MotionEvent.obtain(t, t, action, srl.width / 2f, y, 0).also { srl.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 50f)
        // Four moves of 100 each drag from y 50 to 450, a pull of 400 pixels, which the next
        // assertion shows starts the refresh.
        for (i in 1..4) touch(MotionEvent.ACTION_MOVE, 50f + i * 100)
        touch(MotionEvent.ACTION_UP, 450f)
        // The refreshing text must show before settling and be gone after it.
        assertTrue(Screens.texts(h).contains("正在刷新..."))
        Screens.settle()
        assertFalse(Screens.texts(h).toString(), Screens.texts(h).contains("正在刷新..."))
    }

    @Test
    fun j14_addAndSwitchBank() {
        start()
        val h = home()
        Screens.tap(h, "添加题库")
        val b = Screens.next(h)!!.get()
        Screens.tap(b, "执业医师")
        Screens.tap(b, "临床执业医师")
        Screens.tap(b, "保存")
        Screens.settle()
        assertEquals(setOf("xizong", "linchuang"), Store.table("tiku_user_banks").filter { it.str("user") == "1" }.map { it.str("app_type") }.toSet())
        // The newly saved bank becomes the current tab's app type, and the screen finishes.
        assertEquals("linchuang", TiKuOnLineHelper.currentTabApptype)
        assertTrue(b.isFinishing)
    }

    @Test
    fun j15_practiseChapter() {
        start()
        val h = home()
        Screens.tap(h, "第二章 生物化学")
        // With the order unpaid this chapter opens an unlock dialog instead of its card.
        assertTrue(dialogTexts().containsAll(listOf("分享解锁", "购买解锁")))
        Screens.dialog()!!.dismiss()
        val (card, det) = detail("1")
        Screens.tap(det, "提交答案")
        // Submitting with no option picked is refused by toast.
        assertEquals("请选择答案后提交", Screens.toast())
        Screens.tap(det, "B. 钠钾泵的主动转运")
        Screens.tap(det, "提交答案")
        assertTrue(Screens.texts(det).contains("答案解析"))
        // Submitting B shows question 1's explanation and the page moves to question 2, a multiple
        // choice, so one option alone is refused.
        Screens.tap(det, "A. 钠钾泵")
        Screens.tap(det, "提交答案")
        assertEquals("多选题至少选择两个答案", Screens.toast())
        Screens.tap(det, "B. 氧气进入细胞")
        Screens.tap(det, "提交答案")
        det.onBackPressed()
        Screens.settle()
        // Question 1 is right ("1") and question 2, answered A and B, wrong ("0"); only the wrong
        // one is added to practice_wrong.
        assertEquals(mapOf("1" to "1", "2" to "0"), answers().associate { it.str("question_id") to it.str("is_right") })
        assertEquals(listOf("2"), Store.table("practice_wrong").filter { it.str("user") == "1" }.map { it.str("question_id") })
        card.resume()
        Screens.settle()
        // The resumed card header counts 2 questions, 1 right, 1 wrong, 0 undone.
        assertTrue(Screens.texts(card.get()).any { it.startsWith("当前共2题，对1题，错1题，未做0题") })
        dismissGuides(card.get())
        Screens.tap(card.get(), "做错的")
        // The wrong-only filter leaves a single entry, numbered 1 on the card, and no 2.
        assertTrue(Screens.texts(card.get()).toString(), Screens.texts(card.get()).contains("1") && !Screens.texts(card.get()).contains("2"))
        val (_, essay) = detail("2", "第二节 血液")
        // Question 2 of the second section takes a typed answer; the assertion below finds it
        // stored under question_id 4.
        Screens.tap(essay, "点击输入答案")
        Screens.tap(Screens.dialog()!!.window!!.decorView, "提交")
        // An empty field is refused by toast.
        assertEquals("请输入答案后再提交", Screens.toast())
        Screens.dialog()!!.window!!.decorView.findViewById<EditText>(com.lorlezo.lib_model.R.id.et_comment).setText("三个阶段")
        Screens.tap(Screens.dialog()!!.window!!.decorView, "提交")
        assertEquals("三个阶段", Store.table("tiku_enter_answers").single { it.str("question_id") == "4" }.str("answer_text"))
        // A var, so redoAll always reads the card open at that moment; it is reopened once section
        // 1012 is locked.
        var quickCard = home().also { Screens.tap(it, "第一节 细胞的基本功能") }.let { Screens.next(it)!! }
        /** From the first chapter's card: 全部重做, the mode [mode], question 1 right (the page moves to 2/2), question 2 A, C; returns the detail. */
        fun redoAll(mode: String): Activity {
            val quick = quickCard.get()
            Screens.tap(quick, "重做")
            Screens.tap(Screens.dialog()!!.window!!.decorView, "全部重做")
            Screens.tap(quick, mode)
            Screens.tap(quick, "1")
            // The card is paused once the detail is open, as in detail().
            val d = Screens.next(quick)!!.get().also { quickCard.pause(); Screens.settle() }
            Screens.tap(d, "B. 钠钾泵的主动转运")
            // A right answer to question 1 moves the page to question 2 of 2 without a submit
            // press.
            assertEquals("2/2", d.findViewById<TextView>(R.id.tv_position).text.toString())
            Screens.tap(d, "A. 钠钾泵")
            Screens.tap(d, "C. 钙泵")
            Screens.tap(d, "提交答案")
            Screens.settle()
            return d
        }
        val last = redoAll("快刷模式")
        // In quick mode the last submit offers the next section, 第二节 血液; 取消 keeps the detail open,
        // so back closes it.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("本章节已做完，是否进入下一章节：第二节 血液"))
        Screens.tap(Screens.dialog()!!.window!!.decorView, "取消")
        last.onBackPressed()
        quickCard.resume()
        Screens.settle()
        redoAll("测试模式")
        // In test mode 下一章 opens the next section and finishes this card.
        Screens.tap(Screens.dialog()!!.window!!.decorView, "下一章")
        quickCard.resume()
        Screens.settle()
        assertTrue(quickCard.get().isFinishing)
        assertTrue(Screens.texts(Screens.next(quickCard.get())!!.get().also { Screens.settle() }).contains("第二节 血液"))
        // Section 1012 is locked in the Store, so the same path now asks for unlocking; 去解锁 also
        // finishes the card.
        Store.table("tiku_chapters").single { it.str("chapter_id") == "1012" }.addProperty("is_unlock", "0")
        quickCard = home().also { Screens.tap(it, "第一节 细胞的基本功能") }.let { Screens.next(it)!! }
        redoAll("测试模式")
        Screens.tap(Screens.dialog()!!.window!!.decorView, "下一章")
        Screens.tap(Screens.dialog()!!.window!!.decorView, "去解锁")
        quickCard.resume()
        Screens.settle()
        // After the last redo, A and C count as right for question 2 and question 1 stays right.
        assertEquals(mapOf("1" to "1", "2" to "1"), answers().associate { it.str("question_id") to it.str("is_right") })
        assertTrue(quickCard.get().isFinishing)
    }

    /** An answer is sent once (reopening and closing its question sends nothing again); a redo stays done at the next home start. */
    @Test
    fun j16_redoChapter() {
        start()
        val (first, det) = detail("1")
        dismissGuides(first.get())
        Screens.tap(det, "B. 钠钾泵的主动转运")
        Screens.tap(det, "提交答案")
        det.onBackPressed()
        Screens.settle()
        val (card, again) = detail("1")
        again.onBackPressed()
        Screens.settle()
        // The count reads all of user 1's rows, cleared or not, so reopening and closing question
        // 1 must not have sent a second one.
        assertEquals(1, Store.table("tiku_user_answers").count { it.str("user") == "1" })
        card.resume()
        Screens.settle()
        assertTrue(Screens.texts(card.get()).any { it.startsWith("当前共2题，对1题") })
        val redo = Screens.find(card.get().window.decorView, "重做")!!
        // The redo button's fill colour must differ from its text colour, so its label is not
        // drawn in the colour behind it.
        assertTrue((redo.background as GradientDrawable).color?.defaultColor != redo.currentTextColor)
        Screens.tap(card.get(), "重做")
        assertEquals("当前答题卡展示的题目，您想重做全部题目，还是只重做错题？", dialogTexts().first())
        Screens.tap(Screens.dialog()!!.window!!.decorView, "全部重做")
        Screens.settle()
        // 全部重做 clears every answer, and the card then counts 0 right, 0 wrong, 2 undone.
        assertTrue(answers().isEmpty())
        assertTrue(Screens.texts(card.get()).any { it.startsWith("当前共2题，对0题，错0题，未做2题") })
        home()
        // A new home start must leave the answers cleared.
        assertTrue(answers().isEmpty())
    }

    @Test
    fun j17_explanationVideo() {
        start()
        val (_, det) = detail("1")
        Screens.tap(det, "B. 钠钾泵的主动转运")
        Screens.tap(det, "提交答案")
        assertTrue(Screens.texts(det).contains("钠钾泵每分解一分子ATP可将3个钠离子移出胞外、2个钾离子移入胞内，维持细胞内外的离子浓度差。"))
        Screens.tap(det.findViewById<View>(R.id.iv_video))
        // Tapping the video fetches a play auth; the player's global auth must equal the last row
        // in course_auths.
        assertEquals(Store.table("course_auths").last().str("auth"), VideoGlobal.mPlayAuth)
        Screens.tap(det.findViewById<View>(R.id.tv_ti_q))
        assertTrue(dialogTexts().containsAll(listOf("重点", "易错", "难题")))
        Screens.tap(Screens.dialog()!!.window!!.decorView, "重点")
        Screens.dialog()!!.dismiss()
        Screens.settle()
        // Choosing 重点 and closing the dialog stores non-empty tag ids for question 1.
        assertTrue(Store.table("tiku_user_tags").any { it.str("question_id") == "1" && it.str("tag_ids").isNotEmpty() })
    }

    /** The explanation video played again after the page paused (which brings the cover back) plays in the one player. */
    @Test
    fun j17d_explanationVideoReplaysAfterPause() {
        start()
        val h = home()
        Screens.tap(h, "第一节 细胞的基本功能")
        val card = Screens.next(h)!!
        Screens.tap(card.get(), "1")
        val det = Screens.next(card.get())!!
        card.pause()
        Screens.tap(det.get(), "B. 钠钾泵的主动转运")
        Screens.tap(det.get(), "提交答案")
        Screens.tap(det.get().findViewById<View>(R.id.iv_video))
        // Pause then resume brings the cover back; the second tap must reuse the player, so
        // rl_player holds exactly one VideoPlayer child.
        det.pause().resume()
        Screens.tap(det.get().findViewById<View>(R.id.iv_video))
        val players = det.get().findViewById<ViewGroup>(R.id.rl_player)
        assertEquals(1, (0 until players.childCount).count { players.getChildAt(it) is com.lorlezo.aliyunplayer.widget.VideoPlayer })
    }

    @Test
    fun j17b_lockedVideoOffersUnlock() {
        start()
        val (_, det) = detail("1")
        Screens.tap(det, "B. 钠钾泵的主动转运")
        Screens.tap(det, "提交答案")
        Screens.tap(det.findViewById<View>(R.id.iv_video))
        val open = det.findViewById<View>(R.id.tv_open_new)
        // The player's controller is found by walking up the parents of its open button.
        val player = generateSequence(open.parent) { it.parent }.filterIsInstance<VideoPlayerController>().first()
        // The free trial (30 s of play) runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        Screens.tap(open)
        assertTrue(dialogTexts().containsAll(listOf("分享解锁", "购买解锁")))
        Screens.tap(Screens.dialog()!!.window!!.decorView, "分享解锁")
        Screens.tap(Screens.dialog()!!.window!!.decorView.findViewById<View>(R.id.ll_wx_friend))
        // The share step leaves the trial at 30; after the higher-level order is paid below it
        // becomes 0.
        assertEquals(30.0, player.freeDuration, 0.0)
        Screens.tap(det.findViewById<View>(R.id.iv_video))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        Screens.tap(open)
        Screens.tap(Screens.dialog()!!.window!!.decorView, "购买解锁")
        val shop = Screens.next(det)!!.get().also { Screens.settle() }
        // 购买解锁 opens the shop screen for the offered goods.
        assertTrue(Screens.texts(shop).toString(), Screens.texts(shop).contains("西医综合题库·基础版"))
        paid(true, "1002") // 西医综合题库·进阶版, a higher level of the offered 基础版
        Screens.tap(det.findViewById<View>(R.id.iv_video))
        assertEquals(0.0, player.freeDuration, 0.0)
    }

    @Test
    fun j17c_tenthQuestionAsksUpgrade() {
        start()
        // The xizong entry sits inside the list arrays of tiku_banks rows and is changed in place,
        // so the app reads it as paid with a price of 99.
        val bank = Store.table("tiku_banks").flatMap { it.asJsonObject.getAsJsonArray("list") }.map { it.asJsonObject }.first { it.str("app_type") == "xizong" }
        bank.addProperty("is_pay", "1"); bank.addProperty("summary_price", "99")
        try {
            val (_, det) = detail("1")
            val pager = det.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
            // Setting 1 - currentItem flips between pages 0 and 1; question 1 plus eight flips
            // makes nine questions viewed, with no upgrade toast.
            repeat(8) { pager.currentItem = 1 - pager.currentItem; Screens.settle() }
            assertTrue(Screens.toast()?.startsWith("题库升级优惠") != true)
            // The ninth flip views the tenth question, which toasts the upgrade offer with its
            // price of 99.
            pager.currentItem = 1 - pager.currentItem
            Screens.settle()
            assertEquals("题库升级优惠：99", Screens.toast())
        } finally { bank.addProperty("is_pay", "0"); bank.remove("summary_price") }
    }

    @Test
    fun j16b_redoChosenChapters() {
        start()
        // An answer to question 1 of section 1011 is seeded directly, so the redo has a row to
        // clear.
        Store.table("tiku_user_answers").add(com.google.gson.JsonObject().apply {
            addProperty("user", "1"); addProperty("app_type", "xizong"); addProperty("question_id", "1"); addProperty("answer", "B")
            addProperty("is_right", "1"); addProperty("tab_key", "chapter"); addProperty("chapter_id", "1011")
        })
        val h = home()
        Screens.tap(h, "第一节 细胞的基本功能")
        val card = Screens.next(h)!!.get()
        Screens.tap(card, "重做")
        Screens.tap(Screens.dialog()!!.window!!.decorView, "重做我指定的多个章节题目")
        val rc = Screens.next(card)!!.get()
        Screens.settle()
        Screens.tap(rc, "第一章 生理学")
        Screens.tap(rc, "第一节 细胞的基本功能")
        // After choosing the chapter and its section the redo button reads 重做(1); the confirm
        // dialog's 重做 clears the answer and finishes the screen.
        Screens.tap(rc, "重做(1)")
        Screens.tap(Screens.dialog()!!.window!!.decorView, "重做")
        assertTrue(answers().isEmpty())
        assertTrue(rc.isFinishing)
    }

    /** A year paper left with 下次再做 is continued with its saved answers ticked, a multiple choice completed from there, then handed in and scored. */
    @Test
    fun j18_yearPaper() {
        start()
        val h = home()
        Screens.tap(h, "历年真题")
        Screens.tap(h, "2023年西医综合真题")
        val intro = Screens.next(h)!!.get()
        // The intro shows 2 questions, 3.5 points and 180 minutes.
        assertTrue(Screens.texts(intro).containsAll(listOf("2 题", "3.5 分", "180分钟")))
        Screens.tap(intro.findViewById<View>(R.id.btn_exam))
        val det = Screens.next(intro)!!.get()
        Screens.settle()
        Screens.tap(det, "C. 钙内流与钾外流")
        // C answers the first question and A starts the second, a multiple choice, left half done.
        Screens.tap(det, "A. 交感神经节前纤维")
        det.onBackPressed()
        Screens.settle()
        // The leave dialog must show only words: no bare check box, no blank block.
        assertTrue(dialogTexts().toString(), dialogShowsOnlyWords())
        Screens.tap(Screens.dialog()!!.window!!.decorView, "下次再做")
        assertTrue(det.isFinishing)
        Screens.tap(intro.findViewById<View>(R.id.btn_exam))
        // Reopening offers 继续作答, which must restore the saved A with the selected mark.
        Screens.tap(Screens.dialog()!!.window!!.decorView, "继续作答")
        val again = Screens.next(intro)!!.get()
        Screens.settle()
        assertTrue(Practice.ticked(again, "A. 交感神经节前纤维"))
        // B completes the multiple choice as A and B.
        Screens.tap(again, "B. 副交感神经节后纤维")
        again.onBackPressed()
        Screens.settle()
        Screens.tap(Screens.dialog()!!.window!!.decorView, "交卷")
        Screens.settle()
        // Handing in stores exactly one scored type "2" record for paper 151, with 3.5, and the
        // intro shows it as the last score.
        assertEquals("3.5", Store.table("tiku_records").single { it.str("type") == "2" && it.str("score").isNotEmpty() && it.str("chapter_id") == "151" }.str("score"))
        assertTrue(Screens.texts(intro).contains("上次得分：3.5分"))
        Screens.tap(intro.findViewById<View>(R.id.btn_practice))
        val card = Screens.next(intro)!!.get()
        dismissGuides(card)
        Screens.tap(card, "练习模式")
        // Practice mode from the paper's card lists both questions.
        assertTrue(Screens.texts(card).toString(), Screens.texts(card).containsAll(listOf("1", "2")))
    }

    @Test
    fun j15b_lockedSubChapterOffersShareAndBuy() {
        start()
        Screens.tap(home(), "第一节 蛋白质的结构与功能")
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("分享解锁", "购买解锁")))
        // The share choice opens a second dialog listing the share targets.
        Screens.tap(Screens.dialog()!!.window!!.decorView, "分享解锁")
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("微信好友", "朋友圈", "QQ")))
        // Paying for the higher-level goods 1002 opens the section, whose card then counts 1
        // question.
        paid(true, "1002") // 西医综合题库·进阶版, a higher level of the offered 基础版
        val h = home()
        Screens.tap(h, "第一节 蛋白质的结构与功能")
        assertTrue(Screens.texts(Screens.next(h)!!.get()).any { it.startsWith("当前共1题") })
        // In another bank, zhongzong, the first chapter still offers buying.
        TestAccounts.chooseBank("tcm_1012", "zhongzong")
        Screens.tap(home(), "第一章 中医基础理论")
        assertTrue(dialogTexts().toString(), dialogTexts().contains("购买解锁"))
    }

    @Test
    fun j15_j17_j30_questionFiguresCountEveryonesAnswersFavouritesAndComments() {
        start()
        fun add(table: String, vararg kv: Pair<String, String>) = Store.table(table).add(com.google.gson.JsonObject().apply { kv.forEach { (k, v) -> addProperty(k, v) } })
        // User 7's wrong answer, favourite and comment on question 1 are seeded alongside user 1's
        // own answer.
        add("tiku_user_answers", "user" to "7", "app_type" to "xizong", "question_id" to "1", "answer" to "A", "is_right" to "0", "tab_key" to "chapter", "chapter_id" to "1011")
        add("practice_collect", "user" to "7", "question_id" to "1")
        add("forum_comments", "comment_id" to "q8", "kind" to "question", "target" to "1", "parent_id" to "0", "user" to "7", "content" to "好题", "ctime" to "1718000000")
        val (_, det) = detail("1")
        // The detail shows user 7's comment as 1 comment before any answer.
        assertTrue(Screens.texts(det).toString(), Screens.texts(det).contains("1 条评论"))
        Screens.tap(det, "B. 钠钾泵的主动转运")
        Screens.tap(det, "提交答案")
        // User 1's one right answer plus user 7's wrong one make everyone's total 2 attempts with
        // 1 right; user 7's favourite makes 1 person.
        assertTrue(Screens.texts(det).toString(), Screens.texts(det).any { it.startsWith("本人作答1次，对1次") && it.contains("全部考生作答2次，对1次") && it.endsWith("1人收藏。") })
    }
}
