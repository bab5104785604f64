/*
 * Drives the forum screens end to end under Robolectric: boards and their editor, posts,
 * experience posts, search, user pages, comments, likes and reports. Each test signs in first,
 * opens a screen by its route or by tapping, and then acts through taps, typing and dialogs. It
 * checks what the screen shows and what the rows in the server.Store tables hold afterwards.
 * forumTab is shared by several tests: it opens home and selects the forum tab so that tab buttons
 * such as tv_send_circle and ll_title_right are on screen.
 */
package com.lorlezo.module_forum

import android.app.Activity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.lib_model.Acct
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.startedFromApp
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

/** Forum boards, posts, experience, search, user pages and comments. */
@RunWith(RobolectricTestRunner::class)
class ForumJobsTest {
    @Before
    fun signIn() {
        // appStatus is set before login so that sign-in runs with that app status already in
        // place.
        RestartUtils.getInstance().appStatus = 2
        // Login comes before chooseBank, and the order matters because the bank choice follows an
        // account that has signed in.
        TestAccounts.login(); TestAccounts.chooseBank()
    }

    /**
     * The !! throws when no dialog is showing, so call this only after the step that opens one.
     */
    private fun dialogView(id: Int) = Screens.dialog()!!.findViewById<TextView>(id)

    /** Home with its forum tab chosen, as the user taps it. */
    private fun forumTab(): Activity {
        val home = Screens.open("/app/HomePageActivity").get()
        val tabs = home.findViewById<CommonTabLayout>(com.lorlezo.lorlezo.R.id.commonTabLayout)
        // The tab buttons sit inside the layout's first child, and index 2 among them is the forum
        // tab; the settle afterwards lets the tab's content load before the texts are read.
        Screens.tap((tabs.getChildAt(0) as ViewGroup).getChildAt(2))
        Screens.settle(1000)
        return home
    }

    @Test
    fun j67_theForumTabShowsTheBoardsPosts() {
        val texts = Screens.texts(forumTab())
        assertTrue(texts.containsAll(listOf("论坛", "经验", "备考经验", "三轮复习时间表分享")))
        // The expected text is the timestamp 1718000000000 ms formatted as yyyy-MM-dd HH:mm in the
        // JVM default time zone, so the post's time has to be rendered in that same zone and
        // pattern.
        assertTrue(texts.toString(), texts.contains(SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(1718000000000))))

        // No screen opens the board editor: it is reached by its route. In edit mode a tapped board moves to the other boards.
        val edit = Screens.open("/module_forum/EditForumTabActivity", bundleOf("category_id" to "1")).get()
        Screens.tap(edit, "编辑")
        val mine = edit.findViewById<android.widget.GridView>(R.id.drag_GridView)
        // The cell at position 2 must be laid out and visible, otherwise the item click below
        // would act on a cell that has not been drawn.
        val cell = mine.getChildAt(2)
        assertTrue(cell.isShown && cell.width > 0 && cell.height > 0)
        // The position and the id are both 2, which matches the cell fetched above.
        mine.performItemClick(cell, 2, 2)
        // The main looper is advanced by one second so the move animation and the adapter updates
        // finish before the two grids are read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(Screens.texts(edit.findViewById<android.view.View>(R.id.grid_my)).contains("院校资讯"))
        assertTrue(!Screens.texts(mine).contains("院校资讯"))
    }

    @Test
    fun j68_myNewPostShowsWhenItWasPostedAndCanBeDeleted() {
        AllModelSingleton.getTiKuLineModel().addForumCircle("1", "11", "我的三轮复习计划与时间安排", "每天六小时，周末做一套模拟题。", "").blockingFirst()
        // This relies on the new post being appended as the last row of forum_posts.
        val id = server.Store.table("forum_posts").last().get("id").asString
        val page = Screens.open("/module_forum/ForumItemDetailsActivity", bundleOf("circle_id" to id)).get()
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        // The post time must read as "发布于" followed by today's date, so a post made just now shows
        // its date rather than some other form.
        assertTrue(Screens.texts(page).toString(), Screens.texts(page).any { it.contains("发布于$today") })
        Acct.click(page, R.id.ll_f_d_setting)
        // Screens.dialog() is read again before each tap: the first tap picks delete from the
        // settings dialog, and the second taps delete on whichever dialog is showing after that.
        Screens.tap(Screens.dialog()!!.window!!.decorView, "删除")
        Screens.tap(Screens.dialog()!!.window!!.decorView, "删除")
        assertTrue(server.Store.table("forum_posts").none { it.get("id").asString == id })
        assertTrue(page.isFinishing)
    }

    @Test
    fun j68_aLikeAndACommentOnAPostShowInItsDetail() {
        val page = Screens.open("/module_forum/ForumItemDetailsActivity", bundleOf("circle_id" to "502")).get()
        Acct.click(page, R.id.rl_digg_e)
        assertEquals("1", page.findViewById<TextView>(R.id.round_btn_digg_num).text.toString())
        Acct.click(page, R.id.lt_comment_experience)
        Screens.tap(dialogView(R.id.tv_send))
        // Sending an empty comment must be refused with a toast before any text is entered.
        assertEquals("评论内容不能为空", Screens.toast())
        Screens.dialog()!!.findViewById<EditText>(R.id.et_content).setText("我也是这样安排的")
        // This pause sits between the refused send and the real one.
        Screens.settle(700)
        Screens.tap(dialogView(R.id.tv_send))
        assertTrue(Screens.texts(page).contains("我也是这样安排的"))
        // Both checks are needed: the count must read one comment, and the empty-list text must be
        // gone.
        assertTrue(Screens.texts(page).toString(), Screens.texts(page).contains("共 1 条评论") && !Screens.texts(page).contains("暂无评论"))
    }

    @Test
    fun j69_aPostNeedsATitleOfTenCharactersThenIsPublishedOnItsBoard() {
        val home = forumTab()
        Acct.click(home, R.id.tv_send_circle)
        val page = startedFromApp()
        // "太短" has fewer than ten characters, so the send below must be refused with the
        // title-length toast.
        Acct.type(page, R.id.et_title, "太短")
        Acct.click(page, R.id.rb_send)
        assertEquals("标题太短了，至少要有10个字哦~", Screens.toast())
        Screens.settle(700)
        Acct.type(page, R.id.et_title, "我的三轮复习计划与时间安排")
        Acct.type(page, R.id.et_content, "每天六小时，周末做一套模拟题，晚上复盘错题。")
        Acct.click(page, R.id.rb_send)
        // After sending, a dialog asks for a board, and its first row is tapped;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // then throws.
        Screens.tap(Screens.dialog()!!.findViewById<RecyclerView>(R.id.rv_tab).findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(page.isFinishing)
        assertTrue(server.Store.table("forum_posts").any { it.get("title")?.asString == "我的三轮复习计划与时间安排" })
    }

    @Test
    fun j69_joiningATopicPostsOnItsBoardAndTopicsShowTheirTitleOnce() {
        val search = Screens.open("/module_forum/TopicSearchActivity", bundleOf("category_id" to "1")).get()
        Acct.type(search, R.id.et_content, "调剂")
        Acct.click(search, R.id.btn_search)
        assertTrue(Screens.texts(search).toString(), Screens.texts(search).contains("#调剂那些事#"))
        val topic = Screens.open("/module_forum/TopicDetailActivity", bundleOf("topic_id" to "201")).get()
        Screens.tap(topic, "参与话题")
        val page = startedFromApp()
        Acct.type(page, R.id.et_title, "我的备考计划：每天六小时")
        Acct.type(page, R.id.et_content, "早上背书，下午做题，晚上复盘错题。")
        Acct.click(page, R.id.rb_send)
        Screens.tap(Screens.dialog()!!.findViewById<RecyclerView>(R.id.rv_tab).findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(page.isFinishing)
        val post = server.Store.table("forum_posts").last()
        assertEquals(listOf("我的备考计划：每天六小时", "1", "11"), listOf("title", "category_parent_id", "category_id").map { post.get(it).asString })
    }

    @Test
    fun j70_aLockedExperiencePostOffersItsUnlockAndItsPageStaysLocked() {
        val page = Screens.open("/module_forum/ExperienceItemDetailsActivity", bundleOf("experience_id" to "403")).get()
        assertTrue("the unlock offer", Screens.dialog() != null)
        // The helper searches depth-first and returns the first WebView found in the view tree.
        fun web(v: android.view.View): android.webkit.WebView? = v as? android.webkit.WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        // The page's HTML is fetched again from the last URL the WebView loaded, so that URL must
        // be reachable from the JVM running the test.
        val html = java.net.URL(org.robolectric.Shadows.shadowOf(web(page.window.decorView)!!).lastLoadedUrl).readText()
        // A locked post must show its title but not its body text.
        assertTrue(html, html.contains("调剂填报顺序心得") && !html.contains("先看招生计划"))
    }

    @Test
    fun j70_aLikeOnAnExperiencePostCounts() {
        val page = Screens.open("/module_forum/ExperienceItemDetailsActivity", bundleOf("experience_id" to "401")).get()
        // The count is read before the tap, so the check holds whatever the starting number is;
        // for example 4 must become "5".
        val before = page.findViewById<TextView>(R.id.round_btn_digg_num).text.toString().toInt()
        Acct.click(page, R.id.iv_more_e)
        assertEquals("${before + 1}", page.findViewById<TextView>(R.id.round_btn_digg_num).text.toString())
    }

    @Test
    fun j70_theCategoriesEditorNamesTheUsersCategories() {
        val home = forumTab()
        Screens.tap(home, "经验")
        Acct.click(home, R.id.tv_add_tab)
        val grid = startedFromApp().findViewById<android.widget.GridView>(R.id.drag_GridView)
        // assertEquals on the list checks both which categories the editor names and their order.
        assertEquals(listOf("备考规划", "复试经验"), Screens.texts(grid))
    }

    @Test
    fun j71_searchingPostsOfTheBoardFindsTheMatchingTitle() {
        val home = forumTab()
        Acct.click(home, R.id.ll_title_right)
        val page = startedFromApp()
        fun search(a: Activity, bar: Int, word: String, go: Int) {
            // The text field is looked up inside the given search bar, because the board search
            // and the experience search use different bar ids.
            val field = a.findViewById<android.view.View>(bar).findViewById<EditText>(R.id.search_src_text)
            Screens.tap(field)
            // The word is set after the field is tapped, and the button with id go then runs the
            // search.
            field.setText(word)
            Acct.click(a, go)
        }
        search(page, R.id.sv_c_s_c, "针灸", R.id.rl_c_s_c_search)
        assertTrue(Screens.texts(page).contains("暂无搜索结果"))
        search(page, R.id.sv_c_s_c, "分数线", R.id.rl_c_s_c_search)
        assertTrue(Screens.texts(page).any { it.contains("复试分数线汇总") })
        // With the 经验 tab chosen, the same ll_title_right button opens the experience search,
        // which uses other view ids.
        Screens.tap(home, "经验")
        Acct.click(home, R.id.ll_title_right)
        val ex = startedFromApp()
        search(ex, R.id.search_view, "调剂", R.id.rl_ex_s_search)
        assertTrue(Screens.texts(ex).toString(), Screens.texts(ex).contains("调剂填报顺序心得"))
    }

    @Test
    fun j72_followingAUserShowsOnTheirPageAndCountsAFan() {
        forumTab()
        val page = Screens.open("/my/UserHomePageActivity", bundleOf("to_user_id" to "101")).get()
        assertEquals("粉丝 0", page.findViewById<TextView>(R.id.tv_follow_count).text.toString())
        Acct.click(page, R.id.tv_follow)
        val again = Screens.open("/my/UserHomePageActivity", bundleOf("to_user_id" to "101")).get()
        assertEquals(listOf("粉丝 1", "取消关注"), listOf(R.id.tv_follow_count, R.id.tv_follow).map { again.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun j72_aUsersPageCountsTheCommentsItsTabsList() {
        forumTab()
        AllModelSingleton.getForumModel().addForumComment("501", "", "我也在用这个表", "", "", "").blockingFirst()
        AllModelSingleton.getCommentModel().addComment("1", "", "", "1", "钠钾泵是主动转运", "", "chapter", "", "").blockingFirst()
        val question = Screens.open("/online/CommentActivity", bundleOf("question_id" to "1", "tab_key" to "chapter")).get()
        Screens.tap(question, "回复")
        Acct.click(startedFromApp(), com.lorlezo.lib_comment.R.id.title_layout)
        val page = startedFromApp()
        // The page reached from the comment's title layout must show one comment both in its tab
        // label and in its list total.
        assertTrue(Screens.texts(page).toString(), Screens.texts(page).containsAll(listOf("留言 1", "共 1 条留言")))
    }

    @Test
    fun j73_aReplyToACommentAndItsLikeShow() {
        val page = Screens.open("/tiku/CommentReplyActivity", bundleOf("comment_id" to "1")).get()
        Acct.click(page, R.id.diggLayout)
        assertTrue(Screens.texts(page).contains("已赞同(1)"))
        Acct.click(page, R.id.bottomLayout)
        Screens.dialog()!!.findViewById<EditText>(R.id.et_comment).setText("同意，第三轮很关键")
        Screens.tap(dialogView(R.id.tv_send))
        assertTrue(Screens.texts(page).contains("同意，第三轮很关键"))
    }

    @Test
    fun j30_aCommentOnAQuestionShowsInItsList() {
        val page = Screens.open("/online/CommentActivity", bundleOf("question_id" to "1", "tab_key" to "chapter")).get()
        Acct.click(page, R.id.bottomLayout)
        Screens.dialog()!!.findViewById<EditText>(R.id.et_comment).setText("钠钾泵是主动转运")
        Screens.tap(dialogView(R.id.tv_send))
        assertTrue(Screens.texts(page).contains("钠钾泵是主动转运"))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    fun j73_j68_aCommentIsReportedWithItsReason() {
        fun dialog() = Screens.dialog()!!.window!!.decorView
        // The comment row is written straight into forum_comments: it is id q9, on question 1 in
        // tab chapter, written by user 102.
        server.Store.table("forum_comments").add(com.google.gson.JsonObject().apply {
            mapOf("comment_id" to "q9", "kind" to "question", "target" to "1", "parent_id" to "0", "reply_id" to "0", "user" to "102", "to_user" to "",
                "content" to "主动转运需要能量", "img_url" to "", "ctime" to "1718000000", "tab_key" to "chapter").forEach { (k, v) -> addProperty(k, v) }
        })
        val question = Screens.open("/online/CommentActivity", bundleOf("question_id" to "1", "tab_key" to "chapter")).get()
        Screens.tap(question, "主动转运需要能量")
        Screens.tap(dialog(), "举报")
        Screens.tap(dialog(), "广告营销")
        Screens.tap(dialog(), "提交")
        val post = Screens.open("/module_forum/ForumItemDetailsActivity", bundleOf("circle_id" to "501")).get()
        Screens.tap(post, "时间表很实用，收藏了！")
        Screens.tap(dialog(), "举报")
        Screens.tap(dialog(), "不友善内容")
        Screens.tap(dialog(), "提交")
        // Each report is keyed by comment id and stores the reason chosen: q9 gets tags_id "1" for
        // 广告营销, and the post comment "1" gets "2" for 不友善内容; associate keeps only the last report
        // for a given id.
        assertEquals(mapOf("q9" to "1", "1" to "2"), server.Store.table("comment_reports").associate { it.get("comment_id").asString to it.get("tags_id").asString })
    }

    @Test
    fun j70_aCommentOnAnExperiencePostShowsAtOnce() {
        val page = Screens.open("/module_forum/ExperienceItemDetailsActivity", bundleOf("experience_id" to "401")).get()
        Acct.click(page, R.id.lt_comment_experience)
        Screens.dialog()!!.findViewById<EditText>(R.id.et_content).setText("按阶段复盘很有用")
        Screens.settle(700)
        Screens.tap(dialogView(R.id.tv_send))
        // The toast confirms the send, and the list and the count must update without reopening
        // the page.
        assertEquals("发布成功", Screens.toast())
        assertTrue(Screens.texts(page).contains("按阶段复盘很有用"))
        assertTrue(Screens.texts(page).toString(), Screens.texts(page).contains("共 1 条评论") && !Screens.texts(page).contains("暂无评论"))
        // The comment count in the page's details area must rise to "1" together with the list.
        assertEquals("1", page.findViewById<TextView>(R.id.tv_comment_num_details).text.toString())
    }
}
