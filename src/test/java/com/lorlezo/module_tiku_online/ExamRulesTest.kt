/*
 * Checks two exam rules under Robolectric: a locked man-machine paper refuses its questions while
 * an open one returns four, and a user who has exported three times in a day is refused a fourth.
 * Each test first signs in and picks a bank through Exam.start.
 */
package com.lorlezo.module_tiku_online

import androidx.core.os.bundleOf
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lorlezo.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Store

/** The rules the jobs rest on (paper lock, daily export limit). */
@RunWith(RobolectricTestRunner::class)
class ExamRulesTest {
    @Test
    fun aLockedManMachinePaperServesNoQuestions() {
        Exam.start("clinic_2011", "linchuang")
        val model = AllModelSingleton.tiKuLineModel
        // runCatching turns the error that blockingFirst throws for the locked paper mmt2 into a
        // failed Result.
        assertTrue(runCatching { model.getManMachineQuestions("mmt2", "clinic_2011", "linchuang").blockingFirst() }.isFailure)
        assertEquals(4, model.getManMachineQuestions("mmt1", "clinic_2011", "linchuang").blockingFirst().size)
    }

    @Test
    fun afterThreeExportsTodayTheNextExportIsRefused() {
        Exam.start()
        // Seeds one wrong-answer row for user "1" before the export screens open.
        Store.insert("practice_wrong", com.google.gson.JsonObject().apply { addProperty("user", "1"); addProperty("question_id", "bq1") })
        val ids = arrayOf("app_id" to "westernmd_1011", "app_type" to "xizong")
        val book = Screens.open("/online/ExportQuestionActivity", bundleOf(*ids, "book_id" to "b1", "chapter_id" to "bc1", "tab_name" to "生化")).get()
        repeat(3) { Screens.tap(book, "立即导出") }
        // Each of the three taps must store one row, so the daily count stands at three.
        assertEquals(3, Store.table("exam_exports").size)
        val wrong = Screens.open("/online/ExportQuestionActivity", bundleOf(*ids, "tab_key" to "chapter", "chapter_id" to "1", "from_type_" to 0)).get()
        // A fourth export, this time from the chapter wrong-question entry, must be refused with
        // the daily-limit toast.
        Screens.tap(wrong, "立即开通【导出】功能")
        assertEquals("您今日导出次数已达上限，请明日再来吧", Screens.toast())
    }
}
