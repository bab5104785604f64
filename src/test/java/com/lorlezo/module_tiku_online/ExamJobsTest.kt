/*
 * Covers the online bank's features: man-machine dialogue papers, mock-exam groups opened from a
 * QR code, chapter and wrong-question export, answer entry in books, quick-review sheets with
 * ideas and search, English word study, the high-level class with homework, and the school and
 * employer profile fields. Each test begins with Exam.start, some with a bank id and type, then
 * opens screens by route or class and follows each started screen through Screens.next. Checks
 * read screen texts, toasts and server.Store tables. Locked content answers with a dialog or a
 * shop page instead of opening.
 */
package com.lorlezo.module_tiku_online

import android.app.Activity
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.activity.ScanQrCodeActivity
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import com.lorlezo.module_my.activity.EditUserInfoActivity
import com.lorlezo.module_tiku_online.activity.BookChaptersActivity
import com.lorlezo.module_tiku_online.activity.EnterTheAnswerActivity
import com.lorlezo.module_tiku_online.activity.ExportQuestionActivity
import com.lorlezo.module_tiku_online.activity.MMTOneQuestionActivity
import com.lorlezo.module_tiku_online.activity.MMTOneResultActivity
import com.lorlezo.module_tiku_online.activity.MMTTwoQuestionActivity
import com.lorlezo.module_tiku_online.activity.MMTTypeOneActivity
import com.lorlezo.module_tiku_online.activity.MMTTypeTwoActivity
import com.lorlezo.module_tiku_online.activity.SelectSchoolActivity
import com.lorlezo.module_tiku_online.activity.high_class.HighSubmitWorkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.Store
import server.str

/** Man-machine test, mock exams, export, books, quick-review sheets, English, high-level class, school and major. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class ExamJobsTest {
    /**
     * Taps text in the dialog showing now, and throws when no dialog is up.
     */
    private fun tapDialog(text: String) = Screens.tap(Screens.dialog()!!.window!!.decorView, text)

    @Test
    fun j21_manMachinePaperIsAnsweredAndHandedIn_lockedPaperOffersUnlock() {
        Exam.start("clinic_2011", "linchuang")
        val app = Screens.open("/app/HomePageActivity").get()
        Screens.settle(3000)
        Screens.tap(app, "人机对话")
        // The entry icon sits in MMTHomeFragment's view, found through Exam.fragment.
        Exam.fragment(app, com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTHomeFragment::class.java).requireView().findViewById<android.view.View>(R.id.iv_mmt_icon).let { Screens.tap(it) }
        val home = Screens.next(app)!!.get()
        Screens.tap(home, "人机对话模拟卷（一）")
        val typeOne = Screens.next(home)!!.get()
        assertTrue(typeOne is MMTTypeOneActivity)
        Exam.tap(typeOne, R.id.xll_start_exam)
        val paper = Screens.next(typeOne)!!.get()
        assertTrue(paper is MMTOneQuestionActivity)
        Screens.tap(paper, "B. See a film")
        Exam.tap(paper, R.id.rb_commit)
        tapDialog("确定")
        val result = Screens.next(paper)!!.get()
        assertTrue(result is MMTOneResultActivity)
        // Handing in paper one after choosing B stores a record for sheet mmt1 with score 2.5.
        assertEquals("2.5", Store.table("exam_sheet_records").single { it.str("user") == "1" && it.str("sheet_id") == "mmt1" }.str("score"))
        Screens.tap(result, "查看成绩")
        val score = Screens.next(result)!!.get()
        Screens.tap(score, "查看错题")
        val card = Screens.next(score)!!.get()
        // The wrong-question card numbers all four questions.
        assertTrue(Screens.texts(card).toString(), Screens.texts(card).containsAll(listOf("1", "2", "3", "4")))

        // The help icon opens a page with a copy-URL action.
        Screens.tap(home.findViewById<android.view.View>(R.id.iv_des))
        assertTrue(Screens.texts(Screens.next(home)!!.get()).contains("复制网址"))
        Screens.tap(home, "交卷记录")
        val records = Screens.next(home)!!.get()
        assertTrue(Screens.texts(records).containsAll(listOf("人机对话模拟卷（一）", "得分：2.5分")))
        Screens.tap(records, "人机对话模拟卷（一）")
        assertTrue(Screens.texts(Screens.next(records)!!.get()).containsAll(listOf("1", "2", "3", "4")))

        // Paper two is locked, so it answers with a dialog instead of a screen.
        Screens.tap(home, "人机对话模拟卷（二）")
        Screens.settle()
        assertNotNull(Screens.dialog())

        // In the stoma bank, the same paper title opens the type-two layout, and its start button
        // opens the type-two question screen.
        TestAccounts.chooseBank("stoma_2012", "kouqiang")
        val app2 = Screens.open("/app/HomePageActivity").get()
        Screens.settle(3000)
        Screens.tap(app2, "人机对话")
        Screens.tap(Exam.fragment(app2, com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTHomeFragment::class.java).requireView().findViewById<android.view.View>(R.id.iv_mmt_icon))
        val home2 = Screens.next(app2)!!.get()
        Screens.tap(home2, "人机对话模拟卷（一）")
        val typeTwo = Screens.next(home2)!!.get()
        assertTrue(typeTwo is MMTTypeTwoActivity)
        Screens.tap(typeTwo, "开始考试")
        assertTrue(Screens.next(typeTwo)!!.get() is MMTTwoQuestionActivity)
    }

    @Test
    fun j22_aMockExamCodeOpensItsGroupAndAHandedInPaperShowsItsScoreReviewAndRank() {
        Exam.start()
        val scan = Screens.open("/lib_model/ScanQrCodeActivity", bundleOf("form_type" to 1004)).get() as ScanQrCodeActivity
        // A scanned link carrying qrCodeId mk-g1 opens its mock-exam group.
        scan.onScanQRCodeSuccess("https://qrcode-host.example/scan?qrCodeId=mk-g1")
        Screens.settle()
        val group = Screens.next(scan)!!.get()
        val rv = group.findViewById<RecyclerView>(R.id.rv_list)
        // row taps an adapter position on the same list, so it still works after a filter changes
        // the items.
        fun row(i: Int) = Screens.tap(rv.findViewHolderForAdapterPosition(i)!!.itemView)
        // Only the round header has text, and the list holds that header plus two papers.
        assertEquals(listOf("第一轮"), Screens.texts(rv))
        assertEquals(3, rv.adapter!!.itemCount)
        val pics = (1..2).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.ImageView>(R.id.iv_pic).drawable }
        // The top-left pixel of each paper's picture must match the given ARGB values, one per
        // paper, and the drawables go into the failure message.
        assertEquals(pics.toString(), listOf(0xFF3982F7.toInt(), 0xFFF59A23.toInt()), pics.map { (it as android.graphics.drawable.BitmapDrawable).bitmap.getPixel(0, 0) })
        // The unlocked-only filter leaves the header and one paper, so row 1 is then the locked
        // paper and opens a dialog.
        Screens.tap(group, "未解锁")
        assertEquals(2, rv.adapter!!.itemCount)
        row(1)
        assertNotNull(Screens.dialog())
        Screens.dialog()!!.dismiss()
        Screens.tap(group, "全部")
        // Back on the all filter, row 1 opens the exam intro.
        row(1)
        val intro = Screens.next(group)!!.get()
        assertEquals("com.lorlezo.module_tiku.activity.FindExamIntroduceActivity", intro.javaClass.name)
        Screens.tap(intro, "开始考试")
        val exam = Screens.next(intro)!!.get()
        Screens.tap(exam, "C. 排尿反射")
        exam.onBackPressed()
        Screens.settle()
        tapDialog("交卷")

        // Row 1 now opens the result page with score 2 and a retake button.
        row(1)
        val done = Screens.next(group)!!.get()
        assertTrue(Screens.texts(done).toString(), Screens.texts(done).containsAll(listOf("我的成绩：2分", "再考一次")))
        Screens.tap(done, "查看解析")
        assertTrue(Screens.texts(Screens.next(done)!!.get()).any { "您对 1 题" in it })
        Screens.tap(done, "排行榜")
        val rank = Screens.texts(Screens.next(done)!!.get())
        // The rank page puts this user second with 2 points.
        assertTrue(rank.toString(), rank.containsAll(listOf("我的排名：第2名", "得分：2")))
    }

    @Test
    fun j28_aBooksWrongQuestionsAreExported_wrongExportStaysLocked() {
        Exam.start()
        // A wrong mark for bq3 gives chapter one, and not chapter two, a wrong question.
        Store.insert("practice_wrong", com.google.gson.JsonObject().apply { addProperty("user", "1"); addProperty("app_type", "xizong"); addProperty("question_id", "bq3") })
        val book = Screens.open("/online/BookDetailsActivity", bundleOf("book_id" to "b1", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        Exam.tap(book, R.id.xll_wrong)
        val chapters = Screens.next(book)!!.get()
        assertTrue(Screens.texts(chapters).contains("第一章 物质代谢"))
        assertFalse(Screens.texts(chapters).contains("第二章 激素"))
        // Exporting with no chapter ticked is refused, and rl_check ticks one.
        Exam.tap(chapters, R.id.att_w_export)
        Exam.tap(chapters, R.id.ll_export)
        assertEquals("请勾选要导出的章节", Screens.toast())
        Exam.tap(chapters, R.id.rl_check)
        Exam.tap(chapters, R.id.ll_export)
        val export = Screens.next(chapters)!!.get()
        assertTrue(export is ExportQuestionActivity)
        Screens.tap(export, "立即导出")
        Screens.settle(3000)
        // At this point there is exactly one export job from the book tab, for user 1, titled with
        // the chapter and PDF.
        val job = Store.table("exam_exports").single { it.str("tab") == "book" }
        assertEquals("1", job.str("user"))
        assertEquals("生化-第一章 物质代谢（PDF）", job.str("title"))
        // The PDF's shared uri is kept, and the Word export that follows shares a second file.
        val pdf = Screens.shared(export)!!
        Screens.tap(export, "Word")
        Screens.tap(export, "立即导出")
        Screens.settle(3000)
        val file = export.contentResolver.openInputStream(pdf)!!.reader().readText()
        // The PDF, read after the Word export, starts with the job title, holds a question text
        // from chapter one and none from another chapter, and ends in .pdf, while the latest share
        // ends in .docx.
        assertTrue(file, file.startsWith(job.str("title")) && "DNA复制的方式是" in file && "三羧酸循环" !in file && pdf.path!!.endsWith(".pdf") && Screens.shared(export)!!.path!!.endsWith(".docx"))

        // Without the export feature, the chapter-tab export shows an offer dialog, and the count
        // of export jobs stays at the two made above.
        val wrong = Screens.open("/online/ExportQuestionActivity", bundleOf("app_id" to "westernmd_1011", "app_type" to "xizong", "tab_key" to "chapter",
            "tab_name" to "章节练习", "chapter_id" to "1", "from_type_" to 0)).get()
        Screens.tap(wrong, "立即开通【导出】功能")
        assertNotNull(Screens.dialog())
        assertEquals(2, Store.table("exam_exports").size)
    }

    @Test
    fun j29_bookFromListOpensItsChaptersAndEnteredAnswersAreStored() {
        Exam.start()
        val list = Screens.open("/online/BookListActivity", bundleOf("app_id" to "westernmd_1011", "app_type" to "xizong", "form_type" to 1005)).get()
        // A book from the list leads to its chapters, and a section within them leads to answer
        // entry.
        Screens.tap(list, "生物化学模拟考场")
        val chapters = Screens.next(list)!!.get()
        assertTrue(chapters is BookChaptersActivity)
        Screens.tap(chapters, "第一章 物质代谢")
        Screens.tap(chapters, "第一节 糖代谢")
        val enter = Screens.next(chapters)!!.get()
        assertTrue(enter is EnterTheAnswerActivity)
        Exam.tap(enter, R.id.btn_to_activate)
        // Saving with nothing entered is refused.
        assertEquals("请录入答案", Screens.toast())
        Screens.tap(enter, "展开题目")
        // Collects every rv_option grid in view order once the questions are expanded.
        val grids = ArrayList<RecyclerView>()
        fun walk(v: android.view.View) {
            if (v.id == R.id.rv_option && v is RecyclerView) grids += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(enter.window.decorView)
        // Option 0 of the first grid answers bq1 with A.
        Screens.tap(grids[0].findViewHolderForAdapterPosition(0)!!.itemView)
        Exam.tap(enter, R.id.btn_to_activate)
        // There is exactly one bq answer row for user 1 (bq1, A, is_right 0), and bq1 also goes
        // into the wrong book.
        assertEquals(listOf(Triple("bq1", "A", "0")), Store.table("tiku_user_answers").filter { it.str("user") == "1" && it.str("question_id").startsWith("bq") }
            .map { Triple(it.str("question_id"), it.str("answer"), it.str("is_right")) })
        val cardScreen = Screens.next(enter)!!.get()
        val card = Screens.texts(cardScreen)
        assertTrue(card.toString(), card.any { it.startsWith("当前共2题") })
        assertTrue(Store.table("practice_wrong").any { it.str("user") == "1" && it.str("question_id") == "bq1" })
        Exam.tap(cardScreen, R.id.rl_wrong)
        // The card's wrong entry opens the wrong-question book.
        assertTrue(Screens.texts(Screens.next(cardScreen)!!.get()).contains("错题本"))
    }

    @Test
    fun j31_cheatSheetChapterIsStudiedCountsInTheProgressAndTakesAnIdea() {
        Exam.start()
        val sheet = Screens.open("/online/SCSheetActivity", bundleOf("sheet_id" to "s110", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        // Progress is 0 of 3 sections before any chapter is opened, and opening one raises it to
        // 1.
        assertTrue("学习进度：0 /3 小节" in Screens.texts(sheet))
        Screens.tap(sheet, "第一章 糖代谢")
        val q = Screens.next(sheet)!!.get()
        assertTrue("第一章 糖代谢" in Screens.texts(q))
        // This is the first content line of the chapter list; long-pressing it offers the
        // write-idea action.
        val line = q.findViewById<RecyclerView>(R.id.rv_c_s_q).findViewById<android.widget.TextView>(R.id.tv_i_c_s_q_content)
        assertTrue(line.text.isNotBlank())
        Exam.longPress(line)
        tapDialog("写想法")
        Screens.dialog()!!.window!!.decorView.findViewById<EditText>(com.lorlezo.lib_model.R.id.et_comment).setText("先记住限速酶")
        tapDialog("发布")
        // There is one idea row for user 1, holding the typed text.
        assertEquals("先记住限速酶", Store.table("exam_cs_ideas").single { it.str("user") == "1" }.str("content"))
        val again = Screens.open("/online/SCSheetActivity", bundleOf("sheet_id" to "s110", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        assertTrue("学习进度：1 /3 小节" in Screens.texts(again))
        Screens.tap(again, "第一章 糖代谢")
        val q2 = Screens.next(again)!!.get()
        // The chapter shows its idea count, which leads to a page listing the idea.
        Screens.tap(q2, "本节共 1 条想法")
        val ideas = Screens.texts(Screens.next(q2)!!.get())
        assertTrue(ideas.toString(), "先记住限速酶" in ideas && ideas.any { "共 1 条" in it })
        Screens.tap(again, "我的想法")
        Screens.settle()
        val mine = Screens.texts(again)
        // My ideas shows the text and a time shaped as a four-digit year, then two-digit month,
        // day, hour and minute.
        assertTrue(mine.toString(), "先记住限速酶" in mine && mine.any { Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}").matches(it) })
        Exam.tap(again, R.id.ll_title_search)
        val search = Screens.next(again)!!.get()
        // Searching 是 finds a line about fatty acids and none about the cell membrane.
        search.findViewById<androidx.appcompat.widget.SearchView>(R.id.search_view).setQuery("是", false)
        Exam.tap(search, R.id.rl_search)
        val found = Screens.texts(search)
        assertTrue(found.toString(), found.any { "脂肪酸" in it } && found.none { "细胞膜" in it })

        // Sheet s111 is locked, so its search offers the unlock choices instead.
        val locked = Screens.open("/online/SCSheetActivity", bundleOf("sheet_id" to "s111", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        Exam.tap(locked, R.id.ll_title_search)
        Screens.settle()
        assertTrue(Screens.texts(Screens.dialog()!!.window!!.decorView).containsAll(listOf("选择解锁方式", "分享解锁")))
    }

    @Test
    fun j32_englishWordFoundBySearchIsStudiedAndReStudyNeedsAChoice() {
        Exam.start()
        val ids = bundleOf("sheet_id" to "e1", "app_id" to "westernmd_1011", "app_type" to "xizong")
        val sheet = Screens.open("/on/ESActivity", ids).get()
        // Study progress counts words out of 5 and is at 0 before any study.
        assertTrue("学习进度：0 /5词" in Screens.texts(sheet))
        Exam.tap(sheet, R.id.xrl_e_s_search)
        val search = Screens.next(sheet)!!.get()
        // A search with no query is refused.
        Exam.tap(search, R.id.rl_search)
        assertEquals("请输入要搜索的内容", Screens.toast())
        search.findViewById<androidx.appcompat.widget.SearchView>(R.id.search_view).setQuery("aband", false)
        Exam.tap(search, R.id.rl_search)
        Screens.tap(search, "abandon")
        val word = Screens.next(search)!!.get()
        // Marking abandon wrong and collecting it counts it as studied, so progress reads 1 of 5
        // on reopening.
        Exam.tap(word, R.id.rb_answer_wrong)
        Exam.tap(word, R.id.ll_e_x_s_coll)
        Exam.tap(word, R.id.iv_e_q_back)
        val again = Screens.open("/on/ESActivity", ids).get()
        assertTrue("学习进度：1 /5词" in Screens.texts(again))

        val glossary = Screens.open("/on/EGActivity", ids).get()
        Exam.tap(glossary, R.id.tv_e_g_again)
        // Again with nothing selected is refused; the expected toast ends with a space, and the
        // match must be exact.
        assertEquals("请先勾选想要重学的内容 ", Screens.toast())
        // Enters re-learn mode, selects all and confirms in the dialog.
        Exam.tap(glossary, R.id.tv_e_g_re_learn)
        Exam.tap(glossary, R.id.rl_e_g_all)
        Exam.tap(glossary, R.id.tv_e_g_again)
        tapDialog("重学")
        val after = Screens.open("/on/ESActivity", ids).get()
        // Re-learning resets progress to 0 of 5, while the sentence and new-word lists still hold
        // one item each.
        assertTrue(Screens.texts(after).containsAll(listOf("学习进度：0 /5词", "共 1 句")))
        Exam.tap(after, R.id.xll_e_new_word)
        assertTrue("共 1 词" in Screens.texts(Screens.next(after)!!.get()))
    }

    @Test
    fun j33_highClassIsLockedUntilBoughtThenHomeworkIsSubmitted() {
        Exam.start()
        val locked = Screens.open("/online/HighClassActivity", bundleOf("class_id" to "hc1", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        // In the locked class, the history entry leads to the shop page with the class price, and
        // the history page hides the homework.
        Exam.tap(locked, R.id.ll_to_history)
        val shop = Screens.texts(Screens.next(locked)!!.get())
        assertTrue(shop.toString(), shop.containsAll(listOf("高会冲刺班", "立即购买 ¥1680")))
        val history = Screens.open("/online/HighHistoryActivity", bundleOf("group_id" to "c1", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        assertFalse("第一次作业" in Screens.texts(history))

        // A paid order for goods 1005 by user 1 unlocks the class.
        Store.insert("shop_orders", com.google.gson.JsonObject().apply { addProperty("user", "1"); addProperty("goods_id", "1005"); addProperty("pay_status", "1") })
        val open = Screens.open("/online/HighClassActivity", bundleOf("class_id" to "hc1", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        assertTrue("第一次作业" in Screens.texts(open))
        Exam.tap(open, R.id.ll_z_y_top)
        val work = Screens.next(open)!!.get()
        assertTrue(work is HighSubmitWorkActivity)
        val answer = work.findViewById<EditText>(R.id.et_work_answer)
        answer.setText("糖")
        Exam.tap(work, R.id.rb_submit)
        // A one-character answer is under the 3-character minimum; the longer answer is stored for
        // user 1.
        assertEquals("答案不能少于3个字", Screens.toast())
        answer.setText("糖酵解在胞质中进行，净生成2分子ATP")
        Exam.tap(work, R.id.rb_submit)
        assertEquals("糖酵解在胞质中进行，净生成2分子ATP", Store.table("exam_hc_works").single { it.str("user") == "1" }.str("answer"))
    }

    @Test
    fun j34_profileTakesTheChosenSchoolAndAnEmployerIsRequired() {
        Exam.start()
        val edit = Screens.open(EditUserInfoActivity::class.java).get()
        Exam.tap(edit, com.lorlezo.module_my.R.id.edit_user_info_colleges_layout)
        // The edit screen starts the school picker for a result.
        val req = shadowOf(edit).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val pick = Screens.open(Class.forName(req.intent.component!!.className) as Class<Activity>, req.intent).get()
        assertTrue(pick is SelectSchoolActivity)
        tapDialog("本科")
        Screens.tap(pick, "北京大学")
        // The picker sets result code 200, but a screen opened through its own controller does not
        // pass that back, so receiveResult hands the result to edit.
        assertEquals(200, shadowOf(pick).resultCode)
        shadowOf(edit).receiveResult(req.intent, 200, shadowOf(pick).resultIntent)
        Screens.settle()
        assertTrue("北京大学" in Screens.texts(edit))
        // The chosen school is also kept in UserUtils.
        assertEquals("北京大学", UserUtils.getUserCollegesName())

        // An empty employer name cannot be saved.
        val employer = Screens.open("/online/EmployerActivity", bundleOf("employer_name" to "")).get()
        Screens.tap(employer, "保存")
        assertEquals("请输入工作单位", Screens.toast())
    }

    @Test
    fun j21_aLockedPaperOffersItsShareUnlock() {
        Exam.start("clinic_2011", "linchuang")
        // Opens the dialogue home directly with the clinic bank and the man_machine tab.
        val mmt = Screens.open("/online/MMTHActivity", bundleOf("app_id" to "clinic_2011", "app_type" to "linchuang", "tab_key" to "man_machine", "tab_type" to "8")).get()
        Screens.tap(mmt, "人机对话模拟卷（二）")
        // Share unlock through the "微信好友" target writes no unlock row for mmt2.
        tapDialog("分享解锁")
        tapDialog("微信好友")
        assertTrue(Store.table("exam_unlocks").none { it.str("sheet_id") == "mmt2" })
    }
}
