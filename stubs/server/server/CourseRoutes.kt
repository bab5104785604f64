// Backend replacement: courses, their lectures and lives, play auth, progress, favourites, notes, screenshots, in-video questions, handouts.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Starting content: course_cates (tabs), course_classes (courses; "free", "buyers", "gather_id" for the
 * group a course belongs to), course_videos (chapter tree per course; "try_see" marks a trial lecture of a
 * paid course), course_lives, course_handouts and course_questions (both per video id).
 * A course is unlocked when it is free, lists the user among its buyers, or the user paid for (or unlocked)
 * its goods (service_id) in the shop's tables. A video of a locked course gets no play auth unless it is a
 * trial lecture. Per-user state (progress, favourites, notes, screenshots, answers, bookings, last play)
 * lives in memory tables named course_*; a redone answer is kept with "cleared" = "1" and still counted.
 */
object CourseRoutes {
    private val images = HashMap<String, ByteArray>()

    private fun uid(r: Req) = r.user?.str("big_user_id") ?: "0"
    private fun now(pattern: String = "yyyy-MM-dd HH:mm") = SimpleDateFormat(pattern).format(Date())
    private fun arr(o: JsonObject?, key: String): List<JsonObject> =
        (o?.get(key) as? JsonArray)?.mapNotNull { it as? JsonObject } ?: emptyList()

    private fun mine(table: String, user: String, vodId: String? = null) =
        Store.table(table).filter { it.str("big_user_id") == user && (vodId == null || it.str("vod_id") == vodId) }

    private fun course(id: String) = Store.find("course_classes", id)

    private fun unlocked(user: String, c: JsonObject): Boolean {
        if (c.str("free") == "1") return true
        if (user == "0") return false
        return (c.get("buyers") as? JsonArray)?.any { it.asString == user } == true || ShopRoutes.bought(user, c.str("service_id"))
    }

    private fun courseBean(user: String, c: JsonObject) = c.deepCopy().apply {
        remove("buyers")
        addProperty("is_unlock", if (unlocked(user, c)) "1" else "0")
    }

    /** Every video of every course: (course id, video node of the data tree). */
    private fun allVideos(): List<Pair<String, JsonObject>> {
        val out = ArrayList<Pair<String, JsonObject>>()
        fun walk(courseId: String, nodes: List<JsonObject>) {
            for (n in nodes) if (n.has("aliyun_id")) out.add(courseId to n) else walk(courseId, arr(n, "list"))
        }
        for ((id, tree) in Store.obj("course_videos").entrySet()) walk(id, (tree as JsonArray).map { it.asJsonObject })
        return out
    }

    private fun videoBean(user: String, courseId: String, v: JsonObject, open: Boolean) = v.deepCopy().apply {
        val id = v.str("id")
        remove("try_see")
        addProperty("is_vod", "1")
        addProperty("small_course_id", courseId)
        addProperty("is_unlock", if (open) "1" else "0")
        addProperty("is_try_see", !open && v.str("try_see") == "1")
        addProperty("is_coll", if (mine("course_colls", user, id).isNotEmpty()) "1" else "0")
        addProperty("vod_speed", mine("course_progress", user, id).lastOrNull()?.str("vod_time") ?: "0")
        addProperty("play_num", Store.find("course_play_num", id, "vod_id")?.str("num") ?: "0")
        addProperty("handurl", if (Store.obj("course_handouts").has(id)) "${BackendServer.baseUrl}course/handout_page?vod_id=$id" else "")
        val questions = arr(Store.obj("course_questions").getAsJsonObject(id), "list")
        val answers = mine("course_answers", user, id).filter { it.str("cleared") != "1" }
        addProperty("question_num", questions.size.toString())
        addProperty("user_answer_num", answers.size.toString())
        addProperty("user_answer_right_count", answers.count { it.str("is_right") == "1" }.toString())
        addProperty("user_answer_wrong_count", answers.count { it.str("is_right") != "1" }.toString())
    }

    /**
     * The chapter tree of [courseId], videos made into beans. With [leaf], each video gets the data_list
     * that [leaf] gives and is kept only when that list is not empty; a chapter's count is the sum below it.
     */
    private fun tree(r: Req, courseId: String, leaf: ((JsonObject) -> List<JsonObject>)? = null): JsonArray {
        val user = uid(r)
        val open = course(courseId)?.let { unlocked(user, it) } ?: false
        fun build(nodes: List<JsonObject>): JsonArray = JsonArray().apply {
            for (n in nodes) {
                if (n.has("aliyun_id")) {
                    val v = videoBean(user, courseId, n, open)
                    if (leaf == null) { add(v); continue }
                    val items = leaf(n)
                    if (items.isEmpty()) continue
                    v.add("data_list", JsonArray().apply { items.forEach { add(it) } })
                    v.addProperty("count", items.size.toString())
                    add(v)
                } else {
                    val children = build(arr(n, "list"))
                    if (leaf != null && children.size() == 0) continue
                    add(JsonObject().apply {
                        addProperty("id", n.str("id")); addProperty("title", n.str("title")); addProperty("is_vod", "0")
                        add("list", children)
                        addProperty("count", if (leaf == null) children.size().toString()
                        else children.sumOf { it.asJsonObject.str("count").toIntOrNull() ?: 0 }.toString())
                    })
                }
            }
        }
        return build((Store.obj("course_videos").get(courseId) as? JsonArray)?.map { it.asJsonObject } ?: emptyList())
    }

    private fun note(n: JsonObject) = JsonObject().apply {
        for (k in listOf("id", "vod_id", "vod_time", "content", "ctime")) addProperty(k, n.str(k))
    }

    private fun shot(s: JsonObject, title: String) = JsonObject().apply {
        for (k in listOf("id", "vod_id", "vod_time", "img_url", "ctime")) addProperty(k, s.str(k))
        addProperty("title", title)
    }

    /** Handout segments of a video, each with the user's notes taken on it (hand_id is the segment's index). */
    private fun handouts(user: String, vodId: String) =
        arr(Store.obj("course_handouts"), vodId).mapIndexed { i, h ->
                JsonObject().apply {
                    addProperty("id", h.str("id")); addProperty("vod_id", vodId)
                    addProperty("vod_star_time", h.str("vod_star_time")); addProperty("vod_end_time", h.str("vod_end_time"))
                    add("note_list", JsonArray().apply { mine("course_notes", user, vodId).filter { it.str("hand_id") == i.toString() }.forEach { add(note(it)) } })
                    add("assistant_list", JsonArray())
                    add("handout_txt", JsonObject().apply {
                        addProperty("id", h.str("id")); addProperty("vod_id", vodId); addProperty("type", "1")
                        addProperty("vod_star_time", h.str("vod_star_time")); addProperty("vod_end_time", h.str("vod_end_time"))
                        addProperty("question_title", h.str("title")); addProperty("question_answer", h.str("content"))
                    })
                }
            }

    /** The text fields of a question as the question screens read them (absent ones sent empty). */
    private val questionFields = ("blanks_answer chapter_title collect_count comment_count cron_comment_count ctime difficulty explain explain_img " +
            "explainn_img is_case is_coll is_comment is_del is_high_test is_note is_wrong media_id media_img number question_type recovery " +
            "recovery_img related_question restore restore_img restoren right_count s_num score syllabus tags_remarks title_img user_right_count " +
            "user_wrong_count wrong_count year year_id year_parent_id right_percent materials_id question_type_tips tab_type user_id title_vod_url " +
            "title_vod_img_url exam_source sheet_id cate_title is_chop source").split(" ")

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    fun register(s: BackendServer) {
        s.route("course/cate_list") { r ->
            val types = r["apptypes"].split(",").filter { it.isNotEmpty() }
            Store.table("course_cates").filter { types.isEmpty() || it.str("app_type") in types }
        }
        s.route("course/class_list") { r ->
            val user = uid(r)
            Store.page(Store.table("course_classes").filter { it.str("classify_id") == r["classify_id"] }, r.page, r.pageSize)
                .map { courseBean(user, it) }
        }
        s.route("course/my_vod") { r ->
            val user = r.needUser().str("big_user_id")
            Store.table("course_classes").filter { it.str("free") != "1" && unlocked(user, it) }.map { courseBean(user, it) }
        }
        s.route("course/get_course_info") { r ->
            courseBean(uid(r), course(r["course_id"]) ?: throw Fail("202", "课程不存在"))
        }
        s.route("course/get_collection_list") { r ->
            val user = uid(r)
            val list = Store.table("course_classes").filter { it.str("gather_id") == r["gather_id"] && (r["is_pay"] != "1" || unlocked(user, it)) }
            Store.page(list, r.page, r.pageSize).map { courseBean(user, it) }
        }
        s.route("course/get_cate_vod_list") { r -> tree(r, r["course_id"]) }
        s.route("course/get_live_list") { r ->
            val user = uid(r)
            val open = course(r["course_id"])?.let { unlocked(user, it) } ?: false
            Store.table("course_lives").filter { it.str("cate_id") == r["course_id"] }.map {
                it.deepCopy().apply {
                    addProperty("is_make", if (Store.table("course_makes").any { m -> m.str("big_user_id") == user && m.str("live_id") == it.str("id") }) "1" else "0")
                    addProperty("is_unlock", if (open) "1" else "0")
                }
            }
        }
        s.route("course/add_live_make") { r ->
            val user = r.needUser().str("big_user_id")
            if (Store.find("course_lives", r["live_id"]) == null) throw Fail("202", "直播不存在")
            val made = Store.table("course_makes").filter { it.str("big_user_id") == user && it.str("live_id") == r["live_id"] }
            if (made.isEmpty()) Store.table("course_makes").add(JsonObject().apply { addProperty("big_user_id", user); addProperty("live_id", r["live_id"]) })
            else Store.table("course_makes").removeAll(made)
            mapOf("is_make" to if (made.isEmpty()) "1" else "0")
        }
        s.route("course/aliyun_sts") { r ->
            val vid = r["aliyun_id"]
            if (vid.isEmpty()) throw Fail("202", "视频ID为空")
            val user = uid(r)
            val found = allVideos().firstOrNull { it.second.str("aliyun_id") == vid }
            if (found != null) {
                val c = course(found.first)
                if (c != null && !unlocked(user, c) && found.second.str("try_see") != "1") throw Fail("202", "购买课程后才能观看")
            }
            val v = found?.second ?: Store.table("course_lives").firstOrNull { it.str("aliyun_id") == vid }
            if (found == null && v != null && course(v.str("cate_id"))?.let { unlocked(user, it) } == false) throw Fail("202", "购买课程后才能观看")
            // The PlayAuth here is a random UUID with its dashes removed, stored in course_auths
            // with the video and user, and VideoMeta always has Status "Normal" and an empty
            // CoverURL. Aliyun's VOD GetVideoPlayAuth instead returns a play credential issued by
            // the service, along with the video's actual status and cover.
            val auth = UUID.randomUUID().toString().replace("-", "")
            Store.table("course_auths").add(JsonObject().apply { addProperty("auth", auth); addProperty("vid", vid); addProperty("big_user_id", user) })
            mapOf("RequestId" to UUID.randomUUID().toString(), "PlayAuth" to auth,
                "VideoMeta" to mapOf("Status" to "Normal", "VideoId" to vid, "Title" to (v?.str("title")?.ifEmpty { v.str("name") } ?: ""),
                    "Duration" to (v?.str("duration") ?: ""), "CoverURL" to ""))
        }
        s.route("course/vod_play_num") { r ->
            val row = Store.find("course_play_num", r["vod_id"], "vod_id")
                ?: JsonObject().apply { addProperty("vod_id", r["vod_id"]); addProperty("num", "0") }.also { Store.table("course_play_num").add(it) }
            row.addProperty("num", ((row.str("num").toIntOrNull() ?: 0) + 1).toString())
            mapOf("num" to row.str("num"))
        }
        s.route("course/add_vod_speed") { r ->
            val user = uid(r)
            Store.table("course_progress").removeAll(mine("course_progress", user, r["vod_id"]))
            Store.table("course_progress").add(JsonObject().apply {
                addProperty("big_user_id", user); addProperty("vod_id", r["vod_id"]); addProperty("vod_time", r["vod_time"])
            })
            null
        }
        s.route("course/add_vod_continue") { r ->
            val user = r.needUser().str("big_user_id")
            Store.table("course_last_play").removeAll { it.str("big_user_id") == user }
            Store.table("course_last_play").add(JsonObject().apply { addProperty("big_user_id", user); addProperty("content", r["content"]) })
            null
        }
        s.route("course/get_vod_continue") { r ->
            val user = r.needUser().str("big_user_id")
            Store.table("course_last_play").lastOrNull { it.str("big_user_id") == user }?.str("content") ?: ""
        }
        s.route("course/coll_status") { r ->
            val user = r.needUser().str("big_user_id")
            val had = mine("course_colls", user, r["vod_id"])
            if (had.isEmpty()) Store.table("course_colls").add(JsonObject().apply { addProperty("big_user_id", user); addProperty("vod_id", r["vod_id"]) })
            else Store.table("course_colls").removeAll(had)
            mapOf("is_coll" to if (had.isEmpty()) "1" else "0")
        }
        s.route("course/add_vod_correction") { r ->
            Store.insert("course_corrections", JsonObject().apply {
                addProperty("big_user_id", r.needUser().str("big_user_id"))
                for (k in listOf("vod_id", "vod_time", "type", "content")) addProperty(k, r[k])
                addProperty("ctime", now())
            })
            null
        }
        // notes
        s.route("course/add_vod_note") { r ->
            val row = Store.insert("course_notes", JsonObject().apply {
                addProperty("big_user_id", r.needUser().str("big_user_id"))
                for (k in listOf("vod_id", "vod_time", "hand_id", "content")) addProperty(k, r[k])
                addProperty("ctime", now())
            })
            note(row).apply { addProperty("ctime", (System.currentTimeMillis() / 1000).toString()) }
        }
        s.route("course/edit_vod_note") { r ->
            val n = mine("course_notes", r.needUser().str("big_user_id")).firstOrNull { it.str("id") == r["note_id"] } ?: throw Fail("202", "笔记不存在")
            n.addProperty("content", r["content"])
            null
        }
        s.route("course/del_vod_note") { r ->
            val n = mine("course_notes", r.needUser().str("big_user_id")).firstOrNull { it.str("id") == r["note_id"] } ?: throw Fail("202", "笔记不存在")
            Store.table("course_notes").remove(n)
            null
        }
        s.route("course/get_cate_note_list") { r ->
            val user = r.needUser().str("big_user_id")
            tree(r, r["course_id"]) { v -> mine("course_notes", user, v.str("id")).reversed().map { note(it) } }
        }
        // screenshots
        s.route("course/upload_imgs") { r ->
            r.files.values.map { bytes ->
                val id = (images.size + 1).toString()
                images[id] = bytes
                "${BackendServer.baseUrl}course/img?id=$id"
            }
        }
        s.route("course/img") { r -> Raw(images[r["id"]] ?: throw Fail("404", "no image"), "image/jpeg") }
        s.route("course/screenshot_book") { r ->
            val user = r.needUser().str("big_user_id")
            if (r["img_url"].isEmpty()) throw Fail("202", "截图上传失败")
            val row = Store.insert("course_shots", JsonObject().apply {
                addProperty("big_user_id", user)
                for (k in listOf("vod_id", "img_url", "vod_time")) addProperty(k, r[k])
                addProperty("ctime", now())
            })
            shot(row, allVideos().firstOrNull { it.second.str("id") == r["vod_id"] }?.second?.str("title") ?: "")
        }
        s.route("course/screenshot_book_del") { r ->
            val row = mine("course_shots", r.needUser().str("big_user_id")).firstOrNull { it.str("id") == r["book_id"] } ?: throw Fail("202", "截图不存在")
            Store.table("course_shots").remove(row)
            null
        }
        s.route("course/get_vod_screenshot_list") { r ->
            val title = allVideos().firstOrNull { it.second.str("id") == r["vod_id"] }?.second?.str("title") ?: ""
            mine("course_shots", uid(r), r["vod_id"]).reversed().map { shot(it, title) }
        }
        s.route("course/get_screenshot_list") { r ->
            val user = r.needUser().str("big_user_id")
            tree(r, r["course_id"]) { v -> mine("course_shots", user, v.str("id")).reversed().map { shot(it, v.str("title")) } }
        }
        // in-video questions
        s.route("course/vod_question") { r ->
            val user = uid(r)
            val q = Store.obj("course_questions").getAsJsonObject(r["vod_id"])?.deepCopy() ?: throw Fail("202", "本视频暂无测验题")
            val answers = mine("course_answers", user, r["vod_id"])
            for (item in arr(q, "list")) {
                val a = answers.lastOrNull { it.str("question_id") == item.str("question_id") && it.str("cleared") != "1" }
                item.addProperty("user_answer", a?.str("answer") ?: "")
                item.addProperty("is_right", a?.str("is_right") ?: "")
                item.addProperty("tab_key", q.str("tab_key"))
                TiKuRoutes.answerCounts(item, Store.table("course_answers").filter { it.str("question_id") == item.str("question_id") },
                        answers.filter { it.str("question_id") == item.str("question_id") })
                questionFields.forEach { if (!item.has(it)) item.addProperty(it, "") }
                for (k in listOf("question_list", "media", "latex_data", "question_img")) if (!item.has(k)) item.add(k, JsonArray())
            }
            q
        }
        s.route("course/vod_add_answer") { r ->
            val user = r.needUser().str("big_user_id")
            val list = JsonParser.parseString(r["answer"].ifEmpty { "[]" }).asJsonArray.map { it.asJsonObject }
            val questions = arr(Store.obj("course_questions").getAsJsonObject(r["vod_id"]), "list")
            for (a in list) {
                val qid = a.str("question_id")
                val q = questions.firstOrNull { it.str("question_id") == qid } ?: continue
                mine("course_answers", user, r["vod_id"]).filter { it.str("question_id") == qid }.forEach { it.addProperty("cleared", "1") }
                Store.table("course_answers").add(JsonObject().apply {
                    addProperty("big_user_id", user); addProperty("vod_id", r["vod_id"]); addProperty("question_id", qid)
                    addProperty("answer", a.str("answer"))
                    addProperty("is_right", if (a.str("answer") == q.str("answer")) "1" else "0")
                })
            }
            null
        }
        s.route("course/vod_clear_answer") { r ->
            val ids = r["question_ids"].split(",")
            mine("course_answers", uid(r), r["vod_id"]).filter { it.str("question_id") in ids }.forEach { it.addProperty("cleared", "1") }
            null
        }
        // handouts and teaching material export
        s.route("course/vod_handassistant") { r -> handouts(uid(r), r["vod_id"]) }
        s.route("course/handout_page") { r ->
            val user = r["big_user_id"].ifEmpty { uid(r) }
            val body = StringBuilder("<html><head><meta charset=\"utf-8\"><script>function noop(){}\n" +
                "var scrollByVodTime=noop,noteAddByapp=noop,noteDelByapp=noop,noteEditByapp=noop,vodStatusEditByapp=noop;</script></head><body>")
            handouts(user, r["vod_id"]).forEachIndexed { i, h ->
                val t = h.getAsJsonObject("handout_txt")
                body.append("<div id=\"seg$i\"><h3>${esc(t.str("question_title"))}</h3><p>${esc(t.str("question_answer"))}</p>")
                arr(h, "note_list").forEach { body.append("<p class=\"note\">${esc(it.str("content"))}</p>") }
                body.append("<a href=\"javascript:android.noteAdd('$i')\">记笔记</a></div>")
            }
            Raw(body.append("</body></html>").toString().toByteArray(), "text/html; charset=utf-8")
        }
        // The app's downloader keeps only the link's path, so each export is made at once and served under a path of its own.
        s.route("course/vod_export") { r ->
            if (!Store.obj("course_handouts").has(r["vod_id"])) throw Fail("202", "本视频暂无讲义")
            val text = StringBuilder()
            handouts(uid(r), r["vod_id"]).forEach { h ->
                val t = h.getAsJsonObject("handout_txt")
                text.append(t.str("question_title")).append('\n').append(t.str("question_answer")).append('\n')
                arr(h, "note_list").forEach { text.append("笔记：").append(it.str("content")).append('\n') }
                text.append('\n')
            }
            val out = ByteArrayOutputStream()
            ZipOutputStream(out).use { z ->
                z.putNextEntry(ZipEntry("handout_${r["vod_id"]}.txt")); z.write(text.toString().toByteArray()); z.closeEntry()
            }
            val path = "course/export/${UUID.randomUUID().toString().replace("-", "")}.zip"
            val bytes = out.toByteArray()
            s.route(path) { Raw(bytes, "application/zip") }
            BackendServer.baseUrl + path
        }
    }
}
