package com.lorlezo.module_tiku_online

import android.app.Activity
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lorlezo.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import server.Store
import server.str
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PracticeJobsTest {
    private fun shows(a: Activity, text: String) = Screens.texts(a).any { it.contains(text) }
    private fun dialogView() = Screens.dialog()!!.window!!.decorView

    /** Signs in, searches the bank from the home and opens the first question found, as the search does. */
    private fun openQuestion(word: String): Activity {
        val home = Practice.start()
        Practice.tap(home, R.id.ll_q_home_search)
        val search = Screens.next(home)!!.get()
        search.findViewById<EditText>(R.id.et_search).setText(word)
        Practice.tap(search, R.id.tv_search)
        Practice.tap(search, R.id.item_layout)
        return Screens.next(search)!!.get()
    }

    /** The home search bar opens the search; an empty search is refused, words find the question (one of the locked chapter 102 only
     *  once its goods is paid), a fill-in hit opens. */
    @Test
    fun searchFindsQuestionsOfTheBank() {
        val home = Practice.start()
        Practice.tap(home, R.id.ll_q_home_search)
        val search = Screens.next(home)!!.get()
        Practice.tap(search, R.id.tv_search)
        assertEquals("请输入要搜索的内容", Screens.toast())
        Practice.paid(false)
        search.findViewById<EditText>(R.id.et_search).setText("多肽链")
        Practice.tap(search, R.id.tv_search)
        assertFalse(shows(search, "蛋白质的一级结构指的是"))
        Practice.paid(true)
        Practice.tap(search, R.id.tv_search)
        assertTrue(Screens.texts(search).toString(), shows(search, "蛋白质的一级结构指的是"))
        search.findViewById<EditText>(R.id.et_search).setText("血液")
        Practice.tap(search, R.id.tv_search)
        assertTrue(Screens.texts(search).toString(), shows(search, "血液由血细胞和____组成。"))
        assertFalse(shows(search, "维持细胞内外钠"))
        Practice.tap(search, R.id.item_layout)
        val question = Screens.next(search)!!.get()
        assertTrue(Screens.texts(question).toString(), shows(question, "填空题"))
    }

    /** Questions cut on the question page are listed by chapter; moved back to the bank they leave the list. */
    @Test
    fun cutQuestionsAreListedAndMovedBack() {
        val home = Practice.start()
        Practice.cut("3", "1012")
        Screens.tap((home.findViewById<ViewGroup>(com.lorlezo.lorlezo.R.id.commonTabLayout).getChildAt(0) as ViewGroup).getChildAt(4))
        Screens.tap(home, "我的已斩题目")
        val cut = Screens.next(home)!!.get()
        assertTrue(Screens.texts(cut).toString(), shows(cut, "第二节 血液"))
        Screens.tap(cut, "第二节 血液")
        val list = Screens.next(cut)!!.get()
        assertTrue(Screens.texts(list).toString(), shows(list, "血液由血细胞和"))
        Screens.tap(list, "编辑")
        Practice.tap(list, R.id.tv_sure)
        assertEquals("请勾选想要移回题库的题目", Screens.toast())
        Practice.tap(list, R.id.rl_all)
        Practice.tap(list, R.id.tv_sure)
        assertFalse(shows(list, "血液由血细胞和"))
        val again = Screens.open("/online/CutQuestionActivity").get()
        assertFalse(Screens.texts(again).toString(), shows(again, "第二节 血液"))
    }

    /** A question collected on its page shows under its chapter in the favourites and opens in its answer card; a collected comment shows under its own tab. */
    @Test
    fun favouritesListCollectedQuestionsByChapter() {
        Practice.tap(openQuestion("钠"), R.id.ll_collect)
        assertEquals("收藏成功", Screens.toast())
        Practice.collectComment("2", "主动转运耗能")
        val coll = Practice.fromHome("收藏")
        assertTrue(Screens.texts(coll).toString(), shows(coll, "第一节 细胞的基本功能"))
        Screens.tap(coll, "第一节 细胞的基本功能")
        val card = Screens.next(coll)!!.get()
        assertTrue(Screens.texts(card).toString(), shows(card, "当前共1题，对0题，错0题，未做1题"))
        Screens.tap(coll, "收藏的评论")
        Screens.settle()
        assertTrue(Screens.texts(coll).toString(), shows(coll, "1条 >"))
    }

    /** A note written on a question (found by search) shows by chapter and by time; it is edited and deleted from the list. */
    @Test
    fun notesAreWrittenBrowsedEditedAndDeleted() {
        val question = openQuestion("钠")
        Screens.tap(question, "B. 钠钾泵的主动转运")
        Screens.tap(question, "提交答案")
        assertTrue(Screens.texts(question).toString(), Screens.texts(question).any { Regex("^本人作答[1-9]\\d*次，对[1-9]").containsMatchIn(it) })
        Practice.tap(question, R.id.ll_note)
        dialogView().findViewById<EditText>(com.lorlezo.lib_model.R.id.et_comment).setText("钠泵耗能")
        Screens.tap(dialogView().findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_send))
        val notes = Practice.fromHome("笔记")
        Screens.tap(notes, "第一节 细胞的基本功能")
        val list = Screens.next(notes)!!.get()
        assertTrue(Screens.texts(list).toString(), shows(list, "钠泵耗能"))
        Practice.tap(list, R.id.tv_edit)
        dialogView().findViewById<EditText>(com.lorlezo.lib_model.R.id.et_comment).setText("钠泵耗能量")
        Screens.tap(dialogView().findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_send))
        assertTrue(Screens.texts(list).toString(), shows(list, "钠泵耗能量"))
        Screens.tap(notes, "按时间")
        val byTime = Screens.next(notes)!!.get()
        assertTrue(Screens.texts(byTime).toString(), shows(byTime, "钠泵耗能量"))
        Practice.tap(byTime, R.id.tv_delete)
        Screens.tap(dialogView(), "删除")
        assertFalse(shows(byTime, "钠泵耗能量"))
        assertTrue(Store.table("practice_notes").none { it.str("content").startsWith("钠泵耗能") })
    }

    /** A wrong answer puts the question in the wrong book and the day's wrong questions; with "remove after 1 right" set, a right answer takes it out. */
    @Test
    fun wrongBookListsWrongQuestionsAndStoresTheRemoveSetting() {
        Practice.start()
        Practice.answer("2", "A,C", "1011", "101", "D")
        val wrong = Practice.fromHome("错题本")
        assertTrue(Screens.texts(wrong).toString(), shows(wrong, "第一章 生理学"))
        assertTrue(shows(wrong, "做对不移出"))
        Practice.tap(wrong, R.id.cv_wrong_remove)
        Screens.tap(dialogView().findViewById<View>(com.lorlezo.lib_model.R.id.ll_count_1))
        assertTrue(Screens.texts(wrong).toString(), shows(wrong, "做对 1 次移出"))
        assertEquals("1", Store.table("practice_settings").first { it.str("user") == "1" }.str("remove_status"))
        Practice.tap(wrong, R.id.ll_wrong_num)
        val day = Screens.next(wrong)!!.get()
        assertEquals(listOf("今日错题", "章节练习", "1"), Screens.texts(day))
        Screens.settle(1100)
        Practice.answer("2", "A,C", "1011", "101", "A,C")
        val after = Screens.open("/online/WrongQuestionActivity").get()
        assertFalse(Screens.texts(after).toString(), shows(after, "第一章 生理学"))
    }

    /** Random practice is configured (a subject is required; the locked 生物化学 is picked once its goods is paid) and generated into its answer card; questions answered from the card show
     *  answered on it and again when the paper is resumed from the history, where it is renamed and deleted; a paper of a
     *  custom count (typed in the dialog's field) taken as an exam runs on its clock and ends, after 交卷, on its score; 再来一组 starts a new timed paper,
     *  which, left by back after one answer, offers 交卷 / 直接退出; 直接退出 keeps it unfinished in the history, and reopened from there it shows that answer ticked;
     *  handed in then, that answer counts once. */
    @Test
    fun randomPracticeIsGeneratedAnsweredResumedRenamedAndDeleted() {
        Practice.paid(true)
        val home = Practice.start()
        Screens.tap(home, "随机刷题")
        Practice.tap(home, R.id.iv_step)
        val random = Screens.next(home)!!.get()
        Practice.tap(random, R.id.rb_select_top)
        assertEquals("请选择学科章节", Screens.toast())
        Screens.tap(random, "生物化学")
        assertEquals(0xFF3982F7.toInt(), Screens.find(random.window.decorView, "生物化学")!!.currentTextColor)
        Screens.tap(random, "生物化学")
        Screens.tap(random, "生理学")
        val picked = Screens.find(random.window.decorView, "生理学")!!
        assertEquals(0xFF3982F7.toInt(), picked.currentTextColor)
        assertTrue((picked.parent as View).background.current.constantState != (Screens.find(random.window.decorView, "生物化学")!!.parent as View).background.current.constantState)
        Practice.tap(random, R.id.rb_select_top)
        val cardScreen = Screens.next(random, 10000)!!
        val card = cardScreen.get()
        assertTrue(Screens.texts(card).toString(), shows(card, "当前共4题，对0题，错0题，未做4题"))
        fun answer(qid: String, vararg options: String) {
            Screens.tap(card, (QuestionConstants.getQuestionList().indexOfFirst { it.question_id == qid } + 1).toString())
            val det = Screens.next(card)!!.get()
            cardScreen.pause()
            options.forEach { Screens.tap(det, it) }
            Screens.tap(det, "提交答案")
            det.onBackPressed()
            Screens.settle()
            assertTrue(det.isFinishing)
            cardScreen.resume()
            Screens.settle()
        }
        answer("1", "B. 钠钾泵的主动转运")
        answer("2", "A. 钠钾泵", "C. 钙泵")
        assertTrue(Screens.texts(card).toString(), shows(card, "当前共4题，对2题，错0题，未做2题"))
        card.onBackPressed()
        Screens.settle()
        assertTrue(card.isFinishing)
        Practice.tap(random, R.id.tv_history)
        val history = Screens.next(random)!!.get()
        assertTrue(Screens.texts(history).toString(), shows(history, "章节练习_15题"))
        Screens.tap(history, "练习")
        val again = Screens.next(history)!!.get()
        assertTrue(Screens.texts(again).toString(), shows(again, "当前共4题，对2题，错0题，未做2题"))
        again.onBackPressed()
        Screens.settle()
        Practice.tap(history, R.id.tv_history_edit)
        Practice.tap(history, R.id.rb_history_edit_name)
        val field = Practice.edit(dialogView())
        assertTrue(field.isShown && field.text.toString() == "章节练习_15题" && field.width * 2 > history.window.decorView.width)
        field.setText("生理随机卷")
        Practice.tap(dialogView(), com.lorlezo.lib_model.R.id.dialog_sure)
        assertTrue(Screens.texts(history).toString(), shows(history, "生理随机卷"))
        Screens.tap(history, "删除")
        assertEquals("请勾选想要删除的试卷", Screens.toast())
        Practice.tap(history, R.id.rl_history_all)
        Practice.tap(history, R.id.tv_history_delete)
        Screens.tap(dialogView(), "删除")
        assertFalse(shows(history, "生理随机卷"))
        assertTrue(Store.table("practice_random").isEmpty())
        history.onBackPressed()
        Screens.settle()
        Screens.tap(random, "自定义")
        val num = Practice.edit(dialogView())
        assertTrue(num.isShown && num.width > 0 && num.hasFocus())
        num.setText("99999999999")
        Practice.tap(dialogView(), com.lorlezo.lib_model.R.id.dialog_sure)
        assertEquals("请输入小于200的数字", Screens.toast())
        num.setText("4")
        Practice.tap(dialogView(), com.lorlezo.lib_model.R.id.dialog_sure)
        Screens.tap(random, "考试")
        Practice.tap(random, R.id.rb_select_top)
        val exam = Screens.next(random, 10000)!!.get()
        fun clock(a: Activity) = a.findViewById<TextView>(R.id.tv_exam_time).also { assertTrue(it.text.toString(), it.isShown && it.width > 0 && it.text.toString() != "00:00") }
        clock(exam)
        Screens.tap(exam, "交卷")
        Screens.tap(dialogView(), "交卷")
        val review = Screens.next(exam)!!.get()
        assertTrue(Screens.texts(review).toString(), shows(review, "本次考试共 4 题，您对 0 题，错 0 题，未做 4 题"))
        Screens.tap(review, "再来一组")
        val paper = Screens.next(review, 10000)!!.get()
        clock(paper)
        paper.findViewById<ViewPager>(R.id.view_pager).currentItem = QuestionConstants.getQuestionList().indexOfFirst { it.question_id == "1" }
        Screens.settle()
        fun answersOfQ1() = Store.table("tiku_user_answers").count { it.str("question_id") == "1" }
        val before = answersOfQ1()
        Screens.tap(paper, "B. 钠钾泵的主动转运")
        paper.onBackPressed()
        Screens.settle()
        assertTrue(Screens.texts(dialogView()).toString(), Screens.texts(dialogView()).containsAll(listOf("已做1题，共4题", "交卷", "直接退出")))
        Screens.tap(dialogView(), "直接退出")
        assertTrue(paper.isFinishing)
        Practice.tap(random, R.id.tv_history)
        val left = Screens.next(random)!!.get()
        assertTrue(Screens.texts(left).toString(), shows(left, "未交卷"))
        Screens.tap(left, "未交卷")
        val resumed = Screens.next(left, 10000)!!.get()
        resumed.findViewById<ViewPager>(R.id.view_pager).currentItem = QuestionConstants.getQuestionList().indexOfFirst { it.question_id == "1" }
        Screens.settle()
        assertTrue(Practice.ticked(resumed, "B. 钠钾泵的主动转运"))
        resumed.onBackPressed()
        Screens.settle()
        Screens.tap(dialogView(), "交卷")
        Screens.settle()
        assertEquals(before + 1, answersOfQ1())
    }

    /** A test-centre chapter opens its points' card; a point shows its real questions, is collected and read aloud. */
    @Test
    fun testCentrePointIsStudiedCollectedAndReadAloud() {
        val home = Practice.start()
        Store.table("forum_comments").add(com.google.gson.JsonObject().apply {
            listOf("comment_id" to "tc8", "kind" to "sheet_question", "target" to "tc1", "parent_id" to "0", "user" to "7", "content" to "好考点", "ctime" to "1718000000")
                .forEach { (k, v) -> addProperty(k, v) } })
        Screens.tap(home, "考点")
        Practice.tap(home, R.id.iv_test_icon)
        val sheetScreen = Screens.next(home)!!
        val sheet = sheetScreen.get()
        Screens.tap(sheet, "第一章 生理学")
        val cardScreen = Screens.next(sheet)!!
        val card = cardScreen.get()
        assertTrue(Screens.texts(card).toString(), shows(card, "当前共3个考点，已看0个"))
        Screens.tap(card, "1")
        val point = Screens.next(card)!!.get()
        sheetScreen.pause().stop(); cardScreen.pause().stop()
        assertTrue(Screens.texts(point).toString(), shows(point, "物质的跨膜转运") && shows(point, "该考点对应真题共2道") && shows(point, "1条评论"))
        Practice.tap(point, R.id.ll_collect)
        assertTrue(Store.table("practice_collect").any { it.str("question_id") == "tc1" })
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA)
        Practice.tap(point, R.id.ll_audio_1)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Robolectric's engine does not report its start by itself.
        if (tts.spokenTextList.isEmpty()) { tts.onInitListener.onInit(TextToSpeech.SUCCESS); Screens.settle() }
        assertTrue(tts.spokenTextList.toString(), tts.spokenTextList.any { it.startsWith("物质的跨膜转运...钠钾泵每分解一分子ATP") })
    }
}
