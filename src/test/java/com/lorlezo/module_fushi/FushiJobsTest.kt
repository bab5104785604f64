/*
 * Drives the re-exam screens end to end under Robolectric: score entry and ranking, adjustment
 * intentions, the school list, and self-assessment. Each test signs in, grants storage and camera
 * permissions, and opens screens by route. It follows the intent each screen started through
 * Ui.started and open, and checks texts, toasts and server.Store rows. choosePlace fills the
 * school, hospital and major fields shared by the score form and the intention form. It hands the
 * picker a result directly instead of driving the picker screen.
 */
package com.lorlezo.module_fushi

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import com.lorlezo.module_find.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Store
import server.str
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FushiJobsTest {
    @Before
    fun signIn() {
        TestAccounts.login(); TestAccounts.chooseBank()
        // Storage and camera permissions are granted before each test, so picking an image or
        // taking a photo does not stop on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    }

    private fun texts(a: Activity) = Screens.texts(a)
    /**
     * The screen is rebuilt from the class named in the intent's component; this throws if the
     * intent is null or names no class.
     */
    private fun open(i: Intent?): Activity = Screens.open(Class.forName(i!!.component!!.className) as Class<Activity>, i).get()
    private fun click(a: Activity, id: Int) = Screens.tap(a.findViewById<View>(id))

    /** Picks school [id] through the school picker the form opened, then the first hospital and major offered. */
    private fun choosePlace(a: Activity, school: Int, hospital: Int, major: Int, id: String, name: String) {
        click(a, school)
        val picker = Ui.started(a)!!
        // The picker is not opened itself: result code 200 with school_id and school_name is
        // delivered straight to the form, and the settle then lets the form load that school's
        // hospitals and majors.
        shadowOf(a).receiveResult(picker, 200, Intent().putExtra("school_id", id).putExtra("school_name", name)); Screens.settle()
        // Only fields still empty are opened, and each one is accepted with the dialog's OK
        // button, so whatever option it offers first is taken.
        for (v in listOf(hospital, major)) if (a.findViewById<android.widget.TextView>(v).text.isEmpty()) {
            click(a, v); Screens.tap(Screens.dialog()!!.findViewById<View>(com.lorlezo.lib_model.R.id.dialog_select_date_ok))
        }
    }

    private fun confirm() = Screens.tap(Screens.dialog()!!.window!!.decorView, "确认")

    @Test
    fun j63_aSubmittedScoreIsRankedAndTheOtherRankingsStayLocked() {
        // User 1's earlier scores are removed so that the ranking reflects only this submission.
        Store.table("fushi_scores").removeIf { it.str("user") == "1" }
        val cj = Screens.open("/module_fushi/ChuShiCJActivity").get()
        Screens.tap(cj, "录入成绩，查看排名")
        val form = open(Ui.started(cj))
        click(form, R.id.rb_c_s_commit)
        assertEquals("请补全信息", Screens.toast())
        choosePlace(form, R.id.tv_c_s_school, R.id.tv_c_s_hospital, R.id.tv_c_s_major, "sc1", "北京大学")
        form.findViewById<EditText>(R.id.et_c_s_zhengzhi).setText("70")
        form.findViewById<EditText>(R.id.et_c_s_english).setText("75")
        form.findViewById<EditText>(R.id.et_c_s_zhuanye).setText("230")
        // The total shown is the sum of the three scores entered: 70 + 75 + 230 = 375.
        assertTrue(texts(form).contains("375"))
        click(form, R.id.iv_c_s_img)
        val img = File(RuntimeEnvironment.getApplication().cacheDir, "score.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // A 64-byte file holding the bytes 0 to 63 is returned to the form as the picked score
        // image, with RESULT_OK and the file's URI.
        shadowOf(form).receiveResult(Ui.started(form)!!, Activity.RESULT_OK, Intent().setData(Uri.fromFile(img))); Screens.settle()
        click(form, R.id.rb_c_s_commit)
        confirm()
        val rank = open(Ui.started(form))
        // The ranking must show the total, the chosen school, hospital and major, and the place 3
        // out of 6.
        assertTrue(texts(rank).toString(), texts(rank).containsAll(listOf("375分", "报考专业：北京大学·北京大学第一医院·内科学", "第3名/6")))
        Screens.tap(rank, "查看其他排名")
        val offer = Screens.dialog()!!.window!!.decorView
        assertTrue(Screens.texts(offer).toString(), Screens.texts(offer).containsAll(listOf("微信好友", "朋友圈", "QQ")))
        Screens.tap(offer, "微信好友")
        // Tapping a share option must not record an unlock of the other rankings.
        assertTrue(Store.table("chushi_unlocks").isEmpty())
    }

    @Test
    fun j64_anAdjustmentIntentionNeedsItsPlaceAndIsThenListed() {
        com.lorlezo.lib_model.model.AllModelSingleton.getTKUserModel().addRankingInfo("1", "sc1", "h1", "p1", "60", "60", "200", "320",
            "img", "1", "", "1", "1").blockingFirst()
        val list = Screens.open("/module_fushi/ChuShiMaterialListActivity", bundleOf("group_id" to "1")).get()
        Screens.tap(list, "+ 填写调剂意向")
        val form = open(Ui.started(list))
        click(form, R.id.rb_m_k_commit)
        assertEquals("请补全信息", Screens.toast())
        choosePlace(form, R.id.tv_m_k_school, R.id.tv_m_k_hospital, R.id.tv_m_k_major, "sc2", "清华大学")
        click(form, R.id.rb_m_k_commit)
        confirm()
        // The form closes after the confirm, and reopening the list must show the new intention.
        assertTrue(form.isFinishing)
        val again = Screens.open("/module_fushi/ChuShiMaterialListActivity", bundleOf("group_id" to "1")).get()
        assertTrue(texts(again).toString(), texts(again).any { it.contains("清华大学") })
    }

    @Test
    fun j65_aSchoolIsFoundByNameAndALockedOneOffersItsUnlock() {
        val list = Screens.open("/module_fushi/SchoolListActivity").get()
        list.findViewById<EditText>(R.id.et_search).setText("复旦")
        Screens.tap(list, "搜索")
        assertTrue(texts(list).toString(), texts(list).contains("复旦大学") && !texts(list).contains("北京大学"))
        Screens.tap(list, "复旦大学")
        // A locked school opens an unlock dialog instead of its detail screen.
        assertNotNull("the unlock offer", Screens.dialog())
        list.findViewById<EditText>(R.id.et_search).setText("北京")
        Screens.tap(list, "搜索")
        Screens.tap(list, "北京大学")
        val d = open(Ui.started(list))
        assertTrue(texts(d).toString(), texts(d).containsAll(listOf("院校招生详情", "北京大学，2025-10-01更新")))
    }

    @Test
    fun j66_anAssessmentIsScoredFromTheAnswers() {
        val list = Screens.open("/module_fushi/AssessPointsActivity", bundleOf("title" to "西医综合")).get()
        Screens.tap(list, "立即估分")
        val q = open(Ui.started(list))
        val rv = q.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_assess_points_q)
        // Each row is scrolled into view and allowed to settle first, because a view holder exists
        // only for rows that are laid out.
        fun item(pos: Int): View { rv.scrollToPosition(pos); Screens.settle(300); return rv.findViewHolderForAdapterPosition(pos)!!.itemView }
        val adapter = rv.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        // Question rows start after the adapter's header views, so row positions are offset by
        // headerLayoutCount.
        val first = adapter.headerLayoutCount
        item(first).findViewById<View>(R.id.xll_a_a_p_right).let(Screens::tap)
        item(first + 1).findViewById<View>(R.id.xll_a_a_p_wrong).let(Screens::tap)
        val own = item(first + 2).findViewById<EditText>(R.id.et_a_a_p_e_score)
        // 12 is above this question's full marks, so a toast refuses it; "." is entered next, and
        // then the valid 8.
        own.setText("12")
        assertEquals("自评分数不能超过满分哦", Screens.toast())
        own.setText(".")
        own.setText("8")
        // The commit button is on the first row of view type 2 after the three answered questions.
        val commit = (first + 3 until adapter.itemCount).first { adapter.getItemViewType(it) == 2 }
        item(commit).findViewById<View>(R.id.rb_a_a_p_c_commit).let(Screens::tap)
        val score = open(Ui.started(q))
        assertTrue(texts(score).toString(), texts(score).contains("9.5分"))
        // single also checks that exactly one answer row exists for sheet ap1, and its stored
        // score must match the 9.5 shown on screen.
        assertEquals("9.5", Store.table("fushi_assess_answers").single { it.str("sheet_id") == "ap1" }.str("score"))
        Screens.tap(score, "复试冲刺班")
        val goods = open(Ui.started(score))
        assertTrue(texts(goods).toString(), texts(goods).contains("西医综合精讲课"))
    }
}
