package com.lorlezo.module_tiku_online

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import io.reactivex.Observable
import org.robolectric.shadows.ShadowToast
import server.Store
import server.str

/** Sign-in, the bank's home (which stores the bank's tabs), marks made as the question page makes them, taps on shown texts. */
object Practice {
    const val APP_ID = "westernmd_1011"
    const val APP_TYPE = "xizong"
    val user get() = UserUtils.getUserIDByAppId(APP_ID)
    private val model get() = AllModelSingleton.getTiKuLineModel()

    fun start(): Activity {
        RestartUtils.getInstance().appStatus = 2
        TestAccounts.login()
        TestAccounts.chooseBank(APP_ID, APP_TYPE)
        return home()
    }

    /** The demo user's seeded paid order of 西医综合题库·基础版 (goods 1001), which the locked chapter 102 offers; unpaid when not [yes]. */
    fun paid(yes: Boolean) = Store.find("shop_orders", "100001", "orderid")!!.addProperty("pay_status", if (yes) "1" else "0")

    fun home(): Activity = Screens.open("/app/HomePageActivity").get().also { Screens.settle(2000) }

    /** Taps [text] on a new home screen and returns the screen it opens. */
    fun fromHome(text: String): Activity = home().let { h -> Screens.tap(h, text); Screens.next(h)!!.get() }

    private fun <T> run(o: Observable<T>) { o.blockingFirst() }

    /** The option reading [option] shows the exam's selected mark. */
    fun ticked(a: Activity, option: String) = org.robolectric.Shadows.shadowOf((Screens.find(a.window.decorView, option)!!.parent as View)
        .findViewById<View>(R.id.item_img_select).background).createdFromResId == R.drawable.icon_options_select_yes_1

    /** A comment written on a question and collected, as the question's comment list does it. */
    fun collectComment(qid: String, text: String) {
        val comments = AllModelSingleton.getCommentModel()
        run(comments.addComment(user, APP_ID, APP_TYPE, qid, text, "", "chapter", "", ""))
        val id = Store.table("forum_comments").last { it.str("content") == text }.str("comment_id")
        run(comments.collComment(user, APP_ID, APP_TYPE, "chapter", id, qid))
    }
    fun cut(qid: String, chapter: String) = run(model.cutQuestion(chapter, qid, "chapter", user, APP_ID, APP_TYPE))

    /** An answer as the question page keeps it (answer cache, one row a question) and hands it on (server, the day's tables). */
    fun answer(qid: String, right: String, chapter: String, parent: String, given: String) {
        val dao = SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao
        val row = dao.loadAll().firstOrNull { it.question_id == qid } ?: OnlineUserAnswerCacheBean()
        dao.insertOrReplace(row.apply {
            question_id = qid; question_ti_type = APP_TYPE; app_type = APP_TYPE; dbType = APP_TYPE; app_id = APP_ID; user_id = user
            right_answer = right; user_answer = given; answer = given; temp_answer = null; is_right = if (given == right) "1" else "0"; tab_key = "chapter"; tab_type = "4"
            chapter_id = chapter; chapter_parent_id = parent; ctime = (System.currentTimeMillis() / 1000).toString()
        })
        var done: Boolean? = null
        SubmitAnswerHelper.submitUserAnswer(APP_ID, APP_TYPE, user, "chapter", "4", chapter, parent, "", "") { ok, _ -> done = ok }
        val end = System.currentTimeMillis() + 5000
        while (done == null && System.currentTimeMillis() < end) Screens.settle(100)
        check(done == true) { "the answer was not handed on" }
    }

    fun edit(root: View): android.widget.EditText = root as? android.widget.EditText
        ?: (0 until ((root as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { i -> runCatching { edit((root as ViewGroup).getChildAt(i)) }.getOrNull() }
        ?: error("no field")

    fun tap(a: Activity, id: Int) = tap(a.window.decorView, id)
    fun tap(root: View, id: Int) = Screens.tap(root.findViewById<View>(id))
}
