// Backend replacement: random practice (papers and history), test centre, wrong book, favourites,
// notes, cut (mastered) questions and search of the question bank.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The banks, chapters and questions are the question bank's tables (TiKuRoutes), read here; the
 * answers that it stores feed the wrong book and the done/undone sources. This part keeps, per user
 * (big_user_id): random configs and papers (practice_random*), favourites (practice_collect), notes
 * (practice_notes), cut questions (practice_cut), wrong-book entries and removals (practice_wrong,
 * practice_wrong_removed), the remove-on-correct count (practice_settings), test-centre answers
 * (practice_tc_answers). The test-centre sheets come from data/practice_tc.json.
 */
object TiKuPracticeRoutes {
    private fun uid(r: Req) = r.needUser().str("big_user_id")
    private fun now() = System.currentTimeMillis() / 1000
    private fun date(ctime: Long, f: String = "yyyy-MM-dd HH:mm") = SimpleDateFormat(f).format(Date(ctime * 1000))
    private fun ids(s: String) = s.split(",").map { it.trim() }.filter { it.isNotEmpty() && it != "0" }
    private fun row(vararg kv: Pair<String, Any?>) = JsonObject().apply { kv.forEach { (k, v) -> add(k, BackendServer.gson.toJsonTree(v)) } }
    private fun appType(r: Req) = r["app_type"].ifEmpty { r["question_type"] }

    // ---- the question bank (TiKuRoutes' data) ----
    private fun allQuestions() = Store.table("tiku_questions")
    private fun questions(appType: String) = allQuestions().filter { appType.isEmpty() || it.str("app_type") == appType }
    private fun question(id: String) = allQuestions().firstOrNull { it.str("question_id") == id }
    private fun chapterRows(appType: String, tabKey: String) =
        Store.table("tiku_chapters").filter { it.str("app_type") == appType && (tabKey.isEmpty() || it.str("tab_key").ifEmpty { "chapter" } == tabKey) }
    private fun answers(user: String, appType: String) =
        Store.table("tiku_user_answers").filter { it.str("user") == user && it.str("cleared") != "1" && (appType.isEmpty() || it.str("app_type") == appType) }

    /** A question as the app reads it (OnlineQuestionBean): every text field present, with this user's marks. */
    private val textFields = ("answer chapter_disorder_id chapter_disorder_parent_id chapter_parent_title chapter_title collect_count comment_count " +
            "cron_comment_count ctime difficulty explain explain_img explainn explainn_img is_case is_coll is_comment is_del is_high_test is_note " +
            "is_right is_wrong media_id media_img question_id question_type recovery recovery_img related_question restore restore_img restoren " +
            "right_count s_a s_a_img s_b s_b_img s_c s_c_img s_d s_d_img s_e s_e_img s_num score syllabus tags_remarks title title_img type " +
            "user_answer user_right_count user_wrong_count wrong_count year year_id year_parent_id right_percent exam_source sheet_id cate_title answer_text answer_img").split(" ")

    private fun full(q: JsonObject, user: String?): JsonObject {
        val o = q.deepCopy()
        textFields.forEach { if (o.get(it) == null || o.get(it).isJsonNull) o.addProperty(it, "") }
        for (k in listOf("option", "question_list", "media", "latex_data", "question_img")) if (o.get(k) == null || o.get(k).isJsonNull) o.add(k, JsonArray())
        if (user != null) {
            val id = o.str("question_id")
            o.addProperty("is_coll", if (Store.table("practice_collect").any { it.str("user") == user && it.str("question_id") == id }) "1" else "0")
            o.addProperty("is_chop", if (Store.table("practice_cut").any { it.str("user") == user && it.str("question_id") == id }) "1" else "0")
            o.addProperty("is_note", if (Store.table("practice_notes").any { it.str("user") == user && it.str("question_id") == id }) "1" else "0")
        }
        return TiKuRoutes.counts(o, user)
    }

    private fun card(list: List<JsonObject>, user: String?, answersOf: Map<String, JsonObject> = emptyMap()) = row(
        "info" to emptyList<String>(), "materials_list" to emptyList<Any>(), "answer_text" to emptyList<Any>(), "is_review" to "0",
        "list" to list.mapIndexed { i, q ->
            full(q, user).apply {
                addProperty("s_num", (i + 1).toString())
                answersOf[str("question_id")]?.let { a -> addProperty("user_answer", a.str("answer")); addProperty("is_right", a.str("is_right")) }
            }
        })

    /** The chapter tree of a tab, each node with its sub-chapters under "list" and whether it is open to [user]. */
    private fun tree(appType: String, tabKey: String, user: String? = null): List<JsonObject> {
        val rows = chapterRows(appType, tabKey)
        fun build(parent: String, level: Int): List<JsonObject> = rows.filter { it.str("parent_id").ifEmpty { "0" } == parent }.map {
            row("chapter_id" to it.str("chapter_id"), "title" to it.str("title"), "parent_id" to parent, "level" to level,
                "is_unlock" to if (TiKuRoutes.unlocked(it, user)) "1" else "0", "tab_type" to it.str("tab_type"),
                "list" to build(it.str("chapter_id"), level + 1))
        }
        return build("0", 0)
    }

    private fun leafIds(node: JsonObject): Set<String> {
        val kids = node.getAsJsonArray("list")?.map { it.asJsonObject } ?: emptyList()
        return if (kids.isEmpty()) setOf(node.str("chapter_id")) else kids.flatMap { leafIds(it) }.toSet() + node.str("chapter_id")
    }

    private fun inChapter(q: JsonObject, chapterIds: Collection<String>) =
        chapterIds.contains(q.str("chapter_id")) || chapterIds.contains(q.str("chapter_parent_id"))

    /** The tree with each chapter's count of [qs]; chapters without any are left out. */
    private fun countedTree(appType: String, tabKey: String, qs: List<JsonObject>): List<JsonObject> {
        fun walk(nodes: List<JsonObject>): List<JsonObject> = nodes.mapNotNull { n ->
            val c = qs.count { inChapter(it, leafIds(n)) }
            if (c == 0) null else n.apply {
                addProperty("count", c.toString())
                add("list", BackendServer.gson.toJsonTree(walk(getAsJsonArray("list").map { it.asJsonObject })))
            }
        }
        return walk(tree(appType, tabKey))
    }

    private fun ofTab(qs: List<JsonObject>, tabKey: String) = qs.filter { tabKey.isEmpty() || it.str("tab_key").ifEmpty { "chapter" } == tabKey }

    // ---- wrong book ----
    private fun setting(user: String) = Store.table("practice_settings").firstOrNull { it.str("user") == user }
        ?: row("user" to user, "remove_status" to "0", "range_status" to "0").also { Store.table("practice_settings").add(it) }

    private class Wrong(val id: String, val times: Int)

    /** This user's wrong questions (practice_wrong, written with each wrong answer): not since removed, nor answered right often enough. */
    private fun wrongs(user: String, appType: String): List<Wrong> {
        val removeAfter = setting(user).str("remove_status").toIntOrNull() ?: 0
        val rights = Store.table("tiku_user_answers").filter { it.str("user") == user && it.str("is_right") == "1" && (appType.isEmpty() || it.str("app_type") == appType) }
        val events = (rights.map { Triple(it.str("question_id"), true, it.str("ctime").toLongOrNull() ?: 0) } +
                Store.table("practice_wrong").filter { it.str("user") == user && (appType.isEmpty() || it.str("app_type") == appType) }
                    .map { Triple(it.str("question_id"), false, it.str("ctime").toLongOrNull() ?: 0) }).sortedBy { it.third }
        val removed = Store.table("practice_wrong_removed").filter { it.str("user") == user }.associate { it.str("question_id") to (it.str("ctime").toLongOrNull() ?: 0) }
        return events.groupBy { it.first }.mapNotNull { (id, ev) ->
            val live = ev.filter { it.third >= (removed[id] ?: -1) }
            val lastWrong = live.indexOfLast { !it.second }
            if (lastWrong < 0) return@mapNotNull null
            val rightsAfter = live.drop(lastWrong + 1).count { it.second }
            if (removeAfter > 0 && rightsAfter >= removeAfter) null else Wrong(id, live.count { !it.second })
        }
    }

    private fun removeWrong(user: String, qids: List<String>) = qids.forEach { id ->
        Store.table("practice_wrong_removed").removeAll { it.str("user") == user && it.str("question_id") == id }
        Store.table("practice_wrong_removed").add(row("user" to user, "question_id" to id, "ctime" to now().toString()))
    }

    private fun addWrong(user: String, appType: String, answer: String) = parse(answer).forEach {
        Store.table("practice_wrong").add(row("user" to user, "app_type" to appType, "question_id" to it.str("question_id"), "ctime" to now().toString()))
    }

    private fun parse(json: String): List<JsonObject> = try {
        (JsonParser.parseString(json) as? JsonArray)?.map { it.asJsonObject } ?: emptyList()
    } catch (e: Exception) { emptyList() }

    // ---- filters shared by the wrong book, favourites and random practice ----
    private fun byYear(qs: List<JsonObject>, year: String, years: String): List<JsonObject> {
        val y = years.ifEmpty { year }
        if (y.isEmpty() || y == "all") return qs
        val known = qs.mapNotNull { it.str("year").toIntOrNull() }
        val max = known.maxOrNull() ?: return qs
        return qs.filter { q ->
            val qy = q.str("year").toIntOrNull() ?: return@filter false
            when {
                y.contains(",") -> y.split(",").mapNotNull { it.trim().toIntOrNull() }.let { b -> b.isNotEmpty() && qy in b.minOrNull()!!..b.maxOrNull()!! }
                y.startsWith("-") -> qy <= max + (y.toIntOrNull() ?: 0)
                y.toIntOrNull()?.let { it < 100 } == true -> qy > max - y.toInt()
                else -> qy.toString() == y
            }
        }
    }

    private fun byType(qs: List<JsonObject>, vararg types: String): List<JsonObject> {
        val t = types.flatMap { ids(it) }.filter { it != "all" }
        return if (t.isEmpty()) qs else qs.filter { t.contains(it.str("type")) || t.contains(it.str("question_type")) }
    }

    private fun cutIds(user: String) = Store.table("practice_cut").filter { it.str("user") == user }.map { it.str("question_id") }.toSet()

    /** is_chop of the pickers: "1" only not cut, "2" only cut, else all. */
    private fun byCut(qs: List<JsonObject>, user: String, cut: String) = when (cut) {
        "1" -> cutIds(user).let { c -> qs.filter { !c.contains(it.str("question_id")) } }
        "2" -> cutIds(user).let { c -> qs.filter { c.contains(it.str("question_id")) } }
        else -> qs
    }

    /** The pickers of the wrong book and favourites: year or max_min_year, question_type/q_type, is_chop, wrong_count. */
    private fun filtered(r: Req, user: String, qs: List<JsonObject>, wrongTimes: Map<String, Int> = emptyMap()): List<JsonObject> {
        var l = byYear(qs, r["year"], r["max_min_year"])
        l = byType(l, r["question_type"], r["q_type"])
        l = byCut(l, user, r["is_chop"])
        val w = r["wrong_count"].toIntOrNull()
        if (w != null && w > 0) l = l.filter { (wrongTimes[it.str("question_id")] ?: 0).let { n -> if (w >= 3) n >= 3 else n == w } }
        return l
    }

    private fun collected(user: String, appType: String) =
        Store.table("practice_collect").filter { it.str("user") == user && (appType.isEmpty() || it.str("app_type") == appType) }.mapNotNull { question(it.str("question_id")) }

    // ---- random practice ----
    private fun randomKey(r: Req, user: String) = "$user/${r["app_type"]}/${r["book_id"]}"

    private fun randomPool(r: Req, user: String): List<JsonObject> {
        val appType = r["app_type"]
        var qs = ofTab(questions(appType), r["tab_key"])
        val chapters = ids(r["chapter_ids"])
        if (chapters.isNotEmpty()) qs = qs.filter { inChapter(it, chapters) }
        qs = byYear(qs, "", r["years"])
        qs = byType(qs, r["question_type"], r["type"])
        return byCut(qs, user, r["is_chop"])
    }

    private fun bySource(qs: List<JsonObject>, user: String, appType: String, source: String): List<JsonObject> {
        val done = answers(user, appType).map { it.str("question_id") }.toSet()
        return when (source) {
            "wrong" -> wrongs(user, appType).map { it.id }.toSet().let { w -> qs.filter { w.contains(it.str("question_id")) } }
            "collection" -> collected(user, appType).map { it.str("question_id") }.toSet().let { c -> qs.filter { c.contains(it.str("question_id")) } }
            "unfinished" -> qs.filter { !done.contains(it.str("question_id")) }
            "finished" -> qs.filter { done.contains(it.str("question_id")) }
            else -> qs
        }
    }

    private fun randomChapters(nodes: List<JsonObject>, level: Int): List<JsonObject> = nodes.map { n ->
        val kids = randomChapters(n.getAsJsonArray("list").map { it.asJsonObject }, level + 1)
        row("chapter_id" to n.str("chapter_id"), "title" to n.str("title"), "is_unlock" to n.str("is_unlock"),
            "item_level" to level, "item_type" to if (kids.isEmpty()) 1 else 0, "list" to kids)
    }

    private fun registerRandom(s: BackendServer) {
        s.route("getRandomInfo") { r ->
            val user = uid(r)
            val appType = r["app_type"]
            val tabs = Store.table("tiku_tabs").filter { it.str("app_type") == appType && it.str("key") in listOf("chapter", "year") }
            val years = questions(appType).mapNotNull { it.str("year").toIntOrNull() }
            val config = Store.table("practice_random_config").firstOrNull { it.str("key") == randomKey(r, user) }
            row("id" to appType, "rand_unlock_type" to "1", "service_id" to "", "is_unlock" to "1", "is_rand_question" to "1",
                "is_rand_year" to if (years.isEmpty()) "0" else "1", "min_year" to (years.minOrNull()?.toString() ?: ""),
                "max_year" to (years.maxOrNull()?.toString() ?: ""), "book_chapter" to emptyList<Any>(),
                "rand_config" to (config?.str("config_json") ?: ""),
                "question_tab" to tabs.map { t ->
                    row("id" to t.str("id").ifEmpty { t.str("key") }, "key" to t.str("key"), "type" to t.str("type"), "rand_title" to t.str("value"),
                        "is_rand_year" to if (t.str("key") == "year") "1" else "0", "catalogue_title" to if (t.str("key") == "year") "年份真题" else "学科章节",
                        "is_rand_exam" to "0", "is_show" to "1", "chapter_list" to randomChapters(tree(appType, t.str("key"), user), 0))
                })
        }
        s.route("commitRandomConfig") { r ->
            val key = randomKey(r, uid(r))
            Store.table("practice_random_config").removeAll { it.str("key") == key }
            Store.table("practice_random_config").add(row("key" to key, "config_json" to r["config_json"]))
            null
        }
        s.route("commitRandomConfigStatus") { r -> setting(uid(r)).addProperty("range_status", r["range_status"]); null }
        s.route("getRandomProQNum") { r ->
            val user = uid(r)
            val appType = r["app_type"]
            val pool = randomPool(r, user)
            fun n(source: String) = bySource(pool, user, appType, source).size.toString()
            row("all_num" to n("all"), "wrong_num" to n("wrong"), "coll_num" to n("collection"), "not_num" to n("unfinished"), "do_num" to n("finished"))
        }
        s.route("getRandomQuestion") { r ->
            val user = uid(r)
            val picked = bySource(randomPool(r, user), user, r["app_type"], r["source"]).shuffled().take(r["num"].toIntOrNull() ?: 15)
            card(picked, user)
        }
        s.route("addRandomRecord") { r ->
            val user = uid(r)
            val answer = parse(r["answer"])
            val old = Store.table("practice_random").firstOrNull { it.str("user") == user && it.str("id") == r["random_id"] && r["random_id"].isNotEmpty() }
            val rec = old ?: Store.insert("practice_random", row("user" to user, "ctime" to now().toString()))
            for (k in listOf("book_id", "tab_key", "random_title", "answer_type", "random_type", "right_num", "wrong_num", "undone_num", "sheet_random_type", "app_id", "app_type", "answer"))
                rec.addProperty(k, r[k])
            rec.addProperty("question_str", answer.joinToString(",") { it.str("question_id") })
            rec.addProperty("date_time", date(now()))
            row("random_id" to rec.str("id"))
        }
        s.route("getRandomList") { r ->
            val user = uid(r)
            val list = Store.table("practice_random").filter { it.str("user") == user && it.str("app_type") == r["app_type"] && it.str("book_id") == r["book_id"] }
                .sortedByDescending { it.str("id").toIntOrNull() ?: 0 }
            Store.page(list, r.page, r.pageSize).map { row("id" to it.str("id"), "tab_key" to it.str("tab_key"), "is_new" to "0", "random_title" to it.str("random_title"),
                "answer_type" to it.str("answer_type"), "random_type" to it.str("random_type"), "sheet_random_type" to it.str("sheet_random_type"),
                "right_num" to it.str("right_num"), "wrong_num" to it.str("wrong_num"), "undone_num" to it.str("undone_num"),
                "date_time" to it.str("date_time"), "question_str" to it.str("question_str")) }
        }
        s.route("getQuestionsByRandomId") { r ->
            val user = uid(r)
            val rec = Store.table("practice_random").firstOrNull { it.str("user") == user && it.str("id") == r["random_id"] } ?: throw Fail("202", "该试卷已删除")
            val given = parse(rec.str("answer")).associateBy { it.str("question_id") }
            card(ids(rec.str("question_str")).mapNotNull { question(it) }, user, given)
        }
        s.route("updateRandomName") { r ->
            val user = uid(r)
            Store.table("practice_random").firstOrNull { it.str("user") == user && it.str("id") == r["random_id"] }?.addProperty("random_title", r["random_title"])
                ?: throw Fail("202", "该试卷已删除")
            null
        }
        s.route("deleteRandomHistory") { r ->
            val user = uid(r)
            val del = ids(r["random_id"])
            Store.table("practice_random").removeAll { it.str("user") == user && del.contains(it.str("id")) }
            null
        }
        s.route("addRandomAnswer") { r ->
            val user = uid(r)
            parse(r["answer"]).forEach {
                Store.table("tiku_user_answers").add(row("user" to user, "app_type" to r["app_type"], "question_id" to it.str("question_id"),
                    "answer" to it.str("answer"), "is_right" to it.str("is_right"), "tab_key" to r["tab_key"], "ctime" to now().toString()))
            }
            null
        }
        s.route("addRandomWrongAnswer") { r -> addWrong(uid(r), r["app_type"], r["answer"]); null }
        s.route("clearRandomWrongAnswer") { r -> removeWrong(uid(r), parse(r["answer"]).map { it.str("question_id") }); null }
    }

    // ---- wrong book, favourites, cut questions ----
    private fun registerBooks(s: BackendServer) {
        s.route("getWrongChapterList") { r ->
            val user = uid(r)
            val appType = r["app_type"]
            val w = wrongs(user, appType)
            val times = w.associate { it.id to it.times }
            countedTree(appType, r["tab_key"], filtered(r, user, ofTab(w.mapNotNull { question(it.id) }, r["tab_key"]), times))
        }
        s.route("getWrongAnswerCardData") { r ->
            val user = uid(r)
            val w = wrongs(user, r["app_type"]).associate { it.id to it.times }
            card(filtered(r, user, ofTab(w.keys.mapNotNull { question(it) }, r["tab_key"]), w).filter { inChapter(it, listOf(r["child_id"])) }, user)
        }
        // Settings' "clear answers": every answer of the bank, and its wrong book too when is_wrong is "1".
        s.route("clearAllAnswer") { r ->
            val user = uid(r)
            answers(user, r["app_type"]).forEach { it.addProperty("cleared", "1") }
            if (r["is_wrong"] == "1") removeWrong(user, wrongs(user, r["app_type"]).map { it.id })
            null
        }
        s.route("removeWrongAnswer") { r -> removeWrong(uid(r), ids(r["question_ids"])); null }
        s.route("delOtherWrongQuestion") { r -> removeWrong(uid(r), ids(r["question_id"])); null }
        s.route("user/save_remove_status") { r -> setting(uid(r)).addProperty("remove_status", r["remove_status"].ifEmpty { r["count"] }); null }
        s.route("getDayWQuestions") { r -> card(ids(r["question_ids"]).mapNotNull { question(it) }, r.user?.str("big_user_id")) }
        s.route("getWrongAd") { r -> Store.obj("practice_ads").getAsJsonObject(r["ad_type"].ifEmpty { "wrong" }) ?: row("service_id" to "", "title" to "", "subtitle" to "") }

        s.route("addQuestionCollect") { r ->
            val user = uid(r)
            val id = r["question_id"]
            val t = Store.table("practice_collect")
            if (!t.removeAll { it.str("user") == user && it.str("question_id") == id })
                t.add(row("user" to user, "app_type" to r["app_type"], "question_id" to id, "tab_key" to r["tab_key"], "ctime" to now().toString()))
            emptyList<Any>()
        }
        s.route("getCollChapterList") { r ->
            val user = uid(r)
            countedTree(r["app_type"], r["tab_key"], filtered(r, user, ofTab(collected(user, r["app_type"]), r["tab_key"])))
        }
        s.route("getCollectAnswerCardData") { r ->
            val user = uid(r)
            card(filtered(r, user, ofTab(collected(user, r["app_type"]), r["tab_key"])).filter { inChapter(it, listOf(r["child_id"])) }, user)
        }

        s.route("cutQuestion") { r ->
            val user = uid(r)
            val t = Store.table("practice_cut")
            if (!t.removeAll { it.str("user") == user && it.str("question_id") == r["question_id"] })
                t.add(row("user" to user, "app_type" to r["app_type"], "question_id" to r["question_id"], "chapter_id" to r["chapter_id"], "tab_key" to r["tab_key"]))
            null
        }
        fun cuts(r: Req) = Store.table("practice_cut").filter { it.str("user") == uid(r) && it.str("app_type") == r["app_type"] }.mapNotNull { question(it.str("question_id")) }
        s.route("getCutQuestionChapters") { r -> countedTree(r["app_type"], r["tab_key"], ofTab(cuts(r), r["tab_key"])) }
        s.route("getCutQuestions") { r -> card(cuts(r).filter { inChapter(it, listOf(r["child_id"])) }, uid(r)) }
        s.route("clearCutQuestionByChapter") { r ->
            val user = uid(r)
            val chapters = ids(r["chapter_ids"]).flatMap { c -> tree(r["app_type"], r["tab_key"]).flatMap { all(it) }.filter { it.str("chapter_id") == c }.flatMap { leafIds(it) } + c }
            val drop = cuts(r).filter { inChapter(it, chapters) }.map { it.str("question_id") }
            Store.table("practice_cut").removeAll { it.str("user") == user && drop.contains(it.str("question_id")) }
            null
        }
        s.route("clearCutQuestions") { r ->
            val user = uid(r)
            val drop = ids(r["question_ids"])
            Store.table("practice_cut").removeAll { it.str("user") == user && drop.contains(it.str("question_id")) }
            null
        }
    }

    private fun all(n: JsonObject): List<JsonObject> = listOf(n) + (n.getAsJsonArray("list")?.flatMap { all(it.asJsonObject) } ?: emptyList())

    // ---- notes ----
    private fun noteRow(n: JsonObject, withQuestion: Boolean): JsonObject = row(
        "id" to n.str("id"), "note_id" to n.str("id"), "question_id" to n.str("question_id"), "tab_key" to n.str("tab_key"), "type" to n.str("type"),
        "content" to n.str("content"), "note_img_url" to n.str("note_img_url"), "comment_id" to n.str("comment_id"), "comment_content" to "",
        "comment_img" to "", "comment_img_url" to "", "cdate" to date(n.str("ctime").toLongOrNull() ?: 0), "ctime" to n.str("ctime"),
        "title" to n.str("title"), "question_title" to ((if (withQuestion) question(n.str("question_id"))?.str("title") else null) ?: ""),
        "user_id" to n.str("user"), "appId" to n.str("app_id"), "appType" to n.str("app_type"))

    private fun notes(user: String) = Store.table("practice_notes").filter { it.str("user") == user }.sortedByDescending { it.str("ctime").toLongOrNull() ?: 0 }

    private fun keyword(list: List<JsonObject>, kw: String) = kw.split(" ").filter { it.isNotEmpty() }.let { words ->
        if (words.isEmpty()) list else list.filter { n -> words.all { n.str("content").contains(it) || (question(n.str("question_id"))?.str("title") ?: "").contains(it) } }
    }

    private fun registerNotes(s: BackendServer) {
        fun save(r: Req, sheet: Boolean): Any? {
            val user = uid(r)
            val q = question(r["question_id"])
            Store.insert("practice_notes", row("user" to user, "app_id" to r["app_id"], "app_type" to r["app_type"].ifEmpty { q?.str("app_type") ?: "" },
                "tab_key" to if (sheet) "sheet" else r["tab_key"], "question_id" to r["question_id"], "type" to r["type"], "content" to r["content"],
                "note_img_url" to r["note_img_url"], "comment_id" to r["comment_id"], "sheet_id" to r["sheet_id"], "sheet_type" to r["sheet_type"],
                "chapter_id" to (q?.str("chapter_id") ?: ""), "ctime" to now().toString()))
            return null
        }
        fun update(r: Req): Any? {
            val n = Store.table("practice_notes").firstOrNull { it.str("user") == uid(r) && it.str("id") == r["note_id"] } ?: throw Fail("202", "该笔记已删除")
            n.addProperty("content", r["content"])
            if (r.params.containsKey("note_img_url")) n.addProperty("note_img_url", r["note_img_url"])
            return null
        }
        fun delete(r: Req): Any? {
            Store.table("practice_notes").removeAll { it.str("user") == uid(r) && it.str("id") == r["note_id"] }
            return null
        }
        s.route("addNote") { r -> save(r, false) }
        s.route("addSheetNote") { r -> save(r, true) }
        s.route("updateNote", "updateSheetNote") { r -> update(r) }
        s.route("deleteNote", "deleteSheetNote") { r -> delete(r) }
        s.route("getNoteListByQuestionID") { r ->
            val list = notes(uid(r)).filter { it.str("question_id") == r["question_id"] }
            Store.page(list, r.page, r.pageSize).map { noteRow(it, false) }
        }
        s.route("getSheetQuestionNoteList") { r ->
            val list = notes(uid(r)).filter { it.str("question_id") == r["question_id"] && it.str("tab_key") == "sheet" }
            Store.page(list, r.page, r.pageSize).map { noteRow(it, false) }
        }
        s.route("getSheetNoteList") { r ->
            val list = notes(uid(r)).filter { it.str("tab_key") == "sheet" && (r["sheet_type"].isEmpty() || it.str("sheet_type") == r["sheet_type"]) }
            Store.page(list, r.page, r.pageSize).map { noteRow(it, true) }
        }
        s.route("getNoteListByTime") { r ->
            val list = keyword(notes(uid(r)).filter { it.str("app_type") == r["app_type"] && it.str("tab_key") != "sheet" }, r["keyword"])
            Store.page(list, r.page, r.pageSize).map { noteRow(it, true) }
        }
        s.route("getNoteListByChapter") { r ->
            val chapter = r["child_id"]
            val list = keyword(notes(uid(r)).filter { n ->
                n.str("app_type") == r["app_type"] && (r["tab_key"].isEmpty() || n.str("tab_key") == r["tab_key"]) &&
                        (chapter.isEmpty() || question(n.str("question_id"))?.let { inChapter(it, listOf(chapter)) } == true)
            }, r["keyword"])
            Store.page(list, r.page, r.pageSize).map { noteRow(it, true) }
        }
        s.route("getNoteChapterList") { r ->
            val user = uid(r)
            val qs = notes(user).filter { it.str("app_type") == r["app_type"] }.mapNotNull { question(it.str("question_id")) }
            countedTree(r["app_type"], r["tab_key"], ofTab(qs, r["tab_key"]))
        }
    }

    // ---- search ----
    private fun registerSearch(s: BackendServer) {
        s.route("homeSearch") { r ->
            val words = r["keywords"].split(" ").filter { it.isNotEmpty() }
            val locked = Store.table("tiku_chapters").filter { !TiKuRoutes.unlocked(it, r.user?.str("big_user_id")) }.map { it.str("chapter_id") }
            val hits = questions(r["app_type"]).filter { !inChapter(it, locked) }.filter { q ->
                val text = (listOf("title", "s_a", "s_b", "s_c", "s_d", "s_e", "explain", "explainn").joinToString(" ") { q.str(it) } + " " +
                        (q.getAsJsonArray("option")?.joinToString(" ") { it.asJsonObject.str("value") } ?: ""))
                words.isNotEmpty() && words.all { text.contains(it) }
            }
            card(Store.page(hits, r.page, r.pageSize), r.user?.str("big_user_id")).apply {
                getAsJsonArray("list").forEachIndexed { i, q -> q.asJsonObject.addProperty("s_num", ((r.page - 1) * r.pageSize + i + 1).toString()) }
            }
        }
        s.route("addTiKuSearch") { r ->
            Store.table("practice_search").add(row("user" to uid(r), "app_type" to r["app_type"], "record" to r["record"], "ctime" to now().toString()))
            null
        }
    }

    // ---- test centre ----
    private fun tcSheet(id: String) = Store.table("practice_tc").firstOrNull { it.str("sheet_id") == id } ?: throw Fail("202", "该考点已下线")
    private fun tcChapters(sheet: JsonObject) = sheet.getAsJsonArray("chapters").map { it.asJsonObject }
    private fun tcPoints(chapter: JsonObject) = chapter.getAsJsonArray("points")?.map { it.asJsonObject } ?: emptyList()
    private fun tcAnswers(user: String, sheetId: String) =
        Store.table("practice_tc_answers").filter { it.str("user") == user && it.str("sheet_id") == sheetId }.associate { it.str("question_id") to it.str("answer") }
    /** Points read: the question bank stores them with the answers (addSheetUserAnswer). */
    private fun tcRead(user: String, sheetId: String) =
        tcChapters(tcSheet(sheetId)).flatMap { tcPoints(it) }.map { it.str("question_id") }.toSet().let { points ->
            answers(user, "").map { it.str("question_id") }.filter { points.contains(it) }.toSet()
        }

    private fun tcAllPoints(sheet: JsonObject) = tcChapters(sheet).flatMap { tcPoints(it) }
    /** The real questions of point [p] answered wrong. */
    private fun tcWrong(p: JsonObject, ans: Map<String, String>) =
        ids(p.str("real_ids")).filter { id -> ans[id]?.let { it.isNotEmpty() && it != question(id)?.str("answer") } == true }
    /** The points that a tab of the sheet shows: all, the collected (is_coll), those with a wrong real answer (is_wrong), those I commented on (is_comment). */
    private fun tcShown(r: Req, user: String, points: List<JsonObject>): List<JsonObject> {
        val ans = tcAnswers(user, r["sheet_id"])
        return points.filter { p ->
            val id = p.str("question_id")
            when {
                r["is_coll"] == "1" -> Store.table("practice_collect").any { it.str("user") == user && it.str("question_id") == id }
                r["is_wrong"] == "1" -> tcWrong(p, ans).isNotEmpty()
                r["is_comment"] == "1" -> Store.table("forum_comments").any { it.str("kind") == "sheet_question" && it.str("target") == id && it.str("user") == user && it.str("is_del") != "1" }
                else -> true
            }
        }
    }

    /** A test point as a question (OnlineQuestionBean) with the numbers of its real questions and this user's answers to them. */
    private fun tcPoint(p: JsonObject, user: String, sheetId: String, ans: Map<String, String>, read: Set<String>): JsonObject {
        val o = full(p, user)
        o.addProperty("sheet_id", sheetId)
        o.addProperty("comment_count", CommentRoutes.countFor("sheet_question", p.str("question_id")).toString())
        o.addProperty("user_answer", if (read.contains(p.str("question_id"))) "A" else "")
        o.addProperty("is_coll", if (Store.table("practice_collect").any { it.str("user") == user && it.str("question_id") == p.str("question_id") }) "1" else "0")
        o.add("question_list", BackendServer.gson.toJsonTree(ids(p.str("real_ids")).mapIndexedNotNull { i, id ->
            question(id)?.let { q -> row("number" to (i + 1).toString(), "question_id" to id, "answer" to q.str("answer"), "user_answer" to ans[id],
                "point_id" to p.str("question_id"), "year" to q.str("year")) }
        }))
        return o
    }

    private fun registerTestCenter(s: BackendServer) {
        s.route("getTCChapter") { r ->
            val user = r.user?.str("big_user_id") ?: ""
            val sheet = tcSheet(r["sheet_id"])
            val read = tcRead(user, r["sheet_id"])
            val ans = tcAnswers(user, r["sheet_id"])
            val filtered = r["is_coll"] == "1" || r["is_wrong"] == "1" || r["is_comment"] == "1"
            fun node(c: JsonObject, level: Int): JsonObject? {
                val kids = tcChapters(sheet).filter { it.str("parent_id") == c.str("chapter_id") }.mapNotNull { node(it, level + 1) }
                val points = tcShown(r, user, tcPoints(c)).map { it.str("question_id") } + kids.flatMap { k -> k.getAsJsonArray("point_ids").map { it.asString } }
                val num = if (r["is_wrong"] == "1") points.sumOf { id -> tcWrong(tcAllPoints(sheet).first { it.str("question_id") == id }, ans).size } else points.size
                if (filtered && num == 0) return null
                return row("chapter_id" to c.str("chapter_id"), "title" to c.str("title"), "chapter_name" to c.str("title"), "parent_id" to c.str("parent_id"),
                    "is_unlock" to c.str("is_unlock").ifEmpty { "1" }, "level" to level, "question_num" to num.toString(), "count" to num.toString(),
                    "answer_num" to points.count { read.contains(it) }.toString(), "chapter_list" to kids, "point_ids" to points)
            }
            row("chapter_list" to tcChapters(sheet).filter { it.str("parent_id").ifEmpty { "0" } == "0" }.mapNotNull { node(it, 0) })
        }
        s.route("getTCQuestionList") { r ->
            val user = uid(r)
            val sheet = tcSheet(r["sheet_id"])
            val c = tcChapters(sheet).firstOrNull { it.str("chapter_id") == r["chapter_id"] } ?: throw Fail("202", "该章节已下线")
            val ans = tcAnswers(user, r["sheet_id"])
            val read = tcRead(user, r["sheet_id"])
            row("chapter_id" to c.str("chapter_id"), "chapter_name" to c.str("title"), "parent_id" to c.str("parent_id"), "is_unlock" to c.str("is_unlock").ifEmpty { "1" },
                "level" to "1", "material" to emptyList<Any>(), "list" to tcShown(r, user, tcPoints(c)).map { tcPoint(it, user, r["sheet_id"], ans, read) })
        }
        fun realQuestions(r: Req, pointIds: List<String>?): JsonObject {
            val user = uid(r)
            val sheet = tcSheet(r["sheet_id"])
            val points = tcChapters(sheet).filter { r["chapter_id"].isEmpty() || it.str("chapter_id") == r["chapter_id"] || it.str("parent_id") == r["chapter_id"] }
                .flatMap { tcPoints(it) }.filter { pointIds == null || pointIds.contains(it.str("question_id")) }
            val ans = tcAnswers(user, r["sheet_id"])
            val real = points.flatMap { ids(it.str("real_ids")) }.distinct().mapNotNull { question(it) }
            return card(real, user, ans.mapValues { (id, a) -> row("answer" to a, "is_right" to if (question(id)?.str("answer") == a) "1" else "0") })
        }
        s.route("getTCRealQuestions") { r -> realQuestions(r, null) }
        s.route("getTestCenterQuestions") { r -> realQuestions(r, ids(r["point_ids"])) }
        s.route("submitTCRealAnswer") { r ->
            val user = uid(r)
            val t = Store.table("practice_tc_answers")
            parse(r["answer"]).forEach { a ->
                val id = a.str("question_id")
                t.removeAll { it.str("user") == user && it.str("sheet_id") == r["sheet_id"] && it.str("question_id") == id }
                t.add(row("user" to user, "sheet_id" to r["sheet_id"], "question_id" to id, "answer" to a.str("answer").ifEmpty { a.str("user_answer") }))
            }
            null
        }
        s.route("clearTCRealAnswer") { r ->
            val user = uid(r)
            val drop = ids(r["question_ids"])
            Store.table("practice_tc_answers").removeAll { it.str("user") == user && it.str("sheet_id") == r["sheet_id"] && (drop.isEmpty() || drop.contains(it.str("question_id"))) }
            null
        }
        s.route("clearSheetQuestionAnswer") { r ->
            val user = uid(r)
            val drop = ids(r["question_ids"])
            answers(user, "").filter { drop.contains(it.str("question_id")) }.forEach { it.addProperty("cleared", "1") }
            null
        }
        s.route("addSheetQuestionCollect") { r ->
            val user = uid(r)
            val id = r["question_id"]
            Store.table("practice_collect").removeAll { it.str("user") == user && it.str("question_id") == id }
            // is_coll is the state before the tap: "0" collects, "1" removes.
            if (r["is_coll"] == "0") Store.table("practice_collect").add(row("user" to user, "app_type" to r["question_type"], "question_id" to id, "tab_key" to "sheet", "ctime" to now().toString()))
            null
        }
    }

    fun register(s: BackendServer) {
        registerRandom(s)
        registerBooks(s)
        registerNotes(s)
        registerSearch(s)
        registerTestCenter(s)
    }
}
