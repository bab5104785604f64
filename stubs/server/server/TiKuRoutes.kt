// Backend replacement: the question bank itself: exam categories and banks, the chosen banks, home
// tabs, chapter lists and answer cards, question detail (answers, wrong answers, year papers,
// explanation media and tags, entered answers), redo.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Content: data/tiku_banks.json (categories, each with its banks under "list"; a bank with is_pay
 * "1" needs buying), tiku_tabs.json (home tabs per app_type), tiku_chapters.json (chapter_id,
 * parent_id, tab_key, is_unlock and the unlock offer of a locked chapter, the year paper's intro),
 * tiku_questions.json, tiku_media.json (explanation videos), tiku_tags.json.
 * Per user (big_user_id, column "user"): the chosen banks (tiku_user_banks), every submitted answer
 * (tiku_user_answers: user, app_type, question_id, answer, is_right, tab_key, chapter_id, ctime;
 * "cleared" = "1" once redone), wrong answers (practice_wrong: user, app_type, question_id, ctime),
 * progress and year paper records (tiku_records), tags (tiku_user_tags), entered answers
 * (tiku_enter_answers). Locked chapters, paid banks and locked media stay locked (a lock opens only for a paid order of the goods its
 * offer names or of a higher level of its level group): unlocking is refused.
 */
object TiKuRoutes {
    private fun now() = (System.currentTimeMillis() / 1000).toString()
    private fun uid(r: Req) = r.needUser().str("big_user_id")
    private fun row(vararg kv: Pair<String, Any?>) = JsonObject().apply { kv.forEach { (k, v) -> add(k, BackendServer.gson.toJsonTree(v)) } }
    private fun parse(json: String) = try { JsonParser.parseString(json).asJsonArray.map { it.asJsonObject } } catch (e: Exception) { emptyList() }
    private fun ids(s: String) = s.split(",").map { it.trim() }.filter { it.isNotEmpty() && it != "0" }
    private fun appType(r: Req) = r["app_type"].ifEmpty { r["question_type"] }

    private fun banks() = Store.table("tiku_banks").flatMap { g -> g.getAsJsonArray("list").map { it.asJsonObject } }
    private fun bank(appType: String) = banks().firstOrNull { it.str("app_type") == appType }
    private fun myBanks(user: String?) = Store.table("tiku_user_banks").filter { it.str("user") == user }.mapNotNull { bank(it.str("app_type")) }
    private fun classify(user: String?) = row("oneself_list" to myBanks(user), "list" to Store.table("tiku_banks"))

    private fun chapters(appType: String, tabKey: String) =
        Store.table("tiku_chapters").filter { it.str("app_type") == appType && (tabKey.isEmpty() || it.str("tab_key") == tabKey) }
    private fun subtree(id: String, rows: List<JsonObject>): Set<String> = setOf(id) + rows.filter { it.str("parent_id") == id }.flatMap { subtree(it.str("chapter_id"), rows) }
    private fun questions(appType: String) = Store.table("tiku_questions").filter { it.str("app_type") == appType }
    private fun question(id: String) = Store.table("tiku_questions").firstOrNull { it.str("question_id") == id }

    /** The user's latest live answer of each question. */
    private fun lastAnswers(user: String?): Map<String, JsonObject> =
        Store.table("tiku_user_answers").filter { it.str("user") == user && it.str("cleared") != "1" }.associateBy { it.str("question_id") }

    private val textFields = ("answer blanks_answer chapter_disorder_id chapter_disorder_parent_id chapter_parent_title chapter_title collect_count " +
            "comment_count cron_comment_count ctime difficulty explain explain_img explainn explainn_img is_case is_coll is_comment is_del is_high_test " +
            "is_note is_right is_wrong media_id media_img number question_id question_type recovery recovery_img related_question restore restore_img " +
            "restoren right_count s_a s_a_img s_b s_b_img s_c s_c_img s_d s_d_img s_e s_e_img s_num score syllabus tags_remarks title title_img type " +
            "user_answer user_right_count user_wrong_count wrong_count year year_id year_parent_id right_percent materials_id question_type_tips " +
            "tab_key tab_type user_id title_vod_url title_vod_img_url exam_source sheet_id cate_title is_chop source answer_text answer_img").split(" ")

    /** A question as the app reads it: every field present, with this user's answer. */
    private fun full(q: JsonObject, user: String?, answers: Map<String, JsonObject>): JsonObject {
        val o = q.deepCopy()
        textFields.forEach { if (o.get(it) == null || o.get(it).isJsonNull) o.addProperty(it, "") }
        for (k in listOf("option", "question_list", "media", "latex_data", "question_img")) if (o.get(k) == null) o.add(k, JsonArray())
        answers[o.str("question_id")]?.let { o.addProperty("user_answer", it.str("answer")); o.addProperty("is_right", it.str("is_right")) }
        if (user != null) for ((k, t) in listOf("is_note" to "practice_notes", "is_coll" to "practice_collect", "is_chop" to "practice_cut"))
            o.addProperty(k, if (Store.table(t).any { it.str("user") == user && it.str("question_id") == o.str("question_id") }) "1" else "0")
        return counts(o, user)
    }

    /** Everyone's and this user's right and wrong answers, the favourites and the comments of question [o]. */
    fun counts(o: JsonObject, user: String?): JsonObject {
        val all = Store.table("tiku_user_answers").filter { it.str("question_id") == o.str("question_id") }
        answerCounts(o, all, all.filter { it.str("user") == user })
        o.addProperty("comment_count", CommentRoutes.topLevel("question", o.str("question_id")).size.toString())
        return o
    }

    /** Sets question [o]'s right/wrong counts from everyone's answers to it ([all]) and the user's own ([mine]), and its favourite count. */
    fun answerCounts(o: JsonObject, all: List<JsonObject>, mine: List<JsonObject>) {
        for ((k, n) in listOf("right_count" to all.count { it.str("is_right") == "1" }, "wrong_count" to all.count { it.str("is_right") == "0" },
                "user_right_count" to mine.count { it.str("is_right") == "1" }, "user_wrong_count" to mine.count { it.str("is_right") == "0" },
                "collect_count" to Store.table("practice_collect").count { it.str("question_id") == o.str("question_id") })) o.addProperty(k, n.toString())
    }

    private fun card(qs: List<JsonObject>, user: String?) = lastAnswers(user).let { a ->
        row("info" to emptyList<String>(), "materials_list" to emptyList<Any>(), "is_review" to "0",
            "answer_text" to Store.table("tiku_enter_answers").filter { it.str("user") == user && qs.any { q -> q.str("question_id") == it.str("question_id") } },
            "list" to qs.mapIndexed { i, q -> full(q, user, a).apply { addProperty("s_num", (i + 1).toString()) } })
    }

    /** Open unless locked; a lock opens for [user] once they have a paid order of a goods that its offer names, or of a higher level of its level group (its unlock_list, or its double_chapter_id chapter's). */
    fun unlocked(c: JsonObject, user: String? = null) = c.str("is_unlock").ifEmpty { "1" } == "1" ||
        (Store.table("tiku_chapters").firstOrNull { it.str("chapter_id") == c.str("double_chapter_id") } ?: c).getAsJsonArray("unlock_list")?.any { o ->
            ShopRoutes.paidOrHigher(user ?: "", o.asJsonObject.str("service_id")) } == true

    /** The chapter tree of a tab with counts of questions and of this user's right and wrong answers. */
    private fun chapterTree(r: Req, appType: String, tabKey: String): List<JsonObject> {
        val rows = chapters(appType, tabKey)
        val qs = questions(appType)
        val a = lastAnswers(r.user?.str("big_user_id"))
        fun build(parent: String, level: Int): List<JsonObject> = rows.filter { it.str("parent_id").ifEmpty { "0" } == parent }.map { c ->
            val inside = subtree(c.str("chapter_id"), rows)
            val cq = qs.filter { inside.contains(it.str("chapter_id")) || inside.contains(it.str("chapter_parent_id")) }
            c.deepCopy().apply {
                addProperty("parent_id", parent)
                addProperty("level", level)
                addProperty("is_unlock", if (unlocked(c, r.user?.str("big_user_id"))) "1" else "0")
                addProperty("count", cq.size.toString())
                addProperty("right_count", cq.count { a[it.str("question_id")]?.str("is_right") == "1" }.toString())
                addProperty("wrong_count", cq.count { a[it.str("question_id")]?.str("is_right") == "0" }.toString())
                add("list", BackendServer.gson.toJsonTree(build(c.str("chapter_id"), level + 1)))
            }
        }
        return build("0", 0)
    }

    private fun record(user: String, appType: String, r: Req, type: String, also: (JsonObject) -> Boolean = { true }) =
        Store.table("tiku_records").lastOrNull { it.str("user") == user && it.str("app_type") == appType && it.str("type") == type &&
                (r["tab_key"].isEmpty() || it.str("tab_key") == r["tab_key"]) && (r["chapter_id"].isEmpty() || it.str("chapter_id") == r["chapter_id"]) && also(it) }

    fun register(s: BackendServer) {
        // ---- banks ----
        s.route("getTiKuClassify", "getMechanismClassify") { r -> classify(r.user?.str("big_user_id")) }
        s.route("saveTiKuClassify") { r ->
            val user = r.needUser()
            val uid = user.str("big_user_id")
            val types = ids(r["app_types"]).filter { bank(it) != null }.distinct()
            if (types.isEmpty()) throw Fail("202", "请选择题库")
            Store.table("tiku_user_banks").removeAll { it.str("user") == uid }
            types.forEach { Store.table("tiku_user_banks").add(row("user" to uid, "app_type" to it)) }
            user.addProperty("is_choose_apptype", "1")
            user.addProperty("app_type", r["app_type"])
            user.addProperty("app_id", r["app_id"])
            user.add("list", BackendServer.gson.toJsonTree(types.mapNotNull { bank(it) }.map {
                row("app_id" to it.str("app_id"), "app_type" to it.str("app_type"), "user_id" to user.str("user_id"))
            }))
            classify(uid)
        }
        s.route("addMechanismQuestion") { throw Fail("202", "机构码无效") }

        // ---- home of one bank ----
        s.route("getHomeTabList") { r ->
            row("question_tab" to Store.table("tiku_tabs").filter { it.str("app_type") == appType(r) },
                "is_year" to "0", "is_real_question" to "0", "is_case_vod" to "0", "is_high" to "0", "is_show_sheet" to "1",
                "is_search_icon" to "1", "source" to "来源", "man_machine" to (bank(appType(r))?.str("man_machine") ?: "0"))
        }
        s.route("getAdList") { r ->
            val ads = Store.obj("home_ads").getAsJsonObject(appType(r))?.deepCopy() ?: JsonObject()
            // The home shows a banner whenever banner_ad is sent: it is sent only with banners. Banners and pop ads each get their picture.
            for (kind in listOf("banner", "pop")) ads.getAsJsonObject("${kind}_ad")?.getAsJsonArray("list")?.let { list ->
                if (list.size() == 0) ads.remove("${kind}_ad")
                list.forEachIndexed { i, ad -> if (ad.asJsonObject.str("and_img_url").isEmpty()) ad.asJsonObject.addProperty("and_img_url", BackendServer.art("${kind}_${i + 1}")) }
            }
            ads
        }
        s.route("getHomeMessageList") { emptyList<Any>() }
        s.route("getTiKuSearch") { null }
        s.route("getHomeChapterList") { r -> chapterTree(r, appType(r), r["tab_key"]) }
        s.route("getQuestionRecord") { r ->
            val user = r.user?.str("big_user_id") ?: return@route row("record_str" to "")
            row("record_str" to (Store.table("tiku_records").lastOrNull {
                it.str("user") == user && it.str("app_type") == appType(r) && it.str("tab_key") == r["tab_key"] && it.str("type") != "2"
            }?.str("record_str") ?: ""))
        }
        s.shared("getUnlockList") { r ->
            Store.table("tiku_chapters").firstOrNull { it.str("chapter_id") == r["chapter_id"] && it.str("tab_key") == r["tab_key"] && !unlocked(it) }
                ?.let { it.getAsJsonArray("unlock_list") ?: JsonArray() }
                ?: Store.table("tiku_media").firstOrNull { it.str("double_chapter_id") == r["chapter_id"] && it.str("is_unlock") != "1" }?.getAsJsonArray("unlock_list")
                ?: BackendServer.Pass
        }
        s.route("unlockChapter") { throw Fail("202", "未完成解锁任务，章节仍未解锁") }

        // ---- answer card and detail ----
        s.route("getHomeAnswerCardData") { r ->
            val rows = chapters(appType(r), "")
            val c = rows.firstOrNull { it.str("chapter_id") == r["child_id"] } ?: throw Fail("202", "章节不存在")
            if (!unlocked(c, r.user?.str("big_user_id"))) throw Fail("202", "该章节尚未解锁")
            val inside = subtree(c.str("chapter_id"), rows)
            card(questions(appType(r)).filter { inside.contains(it.str("chapter_id")) }, r.user?.str("big_user_id"))
        }
        s.route("getOneQuestion") { r -> card(listOfNotNull(question(r["question_id"])), r.user?.str("big_user_id")) }
        s.route("addUserAnswer", "addSheetUserAnswer") { r ->
            val user = uid(r)
            parse(r["answer"]).forEach {
                Store.table("tiku_user_answers").add(row("user" to user, "app_type" to appType(r), "question_id" to it.str("question_id"),
                    "answer" to it.str("user_answer").ifEmpty { it.str("answer") }, "is_right" to it.str("is_right"), "tab_key" to r["tab_key"].ifEmpty { "sheet" },
                    "chapter_id" to it.str("chapter_id"), "ctime" to now()))
            }
            emptyList<Any>()
        }
        s.route("addUserWrong", "addSheetUserWrong") { r ->
            val user = uid(r)
            parse(r["answer"]).forEach {
                Store.table("practice_wrong").add(row("user" to user, "app_type" to appType(r), "question_id" to it.str("question_id"), "ctime" to now()))
            }
            null
        }
        s.route("reformQuestion", "clearTKChapterQ", "clearSheetChapterQ") { r ->
            val user = uid(r)
            val rows = chapters(appType(r), "")
            val chapterIds = (ids(r["child_id"]) + ids(r["chapter_ids"])).flatMap { subtree(it, rows) }.toSet()
            val qids = ids(r["question_ids"]).toSet()
            Store.table("tiku_user_answers").filter { it.str("user") == user && it.str("app_type") == appType(r) &&
                    (qids.contains(it.str("question_id")) || chapterIds.contains(question(it.str("question_id"))?.str("chapter_id") ?: "")) }
                .forEach { it.addProperty("cleared", "1") }
            emptyList<Any>()
        }
        s.route("addExamAnswerRecord") { r ->
            Store.table("tiku_records").add(row("user" to uid(r), "app_type" to appType(r), "tab_key" to r["tab_key"], "type" to r["type"],
                "chapter_id" to r["chapter_id"], "chapter_parent_id" to r["chapter_parent_id"], "record_str" to r["record_str"],
                "answer_time" to r["answer_time"], "answer" to r["answer"], "score" to r["score"], "ctime" to now()))
            null
        }
        s.route("getYearIntroData") { r ->
            val c = chapters(appType(r), "").firstOrNull { it.str("chapter_id") == r["chapter_id"] } ?: throw Fail("202", "试卷不存在")
            val qs = questions(appType(r)).filter { it.str("chapter_id") == c.str("chapter_id") }
            val user = r.user?.str("big_user_id") ?: ""
            // A year paper's records are all type "2": saved progress carries record_str, a handed-in sitting its score.
            val progress = record(user, appType(r), r, "2")?.takeIf { it.str("record_str").isNotEmpty() }
            val done = record(user, appType(r), r, "2") { it.str("score").isNotEmpty() }
            row("duration" to c.str("duration"), "test_title" to c.str("title"), "test_paper" to c.str("test_paper"),
                "total_number" to qs.size.toString(), "total_score" to qs.sumOf { it.str("score").toDoubleOrNull() ?: 0.0 }.let { if (it % 1.0 == 0.0) it.toInt().toString() else it.toString() },
                "answer_number" to Store.table("tiku_records").filter { it.str("type") == "2" && it.str("score").isNotEmpty() && it.str("chapter_id") == c.str("chapter_id") }.map { it.str("user") }.distinct().size.toString(),
                "question_type" to qs.map { it.str("question_type") }.distinct().map { t -> row("question_type" to t, "question_score" to (qs.firstOrNull { it.str("question_type") == t }?.str("score") ?: "")) },
                "record_str" to (progress?.str("record_str") ?: ""), "answer_time" to (progress?.str("answer_time") ?: "0"),
                "score" to (done?.str("score") ?: ""), "answer" to (done?.str("answer") ?: ""))
        }
        s.route("enterQuestionAnswer") { r ->
            val user = uid(r)
            Store.table("tiku_enter_answers").removeAll { it.str("user") == user && it.str("question_id") == r["question_id"] }
            Store.table("tiku_enter_answers").add(row("user" to user, "question_id" to r["question_id"], "answer_text" to r["answer_text"], "answer_file" to r["answer_file"]))
            null
        }
        s.route("getEnterQuestionAnswers") { r ->
            val q = ids(r["question_ids"])
            Store.table("tiku_enter_answers").filter { it.str("user") == r.user?.str("big_user_id") && (q.isEmpty() || q.contains(it.str("question_id"))) }
        }
        s.route("checkGoodsCanLevel") { r ->
            val b = bank(appType(r))
            if (b?.str("is_pay") == "1") row("iscanbuy" to "1", "summary_price" to b.str("summary_price")) else row("iscanbuy" to "0", "summary_price" to "")
        }
        // The my tab's reward-centre and invitation entries: open while a reward activity runs (MyRoutes' my_rewards).
        s.route("getRewardInfo") {
            val t = now().toLong()
            val act = Store.table("my_rewards").firstOrNull { it.str("status") == "1" && (it.str("start_time").toLongOrNull() ?: 0) <= t && t <= (it.str("end_time").toLongOrNull() ?: 0) }
            row("reward_center" to if (act != null) "1" else "0", "invitation_reward" to (act?.str("invitation_reward") ?: "0"), "rule_html_url" to (act?.str("rule_html_url") ?: ""),
                "start_time" to (act?.str("start_time") ?: ""), "end_time" to (act?.str("end_time") ?: ""), "nowtime" to now())
        }

        // ---- explanation: media, tags, images ----
        s.route("getVideoInfo") { r ->
            Store.table("tiku_media").firstOrNull { it.str("question_id") == r["question_id"] && (r["media_id"].isEmpty() || it.str("media_id") == r["media_id"]) }
                ?.let { m -> m.deepCopy().apply { if (unlocked(m, r.user?.str("big_user_id"))) addProperty("is_unlock", "1") } } ?: throw Fail("202", "暂无讲解")
        }
        s.route("unlockQuestionMedia") { throw Fail("202", "未完成解锁任务，讲解仍未解锁") }
        s.route("getDetailTag") { r ->
            val user = r.user?.str("big_user_id")
            val chosen = Store.table("tiku_user_tags").filter { it.str("question_id") == r["question_id"] }
            Store.table("tiku_tags").map { t ->
                val id = t.str("tags_id")
                t.deepCopy().apply {
                    addProperty("question_id", r["question_id"])
                    addProperty("number", chosen.count { ids(it.str("tag_ids")).contains(id) }.toString())
                    addProperty("is_choice", if (chosen.any { it.str("user") == user && ids(it.str("tag_ids")).contains(id) }) "1" else "0")
                }
            }
        }
        s.route("setDetailTag") { r ->
            val user = uid(r)
            Store.table("tiku_user_tags").removeAll { it.str("user") == user && it.str("question_id") == r["question_id"] }
            Store.table("tiku_user_tags").add(row("user" to user, "question_id" to r["question_id"], "tag_ids" to r["tag_ids"]))
            emptyList<Any>()
        }
        s.route("getQuestionImg") { r ->
            val q = question(r["question_id"]) ?: throw Fail("202", "题目不存在")
            row("explain_img" to (q.getAsJsonArray("explain_imgs") ?: JsonArray()), "recovery_img" to JsonArray(), "restore_img" to JsonArray())
        }
    }
}
