/*
 * Drives the course screens end to end under Robolectric, against the backend that TestApp starts.
 * Each test signs in, opens screens by route through Screens, taps shown texts through CourseUi
 * and moves the main looper's clock so the player runs. Results are checked on screen (texts,
 * toasts and the extras of the next started activity) and in stored state, read back through the
 * app's course model or straight from server.Store tables. The tests rely on seeded ids such as
 * course 101, 105 and shop_c1, and some edit that seed in place, so the order of steps inside a
 * test matters.
 */
package com.lorlezo.module_course

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import com.lorlezo.module_course.activity.LocalVideoPlayActivity
import com.lorlezo.module_course.fragment.VideoTutorialNotesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.lorlezo.aliyunplayer.R as PlayerR

/**
 * The tall qualifier matters because RecyclerViews bind only the rows inside the screen's height,
 * and CourseUi.find skips views that are not shown. A text further down a list is found only if
 * its row fits or has been scrolled to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class CourseJobsTest {
    /**
     * A getter, so each use asks AllModelSingleton again rather than keeping one model from when
     * the class was built.
     */
    private val model get() = AllModelSingleton.getCourseModel()

    @Before
    fun signIn() {
        // Set again before each test, not only once when TestApp starts.
        RestartUtils.getInstance().appStatus = 2
        // login blocks on the model's Observable and saves the session globally, so every screen
        // opened later sees the signed-in user.
        TestAccounts.login()
    }

    /**
     * cate_id carries the course id. Only the created activity is returned; the controller is
     * dropped, so this screen is never paused or destroyed by the test.
     */
    private fun course(id: String): Activity = Screens.open("/course/CourseVideoListActivity", bundleOf("cate_id" to id)).get()

    /** The course's catalogue of lectures (the tab after the lives, where it has lives). */
    private fun lectures(id: String): Activity = course(id).also { if (CourseUi.find(it.window.decorView, "直播回放及录播") != null) CourseUi.tap(it, "直播回放及录播") }

    /**
     * Flattens every chapter's list, with a null list counted as empty, and takes the lecture with
     * this id. first throws when none matches, which fails the test.
     */
    private fun video(courseId: String, id: String) =
        model.getVideoList(courseId).blockingFirst().flatMap { it.list ?: mutableListOf() }.first { it.id == id }

    @Test
    fun homeCourseTabListsCategoriesAndOpensAGroupWhoseLockedCourseOffersPurchase() {
        val home = Screens.open("/app/HomePageActivity").get()
        // The tab text is searched inside the tab layout only, so the tap reaches the tab and not
        // another view with the same text.
        CourseUi.tap(home.findViewById<View>(com.lorlezo.lorlezo.R.id.commonTabLayout), "课程")
        // 300 ms of looper time plus a settle let the tab's content load before its texts are
        // read.
        CourseUi.play(300); Screens.settle()
        val shown = Screens.texts(home)
        // The collected texts are the assertion message, so a failure shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("护士资格", "主管护师", "基础护理学入门（免费）", "西医综合精讲课", "护理全科精品课程包")))
        // This course belongs to the second category (see the next test), so its absence shows
        // that only the first category's courses are listed.
        assertTrue("主管护师高频考点串讲" !in shown)
        CourseUi.tap(home, "护理全科精品课程包")
        val group = Screens.next(home)!!.get()
        assertTrue(Screens.texts(group).containsAll(listOf("护理全科精品课程包", "基础护理学入门（免费）", "西医综合精讲课")))
        CourseUi.tap(group, "西医综合精讲课")
        // The locked course opens no player. The started screen carries goods id 1004, the same
        // goods ShopJobsTest opens for this course.
        val shop = Screens.next(group)!!
        assertEquals("1004", shop.intent.getStringExtra("goods_id"))
    }

    @Test
    fun aCategoryLoadsItsNextPageOfCoursesAtTheEndOfItsList() {
        val home = Screens.open("/app/HomePageActivity").get()
        CourseUi.tap(home.findViewById<View>(com.lorlezo.lorlezo.R.id.commonTabLayout), "课程")
        CourseUi.tap(home, "主管护师")
        CourseUi.play(300); Screens.settle()
        // Walks up from the row's text to its RecyclerView, whose adapter count is the number of
        // courses loaded so far.
        var v: View = Screens.find(home.window.decorView, "主管护师高频考点串讲")!!
        while (v !is RecyclerView) v = v.parent as View
        // 20 courses make the first page; after one pull the count must be 21.
        assertEquals(20, v.adapter!!.itemCount)
        // Scrolling far past the end puts the list at its bottom, where a pull can load more.
        v.scrollBy(0, 100_000); Screens.settle()
        // The pull gesture is sent to the list's parent, not to the list itself.
        CourseUi.pullUp(v.parent as View)
        assertEquals(21, v.adapter!!.itemCount)
        // The added course is bound only after the list is scrolled to the bottom again.
        v.scrollBy(0, 100_000); Screens.settle()
        assertTrue(Screens.texts(v).toString(), "主管护师专项精讲20" in Screens.texts(v))
    }

    @Test
    fun myCoursesListsTheBoughtCourseAndOpensItsCatalogue() {
        val my = Screens.open("/course/MyCourse").get()
        assertTrue(Screens.texts(my).toString(), "主管护师高频考点串讲" in Screens.texts(my))
        // The free course is not bought, so My Courses leaves it out.
        assertTrue("基础护理学入门（免费）" !in Screens.texts(my))
        CourseUi.tap(my, "主管护师高频考点串讲")
        val list = Screens.next(my)!!.get()
        assertTrue(Screens.texts(list).toString(), "考点串讲" in Screens.texts(list))
    }

    @Test
    fun bookingALiveSessionShowsBookedAndIsKept() {
        val list = course("101")
        // Live sessions sit on their own tab. The tap hits the first shown booking button.
        CourseUi.tap(list, "即将直播")
        CourseUi.tap(list, "预约")
        assertTrue(Screens.texts(list).toString(), "已预约" in Screens.texts(list))
        // is_make of live 301 is read back from the model, so the booking is checked on the server
        // as well as on screen.
        assertEquals("1", model.getLiveList("101").blockingFirst().first { it.id == "301" }.is_make)
    }

    @Test
    fun liveSessionCannotBeJoinedHereAndAReplayPlaysOnlyInAnOpenCourse() {
        val list = course("101")
        CourseUi.tap(list, "即将直播")
        CourseUi.tap(list, "正在直播，立即进入 >>")
        // Joining a live session gives a toast and starts nothing; nextStartedActivity is null
        // when no intent was started.
        assertEquals("登陆失败", Screens.toast())
        assertEquals(null, shadowOf(list).nextStartedActivity)
        CourseUi.tap(list, "看回放")
        val replay = Screens.next(list)!!
        // The replay is started as a live video with vod id a3020.
        assertTrue(replay.intent.getBooleanExtra("IS_LIVE", false))
        assertEquals("a3020", replay.intent.getStringExtra("vod_id"))
        assertTrue(Screens.texts(replay.get()).toString(), "护理程序直播回放" in Screens.texts(replay.get()))
        // Course 105's replay screen opens but gets no play link, and no course_auths row is
        // written for its video.
        val locked = course("105")
        CourseUi.tap(locked, "即将直播")
        CourseUi.tap(locked, "看回放")
        Screens.next(locked)!!.get(); Screens.settle()
        assertEquals("获取视频链接失败", Screens.toast())
        assertTrue(server.Store.table("course_auths").none { it.get("vid").asString == "a3040" })
    }

    @Test
    fun watchingSendsPlayCountProgressAndFavouriteAndContinueStudyResumesThere() {
        val list = lectures("101")
        CourseUi.tap(list, "第二章 生命体征")
        val ctl = Screens.next(list)!!
        // The player is looked up with this module's R, and its controls with the player library's
        // R (PlayerR).
        val pv = ctl.get().findViewById<AliyunVodPlayerView>(R.id.player)
        // 30 s of looper time lets the player advance before the favourite control is tapped.
        CourseUi.play(30_000)
        CourseUi.tapControl(pv, PlayerR.id.iv_control_coll)
        ctl.pause()
        // The position is read in seconds after pause and before destroy. It is then compared with
        // the vod_speed stored once the screen has closed.
        val at = pv.currentPosition / 1000
        ctl.stop().destroy()
        Screens.settle()
        val v = video("101", "1003")
        // The play count for video 1003 is read straight from the course_play_num table, found by
        // vod_id.
        assertEquals("1", server.Store.find("course_play_num", "1003", "vod_id")?.get("num")?.asString)
        // Asks for at least 20 s rather than exactly 30.
        assertTrue("$at", at >= 20)
        assertEquals("$at", v.vod_speed)
        assertEquals("1", v.is_coll)
        val home = Screens.open("/app/HomePageActivity").get()
        CourseUi.tap(home.findViewById<View>(com.lorlezo.lorlezo.R.id.commonTabLayout), "课程")
        // The course tab names the lecture last watched.
        assertEquals("2.1 体温的观察与护理", home.findViewById<android.widget.TextView>(R.id.tv_last_title).text.toString())
        CourseUi.tap(home, "继续学习")
        // Continue study opens the course, which in turn starts the player. Both hops are followed
        // with Screens.next.
        val course = Screens.next(home, 3000)!!.get()
        val again = Screens.next(course, 3000)!!.get().findViewById<AliyunVodPlayerView>(R.id.player)
        CourseUi.play(1000)
        // The resumed position is in ms and must not be before the saved seconds times 1000; for
        // example at = 25 needs at least 25000.
        assertTrue("${again.currentPosition}", again.currentPosition >= at * 1000L)
    }

    @Test
    fun aLectureWhoseAdCannotBeHadStillPlays() {
        // Edits the seeded course_videos JSON in place, giving the first lecture of course 104's
        // first chapter an ad with id ad_104.
        val lecture = server.Store.obj("course_videos").getAsJsonArray("104")[0].asJsonObject.getAsJsonArray("list")[0].asJsonObject
        lecture.addProperty("is_ad", "1"); lecture.addProperty("ad_high_url", "ad_104")
        // The sts handler fails only for the ad's id and passes every other request on, so the
        // lecture's own video still gets its credentials.
        server.BackendServer.shared("course/aliyun_sts") { r -> if (r["aliyun_id"] == "ad_104") throw server.Fail("202", "视频不存在") else server.BackendServer.Pass }
        val list = lectures("104")
        CourseUi.tap(list, "考点串讲")
        val pv = Screens.next(list)!!.get().findViewById<AliyunVodPlayerView>(R.id.player)
        CourseUi.play(5000)
        // Any position above 0 after 5 s shows that playback went on past the failed ad.
        assertTrue("${pv.currentPosition}", pv.currentPosition > 0)
    }

    @Test
    fun favouriteVideoIsListedAndPlaysFromThere() {
        val list = lectures("101")
        CourseUi.tap(list, "第一章 护理学绪论")
        val ctl = Screens.next(list)!!
        // Switches to lecture 1.2 inside the chapter's player before marking it, so the favourite
        // lands on video 1002.
        CourseUi.tap(ctl.get(), "1.2 护理程序")
        CourseUi.tapControl(ctl.get().findViewById(R.id.player), PlayerR.id.iv_control_coll)
        ctl.pause().stop().destroy()
        CourseUi.tap(list, "收藏")
        val coll = Screens.next(list)!!.get()
        // The favourites screen groups videos by chapter and shows a count of one video.
        assertTrue(Screens.texts(coll).toString(), Screens.texts(coll).containsAll(listOf("第一章 护理学绪论", "1个视频")))
        CourseUi.tap(coll, "第一章 护理学绪论")
        CourseUi.tap(coll, "1.2 护理程序")
        val player = Screens.next(coll)!!
        assertEquals("1002", player.intent.getStringExtra("vod_id"))
    }

    @Test
    fun trialLectureEndsWithThePurchaseOfferAndALockedOneDoesNotPlay() {
        // shop_c1 is the trial course.
        val list = course("shop_c1")
        CourseUi.tap(list, "第一章 基础")
        val player = Screens.next(list)!!.get()
        CourseUi.tap(player, "第三讲 组织")
        // A lecture outside the trial gives a toast instead of playing.
        assertEquals("此视频不支持试看哦~", Screens.toast())
        // Both the favourite and the download control refuse on a trial course with the same
        // toast, trailing space included.
        for (id in listOf(PlayerR.id.iv_control_coll, PlayerR.id.iv_control_download)) {
            CourseUi.tapControl(player.findViewById(R.id.player), id)
            assertEquals("试看课程不支持该功能哦~ ", Screens.toast())
        }
        // The refused favourite leaves is_coll at 0 on the server.
        assertEquals("0", video("shop_c1", "v1").is_coll)
        // 310 s of play runs past the end of the trial, and the purchase dialog then shows.
        CourseUi.play(310_000)
        assertTrue(Screens.texts(Screens.dialog()!!.window!!.decorView).toString().contains("如需查看完整内容，请购买本课程"))
    }

    @Test
    fun screenshotIsKeptInTheAlbumAndCanBeDeleted() {
        val list = lectures("101")
        CourseUi.tap(list, "第一章 护理学绪论")
        val ctl = Screens.next(list)!!
        CourseUi.tap(ctl.get(), "1.1 护理学的发展")
        val pv = ctl.get().findViewById<AliyunVodPlayerView>(R.id.player)
        CourseUi.play(12_000)
        // The position in seconds just before the snapshot, used later for the time shown with the
        // picture.
        val at = pv.currentPosition / 1000
        CourseUi.tapControl(pv, PlayerR.id.iv_control_screen_mode)
        CourseUi.tapControl(pv, PlayerR.id.iv_control_snapshot)
        assertEquals("已添加至截图册", Screens.toast())
        ctl.pause().stop().destroy()
        CourseUi.tap(list, "截图册")
        val photos = Screens.next(list)!!.get()
        assertTrue(Screens.texts(photos).toString(), Screens.texts(photos).containsAll(listOf("第一章 护理学绪论", "1张")))
        CourseUi.tap(photos, "第一章 护理学绪论")
        val details = Screens.next(photos)!!.get()
        // Formats seconds as 00:mm:ss; for example at = 12 gives 00:00:12 and at = 75 gives
        // 00:01:15.
        val time = String.format("00:%02d:%02d", at / 60, at % 60)
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).containsAll(listOf("1.1 护理学的发展", time)))
        CourseUi.tap(details, "删除")
        // The confirm button is looked up in the dialog's own window, not in the activity.
        CourseUi.tap(Screens.dialog()!!.window!!.decorView, "确定")
        assertTrue(Screens.texts(details).toString(), time !in Screens.texts(details))
        // The screenshot list for video 1001 is read back from the model, to show that the delete
        // reached the server.
        assertTrue(model.getVodScreenShotList("1001").blockingFirst().isEmpty())
    }

    @Test
    fun noteTakenOnTheHandoutIsListedAndCanBeDeleted() {
        val list = lectures("101")
        CourseUi.tap(list, "第一章 护理学绪论")
        val player = Screens.next(list)!!.get()
        CourseUi.tap(player, "讲义")
        // The handout WebView is the first child of its container. The next line calls the page's
        // bridge object, registered as android, just as page script would, with time 0.
        val web = player.findViewById<android.view.ViewGroup>(R.id.wb_teaching_materials).getChildAt(0) as WebView
        (shadowOf(web).getJavascriptInterface("android") as VideoTutorialNotesFragment.InJavaScript).noteAdd("0")
        // settle runs the posted work so the note dialog can be found.
        Screens.settle()
        val dialog = Screens.dialog()!!
        assertTrue(Screens.texts(dialog.window!!.decorView).toString().contains("笔记将自动标记至当前时间点"))
        val buttons = Screens.texts(dialog.window!!.decorView).filter { it in listOf("取消", "确定", "发布") }
        // Before zooming, only the cancel and publish buttons are among the dialog's shown texts.
        assertEquals(listOf("取消", "发布"), buttons)
        CourseUi.tap(dialog.window!!.decorView, "发布")
        // An empty note is refused with a toast.
        assertEquals("笔记不能为空", Screens.toast())
        val field = dialog.findViewById<EditText>(com.lorlezo.lib_model.R.id.et_comment)
        field.setText("体温要点")
        // Zooming in must make the field more than three times its first height; for example 48 px
        // must grow past 144.
        val small = field.height
        Screens.tap(dialog.findViewById(com.lorlezo.lib_model.R.id.dialog_reply_user_zoomin)); Screens.settle()
        assertTrue("${field.height} <= $small", field.height > 3 * small)
        CourseUi.tap(dialog.window!!.decorView, "确定")
        assertEquals("保存成功", Screens.toast())
        // After saving, the app loads a javascript: URL calling noteAddByapp with time "0" as the
        // first argument; this is checked through the WebView's last loaded URL.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("javascript:noteAddByapp(\"0\""))
        CourseUi.tap(list, "笔记")
        val notes = Screens.next(list)!!.get()
        assertTrue(Screens.texts(notes).toString(), Screens.texts(notes).containsAll(listOf("第一章 护理学绪论", "1条")))
        CourseUi.tap(notes, "第一章 护理学绪论")
        val details = Screens.next(notes)!!.get()
        assertTrue(Screens.texts(details).toString(), "体温要点" in Screens.texts(details))
        CourseUi.tap(details, "删除")
        CourseUi.tap(Screens.dialog()!!.window!!.decorView, "删除")
        assertTrue(Screens.texts(details).toString(), "体温要点" !in Screens.texts(details))
        // The note list for course 101 is read back from the model and must be empty.
        assertTrue(model.getClassNoteList("101").blockingFirst().isEmpty())
    }

    /** The player on lecture 1.1 of the free course (a chapter opens on the video last played in it). */
    private fun playFirstLecture(): org.robolectric.android.controller.ActivityController<Activity> {
        val list = lectures("101")
        CourseUi.tap(list, "第一章 护理学绪论")
        // Taps 1.1 explicitly after opening the chapter.
        return Screens.next(list)!!.also { CourseUi.tap(it.get(), "1.1 护理学的发展") }
    }

    @Test
    fun handoutIsExportedToAFile() {
        val player = playFirstLecture().get()
        CourseUi.tap(player, "讲义")
        CourseUi.tap(player, "导出讲义")
        // The download is confirmed inside the dialog's window.
        CourseUi.tap(Screens.dialog()!!.window!!.decorView, "确定下载")
        // 3000 ms of settling lets the export finish before its toast is read.
        Screens.settle(3000)
        val saved = Screens.toast()
        // The toast is a prefix followed by the saved file's path; the path is what removePrefix
        // leaves.
        val file = java.io.File(saved!!.removePrefix("文件保存在："))
        // The export is a zip. Only the first entry is read, and its text is searched for a
        // sentence from the handout.
        java.util.zip.ZipInputStream(file.inputStream()).use { z ->
            z.nextEntry
            assertTrue(String(z.readBytes()).contains("南丁格尔创建了世界上第一所护士学校"))
        }
    }

    @Test
    fun quizQuestionsAreAnsweredAndCounted() {
        val player = playFirstLecture().get()
        CourseUi.tap(player, "测验")
        CourseUi.tap(player, "去测验")
        var quiz = Screens.next(player)!!
        CourseUi.tap(quiz.get(), "A. 希波克拉底")
        CourseUi.tap(quiz.get(), "提交答案")
        // Going back returns to the player, where the redo button is offered.
        quiz.get().onBackPressed(); Screens.settle()
        CourseUi.tap(player, "重做一遍")
        quiz = Screens.next(player)!!
        CourseUi.tap(quiz.get(), "B. 南丁格尔")
        CourseUi.tap(quiz.get(), "提交答案")
        // After the second attempt the explanation shows, together with a count of two attempts
        // and one correct.
        assertTrue(Screens.texts(quiz.get()).toString(), "南丁格尔于1860年创建。" in Screens.texts(quiz.get()))
        assertTrue(Screens.texts(quiz.get()).toString(), Screens.texts(quiz.get()).any { it.startsWith("本人作答2次，对1次") })
        quiz.get().onBackPressed(); Screens.settle()
        // The summary counts only the latest answers: one right, none wrong and one unanswered, so
        // 1 of 2 gives 50.0%.
        assertTrue(Screens.texts(player).toString(), "您已做对1题，做错0题，未答1题，正确率50.0%" in Screens.texts(player))
        CourseUi.tap(player, "继续测验")
        val again = Screens.texts(Screens.next(player)!!.get())
        assertTrue(again.toString(), again.any { it.startsWith("本人作答2次，对1次") })
        // The stored answer for question 50101 is B, the later of the two answers.
        assertEquals("B", model.getVodQuestions("1001", "101").blockingFirst().list.first { it.question_id == "50101" }.user_answer)
    }

    @Test
    fun downloadedVideoPlaysOffline() {
        Screens.open("/app/HomePageActivity")
        val ctl = playFirstLecture()
        // Both lectures are queued for download; only the first add's toast is checked.
        CourseUi.tapControl(ctl.get().findViewById(R.id.player), PlayerR.id.iv_control_download)
        assertEquals("已添加至下载列表", Screens.toast())
        CourseUi.tap(ctl.get(), "1.2 护理程序")
        CourseUi.tapControl(ctl.get().findViewById(R.id.player), PlayerR.id.iv_control_download)
        // 60 s of looper time lets both downloads run before the player is closed.
        CourseUi.play(60_000); Screens.settle()
        ctl.pause().stop().destroy()
        val list = lectures("101")
        CourseUi.tap(list, "下载")
        val down = Screens.next(list)!!.get()
        // With nothing still downloading, the last shown text is the empty-download note.
        assertEquals("没有正在下载的课程", Screens.texts(down).last())
        CourseUi.tap(down, "第一章 护理学绪论")
        CourseUi.tap(down, "1.1 护理学的发展")
        val local = Screens.next(down)!!.get()
        assertTrue(local is LocalVideoPlayActivity)
        assertTrue(Screens.texts(local).toString(), "1.1 护理学的发展" in Screens.texts(local))
        // File paths come from the app's downloaded-video table. Both files existing shows that
        // both downloads completed.
        val files = com.lorlezo.lib_model.help.SqLiteHelper.getCacheVideoBeanDao().loadAll().map { java.io.File(it.path) }
        assertEquals(2, files.count { it.exists() })
        // Delete mode, then select-all through rl_all, gives a delete button counting 2.
        CourseUi.tap(down, "删除")
        Screens.tap(down.findViewById(R.id.rl_all))
        CourseUi.tap(down, "删除(2)")
        CourseUi.tap(Screens.dialog()!!.window!!.decorView, "确定")
        // Deleting must remove both the files and every row of the table.
        assertTrue(files.none { it.exists() } && com.lorlezo.lib_model.help.SqLiteHelper.getCacheVideoBeanDao().loadAll().isEmpty())
        assertTrue(Screens.texts(down).toString(), "没有找到本课程已下载的视频" in Screens.texts(down))
        val locked = course("shop_c1")
        CourseUi.tap(locked, "下载")
        val none = Screens.next(locked)!!.get()
        CourseUi.tap(none, "未下载")
        CourseUi.tap(none, "第一章 基础")
        // The row's checkbox is found through the parent of the lecture's text.
        Screens.tap((CourseUi.find(none.window.decorView, "第一讲 绪论")!!.parent as View).findViewById(R.id.cb_video))
        CourseUi.tap(none, "确定下载(1)")
        // Downloading on the trial course is refused with the trial toast, and nothing is left
        // downloading.
        assertEquals("试看课程不支持该功能哦~ ", Screens.toast())
        assertEquals("没有正在下载的课程", Screens.texts(none).last())
    }

    @Test
    fun courseTabsCountAsChangedOnlyWhenAnIdOrTitleDiffersInOrder() {
        // Calls the presenter directly, with no screen.
        val p = com.lorlezo.module_course.presenter.ReCommentPresenter()
        fun tabs(vararg t: Pair<String, String>) = t.map { com.lorlezo.lib_model.bean.course.CourseHomeTabBean(it.first, it.second, "1") }.toMutableList()
        val a = "11" to "护士资格"; val b = "12" to "主管护师"
        // The same tabs in the same order count as unchanged. Swapped order, a changed title or a
        // missing tab each count as changed.
        assertEquals(false, p.getIsUpdate(tabs(a, b), tabs(a, b)))
        assertEquals(true, p.getIsUpdate(tabs(a, b), tabs(b, a)))
        assertEquals(true, p.getIsUpdate(tabs(a, b), tabs(a, "12" to "主管")))
        assertEquals(true, p.getIsUpdate(tabs(a, b), tabs(a)))
    }

    @Test
    fun bookGuideVideoPlaysWithItsOwnAuth() {
        val book = Screens.open("/online/BookDetailsActivity", bundleOf("book_id" to "b1", "app_id" to "westernmd_1011", "app_type" to "xizong")).get()
        // The guide link is a ClickableSpan inside a longer text, so findContaining finds the text
        // and the single span is clicked directly, as a tap on it would.
        val link = CourseUi.findContaining(book.window.decorView, "点击查看使用指南")!!
        (link.text as android.text.Spanned).let { it.getSpans(0, it.length, android.text.style.ClickableSpan::class.java).single().onClick(link) }
        val player = Screens.next(book)!!.get()
        assertTrue(player is com.lorlezo.module_course.activity.VideoPlayActivity)
        // The guide video gets its own course_auths row, with vid guide_b1.
        assertTrue(server.Store.table("course_auths").any { it.get("vid").asString == "guide_b1" })
    }
}
