// Backend replacement: sheets and papers (paper, case analysis, exam introduction, textbook), error
// reports and their replies, the daily check-in and news and regulations.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Content: data/sheet_papers.json (each sheet with its chapters, questions, lectures and, when
 * locked, its unlock offers), sheet_news.json, sheet_daka.json (the check-in activities, dates as
 * offsets from today). The answers, favourites, wrong marks and the clearing of answers are the question
 * bank's tables (tiku_user_answers, practice_collect, practice_wrong), read here. Per user (big_user_id, column "user"):
 * sheet favourites (sheet_colls), sheet entries (sheet_users), lecture favourites (sheet_lecture_colls),
 * check-ins (sheet_checkins), error reports and replies (exam_corrections; a reply has parent_id),
 * their votes and reports. Locked sheets stay locked (a paid order of the goods that the offer names opens one): clearing a lock is refused.
 */
object SheetRoutes {
    private fun now() = System.currentTimeMillis() / 1000
    private fun uid(r: Req) = r.needUser().str("big_user_id")
    private fun row(vararg kv: Pair<String, Any?>) = JsonObject().apply { kv.forEach { (k, v) -> add(k, BackendServer.gson.toJsonTree(v)) } }
    private fun arr(o: JsonObject, k: String) = o.getAsJsonArray(k)?.map { it.asJsonObject } ?: emptyList()
    private fun ids(s: String) = s.split(",").map { it.trim() }.filter { it.isNotEmpty() }

    private fun sheet(id: String) = Store.find("sheet_papers", id, "sheet_id") ?: throw Fail("202", "该套卷已下线")
    private fun answers(user: String?) =
        Store.table("tiku_user_answers").filter { it.str("user") == user && it.str("cleared") != "1" }.associateBy { it.str("question_id") }
    private fun collected(user: String?) = Store.table("practice_collect").filter { it.str("user") == user }.map { it.str("question_id") }.toSet()

    private val textFields = ("answer blanks_answer chapter_disorder_id chapter_disorder_parent_id chapter_id chapter_parent_id chapter_parent_title " +
            "chapter_title collect_count comment_count cron_comment_count ctime difficulty explain explain_img explainn explainn_img is_case is_coll " +
            "is_comment is_del is_high_test is_note is_right is_wrong media_id media_img number question_id question_type recovery recovery_img " +
            "related_question restore restore_img restoren right_count s_a s_a_img s_b s_b_img s_c s_c_img s_d s_d_img s_e s_e_img s_num score " +
            "syllabus tags_remarks title title_img type user_answer user_right_count user_wrong_count wrong_count year year_id year_parent_id " +
            "right_percent exam_source point_id page_number exam_title sheet_id cate_title").split(" ")

    /** A sheet question as the app reads it, with this user's answer and favourite. */
    private fun question(q: JsonObject, s: JsonObject, i: Int, a: Map<String, JsonObject>, coll: Set<String>) = q.deepCopy().apply {
        textFields.forEach { if (get(it) == null) addProperty(it, "") }
        for (k in listOf("option", "question_list", "media", "latex_data", "question_img")) if (get(k) == null) add(k, JsonArray())
        addProperty("sheet_id", s.str("sheet_id"))
        addProperty("s_num", (i + 1).toString())
        a[str("question_id")]?.let { addProperty("user_answer", it.str("answer")); addProperty("is_right", it.str("is_right")) }
        addProperty("is_coll", if (coll.contains(str("question_id"))) "1" else "0")
    }

    /** The sheet's questions under [chapter] (all for "", "0"), kept by the favourite / wrong filters. */
    private fun questions(s: JsonObject, chapter: String, r: Req): List<JsonObject> {
        val user = r.user?.str("big_user_id")
        val a = answers(user)
        val coll = collected(user)
        val marked = Store.table("practice_wrong").filter { it.str("user") == user }.map { it.str("question_id") }.toSet()
        val inside = if (chapter.isEmpty() || chapter == "0") null else subtree(s, chapter)
        return arr(s, "questions").filter { q ->
            val id = q.str("question_id")
            (inside == null || inside.contains(q.str("chapter_id"))) && (r["is_coll"] != "1" || coll.contains(id)) &&
                    (r["is_wrong"] != "1" || a[id]?.str("is_right") == "0" || marked.contains(id))
        }.mapIndexed { i, q -> question(q, s, i, a, coll) }
    }

    private fun subtree(s: JsonObject, id: String): Set<String> =
        setOf(id) + arr(s, "chapters").filter { it.str("parent_id") == id }.flatMap { subtree(s, it.str("chapter_id")) }

    private fun info(s: JsonObject, r: Req): JsonObject {
        val user = r.user?.str("big_user_id")
        val a = answers(user)
        val qs = arr(s, "questions")
        val score = { list: List<JsonObject> -> list.sumOf { it.str("score").toDoubleOrNull() ?: 0.0 }.let { if (it % 1.0 == 0.0) it.toInt().toString() else it.toString() } }
        val o = JsonObject()
        s.entrySet().filter { it.key !in setOf("questions", "chapters", "lectures", "unlock_list") && !it.key.endsWith("_offset") }.forEach { o.add(it.key, it.value) }
        if (TiKuRoutes.unlocked(s, user)) o.addProperty("is_unlock", "1")
        for (k in listOf("date_start", "date_end")) s.get("${k}_offset")?.let { o.addProperty(k, (now() + it.asLong).toString()) }
        o.addProperty("current_time", now().toString())
        o.addProperty("is_coll", if (Store.table("sheet_colls").any { it.str("user") == user && it.str("sheet_id") == s.str("sheet_id") }) "1" else "0")
        o.addProperty("is_answer", if (qs.any { a.containsKey(it.str("question_id")) }) "1" else "0")
        o.addProperty("score", score(qs.filter { a[it.str("question_id")]?.str("is_right") == "1" }))
        o.addProperty("cache_topic_num", qs.size.toString())
        o.addProperty("cache_total_score", score(qs))
        o.addProperty("cache_user_num", Store.table("sheet_users").count { it.str("sheet_id") == s.str("sheet_id") }.toString())
        o.addProperty("comment_count", CommentRoutes.countFor("sheet", s.str("sheet_id")).toString())
        return o
    }

    /** The chapter tree with question counts; with a favourite / wrong filter only chapters that hold some. */
    private fun chapters(s: JsonObject, r: Req): List<JsonObject> {
        val qs = questions(s, "", r)
        val a = answers(r.user?.str("big_user_id"))
        val filtered = r["is_coll"] == "1" || r["is_wrong"] == "1"
        fun build(parent: String, level: Int): List<JsonObject> = arr(s, "chapters").filter { it.str("parent_id") == parent }.mapNotNull { c ->
            val inside = subtree(s, c.str("chapter_id"))
            val cq = qs.filter { inside.contains(it.str("chapter_id")) }
            if (filtered && cq.isEmpty()) return@mapNotNull null
            row("chapter_id" to c.str("chapter_id"), "category_id" to s.str("sheet_type"), "title" to c.str("title"), "chapter_name" to c.str("title"),
                "parent_id" to parent, "level" to level, "is_unlock" to s.str("is_unlock"), "question_num" to cq.size.toString(), "count" to cq.size.toString(),
                "answer_num" to cq.count { a.containsKey(it.str("question_id")) }.toString(), "chapter_list" to build(c.str("chapter_id"), level + 1))
        }
        return build("0", 0)
    }

    private fun page(title: String, body: String) = Raw("<html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h3>$title</h3>$body</body></html>"
        .toByteArray(), "text/html; charset=utf-8")

    // ---- error reports ----
    private fun user(id: String) = Store.find("users", id, "big_user_id") ?: JsonObject()
    private fun votes(c: JsonObject, k: String) = c.getAsJsonArray(k)?.map { it.asString } ?: emptyList()
    private fun correction(id: String) = Store.find("exam_corrections", id) ?: throw Fail("202", "该纠错已删除")

    private fun errorBean(c: JsonObject, me: String?): JsonObject {
        val u = user(c.str("user"))
        val digg = votes(c, "digg")
        val oppos = votes(c, "oppos")
        return row("question_feedback_id" to c.str("id"), "question_id" to c.str("question_id"), "big_user_id" to c.str("user"),
            "user_id" to u.str("user_id"), "to_user_id" to "", "nickname" to u.str("nickname"), "avatar" to u.str("avatar"), "location" to u.str("colleges_name"),
            "is_official" to u.str("is_official").ifEmpty { "0" }, "postgraduate_name" to u.str("postgraduate_name"), "colleges_name" to u.str("colleges_name"),
            "content" to c.str("content"), "img_url" to c.str("img_url"), "type" to c.str("type"), "content_type" to c.str("content_type"),
            "status" to c.str("status").ifEmpty { "1" }, "reward" to c.str("reward"), "ctime" to c.str("ctime"),
            "publish_time" to java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(java.util.Date(c.str("ctime").toLong() * 1000)),
            "reply_num" to Store.table("exam_corrections").count { it.str("parent_id") == c.str("id") }.toString(),
            "digg_count" to c.str("digg_count").ifEmpty { digg.size.toString() }, "is_digg" to if (digg.contains(me)) "1" else "0",
            "oppos_num" to oppos.size.toString(), "is_oppos" to if (oppos.contains(me)) "1" else "0")
    }

    private fun addCorrection(r: Req, questionId: String, content: String, type: String, tabKey: String = r["tab_key"]): JsonObject? {
        val user = uid(r)
        if (content.isBlank()) throw Fail("202", "请输入纠错内容")
        Store.insert("exam_corrections", row("user" to user, "sheet_id" to r["sheet_id"], "question_id" to questionId, "parent_id" to r["question_feedback_id"],
            "tab_key" to tabKey, "type" to type, "content_type" to r["content_type"], "content" to content, "img_url" to r["img_url"], "status" to "1",
            "ctime" to now().toString()))
        return null
    }

    private fun own(r: Req, c: JsonObject): String {
        val me = r.needUser()
        if (c.str("user") != me.str("big_user_id") && me.str("is_official") != "1") throw Fail("202", "只能操作自己的纠错")
        return me.str("big_user_id")
    }

    private fun toggle(c: JsonObject, k: String, user: String) {
        val list = JsonArray().apply { votes(c, k).filter { it != user }.forEach { add(it) } }
        if (!votes(c, k).contains(user)) list.add(user)
        c.add(k, list)
    }

    fun register(s: BackendServer) {
        // ---- sheets ----
        s.route("getSheetListInfo") { r -> info(sheet(r["sheet_id"]), r) }
        s.route("getHomeSheetList") { r -> Store.table("sheet_papers").filter { r["app_type"].isEmpty() || it.str("app_type") == r["app_type"] }.map { info(it, r) } }
        s.route("getSheetQuestionList") { r ->
            val sh = sheet(r["sheet_id"])
            val c = arr(sh, "chapters").firstOrNull { it.str("chapter_id") == r["chapter_id"] }
            row("chapter_id" to r["chapter_id"], "chapter_name" to (c?.str("title") ?: sh.str("sheet_title")), "parent_id" to (c?.str("parent_id") ?: "0"),
                "is_unlock" to sh.str("is_unlock"), "level" to sh.str("is_level"), "material" to emptyList<Any>(), "list" to questions(sh, r["chapter_id"], r))
        }
        s.route("getSheetChapter") { r -> row("chapter_list" to chapters(sheet(r["sheet_id"]), r)) }
        s.route("removeSheetWrongAnswer") { r ->
            val user = uid(r)
            Store.table("practice_wrong").removeAll { it.str("user") == user && it.str("question_id") in ids(r["question_ids"]) }
            null
        }
        s.shared("clearLock") { r -> if (Store.find("sheet_papers", r["sheet_id"], "sheet_id") == null) BackendServer.Pass else throw Fail("202", "未完成解锁任务，套卷仍未解锁") }
        s.route("getUnlockList") { r -> Store.find("sheet_papers", r["chapter_id"], "sheet_id")?.let { arr(it, "unlock_list") } ?: emptyList<Any>() }
        s.route("addSheetUserNum") { r ->
            val user = uid(r)
            if (Store.table("sheet_users").none { it.str("user") == user && it.str("sheet_id") == r["sheet_id"] })
                Store.table("sheet_users").add(row("user" to user, "sheet_id" to sheet(r["sheet_id"]).str("sheet_id")))
            emptyList<Any>()
        }
        s.route("addSheetCollection") { r ->
            val user = uid(r)
            val id = sheet(r["sheet_id"]).str("sheet_id")
            // is_coll is the state before the tap; the answer is the new state.
            Store.table("sheet_colls").removeAll { it.str("user") == user && it.str("sheet_id") == id }
            if (r["is_coll"] != "1") Store.table("sheet_colls").add(row("user" to user, "sheet_id" to id))
            if (r["is_coll"] != "1") "1" else "0"
        }
        s.route("setLectureCollection") { r ->
            val user = uid(r)
            val t = Store.table("sheet_lecture_colls")
            if (!t.removeAll { it.str("user") == user && it.str("lecture_id") == r["lecture_id"] }) t.add(row("user" to user, "lecture_id" to r["lecture_id"]))
            null
        }
        s.route("sheet/lecture") { r ->
            val l = Store.table("sheet_papers").flatMap { arr(it, "lectures") }.firstOrNull { it.str("id") == r["id"] } ?: throw Fail("202", "讲义不存在")
            page(l.str("title"), l.str("content"))
        }

        // ---- news and regulations: is_top carries the page type (1, 3, 2) ----
        fun news(r: Req, top: Boolean) = Store.table("sheet_news").filter { it.str("type") == r["is_top"] && (it.str("top") == "1") == top &&
                (r["keyword"].isEmpty() || it.str("title").contains(r["keyword"])) }
            .map { row("title" to it.str("title"), "publish_time" to it.str("publish_time"), "url" to "${BackendServer.baseUrl}sheet/news?id=${it.str("id")}") }
        s.route("getInformation") { r -> Store.page(news(r, false), r.page, r.pageSize) }
        s.route("getInformationTop") { r -> news(r, true) }
        s.route("sheet/news") { r -> Store.find("sheet_news", r["id"])?.let { page(it.str("title"), "<p>${it.str("publish_time")}</p><p>${it.str("content")}</p>") } ?: throw Fail("202", "资讯不存在") }

        // ---- check-in ----
        fun activity(r: Req) = Store.find("sheet_daka", r["aid"]) ?: throw Fail("202", "活动已失效")
        fun day(t: Long) = java.text.SimpleDateFormat("yyyyMMdd").format(java.util.Date(t * 1000))
        fun range(a: JsonObject): Pair<Long, Long> {
            val midnight = java.util.Calendar.getInstance().apply { set(11, 0); set(12, 0); set(13, 0); set(14, 0) }.timeInMillis / 1000
            return midnight + a.get("start_offset_days").asLong * 86400 to midnight + a.get("end_offset_days").asLong * 86400 + 86399
        }
        s.route("activities/index") { r ->
            val a = activity(r)
            val user = r.user?.str("big_user_id")
            val (start, end) = range(a)
            val o = JsonObject()
            a.entrySet().filter { it.key !in setOf("start_offset_days", "end_offset_days", "rules_title", "rules") }.forEach { o.add(it.key, it.value) }
            o.addProperty("start_time_str", start.toString())
            o.addProperty("end_time_str", end.toString())
            o.add("into", row("title" to a.str("rules_title"), "web_url" to "${BackendServer.baseUrl}sheet/daka_rules?aid=${a.str("id")}"))
            o.addProperty("r_day", BackendServer.gson.toJson(Store.table("sheet_checkins").filter { it.str("user") == user && it.str("aid") == a.str("id") }
                .map { row("time" to it.str("time")) }))
            o
        }
        s.route("activities/add") { r ->
            val a = activity(r)
            val user = uid(r)
            val (start, end) = range(a)
            val t = r["time"].toLongOrNull() ?: now()
            if (t < start || t > end) throw Fail("202", "不在活动时间内")
            if (Store.table("sheet_checkins").any { it.str("user") == user && it.str("aid") == a.str("id") && day(it.str("time").toLong()) == day(t) })
                throw Fail("202", "今日已打卡")
            Store.table("sheet_checkins").add(row("user" to user, "aid" to a.str("id"), "time" to t.toString()))
            null
        }
        s.route("sheet/daka_rules") { r -> activity(r).let { page(it.str("rules_title"), "<p>${it.str("rules")}</p>") } }

        // ---- error reports (纠错) of a question, a video's lecture or a textbook lecture ----
        s.route("correction/add_error") { r ->
            if (r["question_feedback_id"].isNotEmpty()) correction(r["question_feedback_id"])
            addCorrection(r, r["question_id"], r["content"], r["type"])
        }
        s.route("addErrorCorrection") { r ->
            val (content, type) = listOf(r["content_title"] to "1", r["content_other"] to "2", r["content_explain"] to "3").firstOrNull { it.first.isNotBlank() } ?: ("" to "1")
            addCorrection(r, r["question_id"], content, type)
        }
        s.route("addEnErrorCorrection") { r -> addCorrection(r, r["question_id"], r["content"], r["type"]) }
        s.route("commitLectureErrorCorrection") { r -> addCorrection(r, r["lecture_id"], r["content"], "1", "lecture") }
        s.route("correction/error_list") { r ->
            val me = r.user?.str("big_user_id")
            val list = Store.table("exam_corrections").filter {
                if (r["question_feedback_id"].isNotEmpty()) it.str("parent_id") == r["question_feedback_id"]
                else it.str("parent_id").isEmpty() && it.str("question_id") == r["question_id"]
            }.let { if (r["question_feedback_id"].isEmpty()) it.reversed() else it }
            Store.page(list, r.page, r.pageSize).map { errorBean(it, me) }
        }
        s.route("correction/digg") { r -> toggle(correction(r["question_feedback_id"]), "digg", uid(r)); null }
        s.route("correction/oppos") { r -> toggle(correction(r["question_feedback_id"]), "oppos", uid(r)); null }
        s.route("correction/del_error") { r ->
            val c = correction(r["question_feedback_id"])
            own(r, c)
            Store.table("exam_corrections").removeAll { it.str("id") == c.str("id") || it.str("parent_id") == c.str("id") }
            null
        }
        s.route("correction/update_error") { r ->
            val c = correction(r["question_feedback_id"])
            own(r, c)
            if (r["content"].isBlank()) throw Fail("202", "请输入纠错内容")
            c.addProperty("content", r["content"])
            c.addProperty("img_url", r["img_url"])
            null
        }
        s.route("correction/upcommentnum") { r ->
            val c = correction(r["question_feedback_id"])
            if (r.needUser().str("is_official") != "1") throw Fail("202", "没有权限")
            c.addProperty("digg_count", r["digg_count"])
            null
        }
        s.route("correction/add_report") { r ->
            correction(r["question_feedback_id"])
            Store.table("sheet_correction_reports").add(row("user" to uid(r), "question_feedback_id" to r["question_feedback_id"], "tags_id" to r["tags_id"], "ctime" to now().toString()))
            null
        }
        s.route("correction/upload_img") { r ->
            val user = uid(r)
            if (r.files.isEmpty()) throw Fail("202", "请选择图片")
            r.files.values.map { bytes ->
                val img = Store.insert("sheet_images", row("user" to user))
                images[img.str("id")] = bytes
                "${BackendServer.baseUrl}sheet/img?id=${img.str("id")}"
            }
        }
        s.route("sheet/img") { r -> Raw(images[r["id"]] ?: throw Fail("404", "图片不存在"), "image/jpeg") }
    }

    private val images = HashMap<String, ByteArray>()
}
