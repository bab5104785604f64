package com.lorlezo.module_tiku_online

import android.app.Activity
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.Screens
import com.lorlezo.module_my.activity.EditUserInfoActivity
import com.lorlezo.module_tiku_online.activity.BookChaptersActivity
import com.lorlezo.module_tiku_online.activity.EnterTheAnswerActivity
import com.lorlezo.module_tiku_online.activity.ExportQuestionActivity
import com.lorlezo.module_tiku_online.activity.MMTOneQuestionActivity
import com.lorlezo.module_tiku_online.activity.MMTOneResultActivity
import com.lorlezo.module_tiku_online.activity.MMTTypeOneActivity
import com.lorlezo.module_tiku_online.activity.SelectSchoolActivity
import com.lorlezo.module_tiku_online.activity.high_class.HighSubmitWorkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Store
import server.str

/** Issue 11: man-machine test, mock exams, export, books, quick-review sheets, English, high-level class, school and major. */
@RunWith(RobolectricTestRunner::class)
class Tiku3JobsTest {
    private fun tapDialog(text: String) = Screens.tap(Screens.dialog()!!.window!!.decorView, text)

    @Test
    fun j21_manMachinePaperIsAnsweredAndHandedIn_lockedPaperOffersUnlock() {
        Tiku3.start("clinic_2011", "linchuang")
        val app = Screens.open("/app/HomePageActivity").get()
        Screens.settle(3000)
        Screens.tap(app, "人机对话")
        Tiku3.fragment(app, com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTHomeFragment::class.java).requireView().findViewById<android.view.View>(R.id.iv_mmt_icon).performClick()
        Screens.settle()
        val home = Screens.next(app)!!.get()
        Screens.tap(home, "人机对话模拟卷（一）")
        val typeOne = Screens.next(home)!!.get()
        assertTrue(typeOne is MMTTypeOneActivity)
        Tiku3.tap(typeOne, R.id.xll_start_exam)
        val paper = Screens.next(typeOne)!!.get()
        assertTrue(paper is MMTOneQuestionActivity)
        Screens.tap(paper, "B. See a film")
        Tiku3.tap(paper, R.id.rb_commit)
        tapDialog("确定")
        val result = Screens.next(paper)!!.get()
        assertTrue(result is MMTOneResultActivity)
        assertEquals("2.5", Store.table("exam_sheet_records").single { it.str("user") == "1" && it.str("sheet_id") == "mmt1" }.str("score"))

        Screens.tap(home, "人机对话模拟卷（二）")
        Screens.settle()
        assertNotNull(Screens.dialog())
    }

    @Test
    fun j22_mockExamGroupFiltersPapersLockedOneOffersUnlockOpenOneShowsItsReport() {
        Tiku3.start()
        val group = Screens.open("/online/MockaoGroupActivity", bundleOf("category_id" to "g1", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        val rv = group.findViewById<RecyclerView>(R.id.rv_list)
        fun row(i: Int) { rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick(); Screens.settle() }
        assertEquals(listOf("第一轮"), Screens.texts(rv))
        assertEquals(3, rv.adapter!!.itemCount)
        Screens.tap(group, "未解锁")
        assertEquals(2, rv.adapter!!.itemCount)
        row(1)
        assertNotNull(Screens.dialog())
        Screens.dialog()!!.dismiss()
        Screens.tap(group, "全部")
        row(1)
        val intro = Screens.next(group)!!.get()
        assertEquals("com.lorlezo.module_tiku.activity.FindExamIntroduceActivity", intro.javaClass.name)
        val review = Screens.open("/online/ExamReviewActivity", bundleOf("tab_key" to "sheet", "tab_type" to "100", "title" to "西医综合全真模考",
            "sheet_category" to "exam_default", "sheet_type" to "50", "sheet_id" to "50001", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        assertTrue("本次考试共 2 题，您对 0 题，错 0 题，未做 2 题" in Screens.texts(review))
    }

    @Test
    fun j28_bookWrongChaptersAreExportedByTheServer_wrongExportStaysLocked() {
        Tiku3.start()
        val book = Screens.open("/online/BookDetailsActivity", bundleOf("book_id" to "b1", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        Tiku3.tap(book, R.id.xll_wrong)
        val chapters = Screens.next(book)!!.get()
        Tiku3.tap(chapters, R.id.att_w_export)
        Tiku3.tap(chapters, R.id.ll_export)
        assertEquals("请勾选要导出的章节", Screens.toast())
        Tiku3.tap(chapters, R.id.rl_check)
        Tiku3.tap(chapters, R.id.ll_export)
        val export = Screens.next(chapters)!!.get()
        assertTrue(export is ExportQuestionActivity)
        Screens.tap(export, "立即导出")
        Screens.settle(3000)
        val job = Store.table("exam_exports").single { it.str("tab") == "book" }
        assertEquals("1", job.str("user"))

        val wrong = Screens.open("/online/ExportQuestionActivity", bundleOf("app_id" to "westernmd_1011", "app_type" to "xizong", "tab_key" to "chapter",
            "tab_name" to "章节练习", "chapter_id" to "1", "from_type_" to 0)).get()
        Screens.tap(wrong, "立即开通【导出】功能")
        assertNotNull(Screens.dialog())
        assertEquals(1, Store.table("exam_exports").size)
    }

    @Test
    fun j29_bookFromListOpensItsChaptersAndEnteredAnswersAreStored() {
        Tiku3.start()
        val list = Screens.open("/online/BookListActivity", bundleOf("app_id" to "westernmd_1011", "app_type" to "xizong", "form_type" to 1005)).get()
        Screens.tap(list, "生物化学模拟考场")
        val chapters = Screens.next(list)!!.get()
        assertTrue(chapters is BookChaptersActivity)
        Screens.tap(chapters, "第一章 物质代谢")
        Screens.tap(chapters, "第一节 糖代谢")
        val enter = Screens.next(chapters)!!.get()
        assertTrue(enter is EnterTheAnswerActivity)
        Tiku3.tap(enter, R.id.btn_to_activate)
        assertEquals("请录入答案", Screens.toast())
        Screens.tap(enter, "展开题目")
        val grids = ArrayList<RecyclerView>()
        fun walk(v: android.view.View) {
            if (v.id == R.id.rv_option && v is RecyclerView) grids += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(enter.window.decorView)
        grids[0].findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Tiku3.tap(enter, R.id.btn_to_activate)
        assertEquals(listOf("bq1" to "0"), Store.table("tiku_user_answers").filter { it.str("user") == "1" && it.str("question_id").startsWith("bq") }.map { it.str("question_id") to it.str("is_right") })
        assertTrue(Store.table("practice_wrong").any { it.str("user") == "1" && it.str("question_id") == "bq1" })
    }

    @Test
    fun j31_cheatSheetChapterIsStudiedAndCountsInTheProgress() {
        Tiku3.start()
        val sheet = Screens.open("/online/SCSheetActivity", bundleOf("sheet_id" to "s110", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        assertTrue("学习进度：0 /3 小节" in Screens.texts(sheet))
        Screens.tap(sheet, "第一章 糖代谢")
        val q = Screens.next(sheet)!!.get()
        assertTrue("第一章 糖代谢" in Screens.texts(q))
        val again = Screens.open("/online/SCSheetActivity", bundleOf("sheet_id" to "s110", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        assertTrue("学习进度：1 /3 小节" in Screens.texts(again))
    }

    @Test
    fun j32_englishWordFoundBySearchIsStudiedAndReStudyNeedsAChoice() {
        Tiku3.start()
        val ids = bundleOf("sheet_id" to "e1", "app_id" to "westernmd_1011", "app_type" to "xizong")
        val sheet = Screens.open("/on/ESActivity", ids).get()
        assertTrue("学习进度：0 /5词" in Screens.texts(sheet))
        Tiku3.tap(sheet, R.id.xrl_e_s_search)
        val search = Screens.next(sheet)!!.get()
        Tiku3.tap(search, R.id.rl_search)
        assertEquals("请输入要搜索的内容", Screens.toast())
        search.findViewById<androidx.appcompat.widget.SearchView>(R.id.search_view).setQuery("aband", false)
        Tiku3.tap(search, R.id.rl_search)
        Screens.tap(search, "abandon")
        val word = Screens.next(search)!!.get()
        Tiku3.tap(word, R.id.rb_answer_wrong)
        Tiku3.tap(word, R.id.iv_e_q_back)
        val again = Screens.open("/on/ESActivity", ids).get()
        assertTrue("学习进度：1 /5词" in Screens.texts(again))

        val glossary = Screens.open("/on/EGActivity", ids).get()
        Tiku3.tap(glossary, R.id.tv_e_g_again)
        assertEquals("请先勾选想要重学的内容 ", Screens.toast())
    }

    @Test
    fun j33_highClassIsLockedUntilBoughtThenHomeworkIsSubmitted() {
        Tiku3.start()
        val locked = Screens.open("/online/HighClassActivity", bundleOf("class_id" to "hc1", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        Tiku3.tap(locked, R.id.ll_to_history)
        val shop = shadowOf(locked).nextStartedActivity
        assertEquals("g_hc1", shop.getStringExtra("goods_id"))

        Store.insert("shop_orders", com.google.gson.JsonObject().apply { addProperty("user", "1"); addProperty("goods_id", "g_hc1"); addProperty("pay_status", "1") })
        val open = Screens.open("/online/HighClassActivity", bundleOf("class_id" to "hc1", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        assertTrue("第一次作业" in Screens.texts(open))
        Tiku3.tap(open, R.id.ll_z_y_top)
        val work = Screens.next(open)!!.get()
        assertTrue(work is HighSubmitWorkActivity)
        val answer = work.findViewById<EditText>(R.id.et_work_answer)
        answer.setText("糖")
        Tiku3.tap(work, R.id.rb_submit)
        assertEquals("答案不能少于3个字", Screens.toast())
        answer.setText("糖酵解在胞质中进行，净生成2分子ATP")
        Tiku3.tap(work, R.id.rb_submit)
        assertEquals("糖酵解在胞质中进行，净生成2分子ATP", Store.table("exam_hc_works").single { it.str("user") == "1" }.str("answer"))
    }

    @Test
    fun j34_profileTakesTheChosenSchoolAndAnEmployerIsRequired() {
        Tiku3.start()
        val edit = Screens.open(EditUserInfoActivity::class.java).get()
        Tiku3.tap(edit, com.lorlezo.module_my.R.id.edit_user_info_colleges_layout)
        val req = shadowOf(edit).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val pick = Screens.open(Class.forName(req.intent.component!!.className) as Class<Activity>, req.intent).get()
        assertTrue(pick is SelectSchoolActivity)
        tapDialog("本科")
        Screens.tap(pick, "北京大学")
        assertEquals(200, shadowOf(pick).resultCode)
        shadowOf(edit).receiveResult(req.intent, 200, shadowOf(pick).resultIntent)
        Screens.settle()
        assertTrue("北京大学" in Screens.texts(edit))
        assertEquals("北京大学", UserUtils.getUserCollegesName())

        val employer = Screens.open("/online/EmployerActivity", bundleOf("employer_name" to "")).get()
        Screens.tap(employer, "保存")
        assertEquals("请输入工作单位", Screens.toast())
    }

    @Test
    fun j21_aLockedPaperOffersItsShareUnlock() {
        Tiku3.start("clinic_2011", "linchuang")
        val mmt = Screens.open("/online/MMTHActivity", bundleOf("app_id" to "clinic_2011", "app_type" to "linchuang", "tab_key" to "man_machine", "tab_type" to "8")).get()
        Screens.tap(mmt, "人机对话模拟卷（二）")
        tapDialog("分享解锁")
        tapDialog("微信好友")
        assertTrue(Store.table("exam_unlocks").none { it.str("sheet_id") == "mmt2" })
    }
}
