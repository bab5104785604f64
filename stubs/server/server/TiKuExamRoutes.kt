// Backend replacement: man-machine papers, mock-exam groups, books, exports, quick-review sheets, English vocabulary, high-level class, schools and majors.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Starting content: exam_mmt (man-machine tabs, paper groups, questions), exam_groups (mock-exam
 * groups), exam_books (books, chapter trees, questions), exam_cheat (quick-review sheets), exam_english
 * (vocabulary sheets and words), exam_highclass (classes) and exam_school (schools, majors).
 * A sheet/paper marked is_unlock "0" opens only after clearLock (sent by the app when a share has
 * succeeded, which the share stand-in never reports). A high-level class opens for its buyers or after
 * a paid order of its goods. Per-user state lives in memory tables named exam_*.
 * Paths that other parts serve too (clearLock, getSheetListInfo, getSheetChapter, getSheetAd,
 * getSheetQuestionList) are answered here for this part's own ids and handed on for all others. Answers, wrong questions, favourites and
 * notes are the question bank's (TiKuRoutes, TiKuPracticeRoutes): progress and exports read them.
 */
object TiKuExamRoutes {
    private fun uid(r: Req) = r.user?.str("big_user_id") ?: "0"
    private fun now() = (System.currentTimeMillis() / 1000).toString()
    private fun date() = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
    private fun arr(o: JsonObject?, key: String): List<JsonObject> = (o?.get(key) as? JsonArray)?.mapNotNull { it as? JsonObject } ?: emptyList()
    private fun json(s: String): JsonElement? = try { JsonParser.parseString(s) } catch (e: Exception) { null }
    private fun row(vararg kv: Pair<String, Any?>) = JsonObject().apply {
        kv.forEach { (k, v) -> when (v) { is JsonElement -> add(k, v); is Number -> addProperty(k, v); is Boolean -> addProperty(k, v); null -> Unit; else -> addProperty(k, v.toString()) } }
    }

    private fun mmt() = Store.obj("exam_mmt")
    private fun cheat() = Store.obj("exam_cheat")
    private fun english() = Store.obj("exam_english")

    /** Sheets the user unlocked through clearLock. */
    private fun unlocked(user: String, sheetId: String) = Store.table("exam_unlocks").any { it.str("user") == user && it.str("sheet_id") == sheetId }

    private fun withLock(user: String, o: JsonObject, idKey: String) = o.deepCopy().apply {
        if (str("is_unlock") != "1" && unlocked(user, o.str(idKey))) addProperty("is_unlock", "1")
    }

    private val questionStrings = ("answer chapter_disorder_id chapter_disorder_parent_id chapter_id chapter_parent_id chapter_parent_title chapter_title " +
        "collect_count comment_count cron_comment_count ctime difficulty explain explain_img explainn explainn_img is_case is_coll is_comment is_del " +
        "is_high_test is_note is_right is_wrong media_id media_img number question_id question_type recovery recovery_img related_question restore " +
        "restore_img restoren right_count s_a s_a_img s_b s_b_img s_c s_c_img s_d s_d_img s_e s_e_img s_num score syllabus tags_remarks title " +
        "title_img type user_answer user_right_count user_wrong_count wrong_count year year_id year_parent_id right_percent materials_id " +
        "question_type_tips tab_key tab_type user_id title_vod_url title_vod_img_url exam_source sheet_id cate_title blanks_answer").split(" ")

    /** A question as the app's OnlineQuestionBean reads it: every string present. */
    private fun question(q: JsonObject, extra: JsonObject? = null) = q.deepCopy().apply {
        questionStrings.forEach { if (!has(it)) addProperty(it, "") }
        for (k in listOf("option", "question_list", "media", "latex_data")) if (!has(k)) add(k, JsonArray())
        if (!has("is_b_y")) addProperty("is_b_y", false)
        if (!has("isContinue")) addProperty("isContinue", false)
        extra?.entrySet()?.forEach { (k, v) -> add(k, v) }
    }

    fun register(s: BackendServer) {
        manMachine(s); mockExam(s); books(s); exports(s); cheatSheet(s); englishWords(s); highClass(s); schools(s)
    }

    // ---------------------------------------------------------------- man-machine dialogue
    private fun mmtSheets(): List<JsonObject> = mmt().getAsJsonObject("groups").entrySet().flatMap { (_, v) -> (v as JsonArray).flatMap { arr(it.asJsonObject, "list") } }

    private fun manMachine(s: BackendServer) {
        s.route("getManMachineTabList") { mmt().getAsJsonArray("tabs") }
        s.route("getManMachineList") { r ->
            val user = uid(r)
            ((mmt().getAsJsonObject("groups").get(r["muster_id"]) as? JsonArray) ?: JsonArray()).map { g ->
                g.asJsonObject.deepCopy().apply {
                    add("list", JsonArray().apply { arr(g.asJsonObject, "list").forEach { add(withLock(user, it, "id").apply { addProperty("current_time", now()) }) } })
                }
            }
        }
        s.route("getManMachineQuestions") { r ->
            val sheet = mmtSheets().firstOrNull { it.str("id") == r["sheet_id"] } ?: throw Fail("404", "试卷不存在")
            if (sheet.str("is_unlock") != "1" && !unlocked(uid(r), sheet.str("id"))) throw Fail("400", "试卷未解锁")
            arr(mmt().getAsJsonObject("questions"), r["sheet_id"]).map { question(it, row("sheet_id" to r["sheet_id"])) }
        }
        s.route("addSheetAnswerRecord") { r ->
            val user = r.needUser().str("big_user_id")
            val title = mmtSheets().firstOrNull { it.str("id") == r["sheet_id"] }?.str("sheet_title")
                ?: (groupSheets() + Store.table("sheet_papers")).firstOrNull { it.str("sheet_id") == r["sheet_id"] }?.str("sheet_title") ?: ""
            Store.insert("exam_sheet_records", row("user" to user, "sheet_id" to r["sheet_id"], "sheet_type" to r["sheet_type"], "sheet_title" to title,
                "score" to r["score"], "answer" to r["answer"], "answer_time" to date()))
            // Each answer joins the question bank's answers, which the paper's intro, review and wrong lists read.
            (json(r["answer"]) as? JsonArray)?.forEach { a -> val o = a as JsonObject
                Store.table("tiku_user_answers").add(row("user" to user, "app_type" to r["app_type"], "question_id" to o.str("question_id"), "answer" to o.str("user_answer"),
                    "is_right" to o.str("is_right"), "tab_key" to "sheet", "chapter_id" to o.str("chapter_id"), "ctime" to now()))
                // A question handed in right loses its wrong marks (the wrong ones come with addSheetUserWrong).
                if (o.str("is_right") == "1") Store.table("practice_wrong").removeAll { it.str("user") == user && it.str("question_id") == o.str("question_id") } }
            null
        }
        s.route("getMachineReview") { r ->
            val user = r.needUser().str("big_user_id")
            Store.table("exam_sheet_records").filter { it.str("user") == user && mmtSheets().any { m -> m.str("id") == it.str("sheet_id") } }.reversed()
                .map { row("sheet_id" to it.str("sheet_id"), "sheet_title" to it.str("sheet_title"), "sheet_type" to it.str("sheet_type"),
                    "score" to it.str("score"), "answer_time" to it.str("answer_time")) }
        }
        s.shared("getUnlockList") { r -> (mmtSheets().firstOrNull { it.str("id") == r["chapter_id"] } ?: cheatSheet(r["chapter_id"]))?.get("unlock_list") ?: BackendServer.Pass }
        s.shared("clearLock") { r ->
            val id = r["sheet_id"]
            val own = mmtSheets().any { it.str("id") == id } || groupSheets().any { it.str("sheet_id") == id } ||
                arr(cheat(), "sheets").any { it.str("sheet_id") == id } || arr(english(), "sheets").any { it.str("sheet_id") == id }
            if (!own) BackendServer.Pass else {
                val user = r.needUser().str("big_user_id")
                if (!unlocked(user, id)) Store.insert("exam_unlocks", row("user" to user, "sheet_id" to id, "type" to r["type"]))
                emptyList<Any>()
            }
        }
    }

    // ---------------------------------------------------------------- mock-exam groups
    /** The groups' own sheets (with their questions); the others are the sheet papers' (SheetRoutes). */
    private fun groupSheets(): List<JsonObject> = Store.table("exam_groups").flatMap { g -> arr(g, "cate_info").flatMap { arr(it, "sheet_list") } }.filter { it.has("questions") }

    private fun mockExam(s: BackendServer) {
        s.route("getSheetGroup") { r ->
            val g = Store.find("exam_groups", r["category_id"], "category_id") ?: throw Fail("404", "分类不存在")
            val user = uid(r)
            row("category_info" to g.getAsJsonObject("category_info"), "cate_info" to JsonArray().apply {
                arr(g, "cate_info").forEach { c ->
                    add(c.deepCopy().apply { add("sheet_list", JsonArray().apply { arr(c, "sheet_list").forEach { add(withLock(user, it, "sheet_id").apply { remove("questions"); addProperty("img_url", BackendServer.art("mock_" + str("sheet_id"))) }) } }) })
                }
            })
        }
        s.shared("getSheetQuestionList") { r ->
            val sheet = groupSheets().firstOrNull { it.str("sheet_id") == r["sheet_id"] }
                ?: mmtSheets().firstOrNull { it.str("id") == r["sheet_id"] }?.let { row("sheet_id" to it.str("id"), "sheet_title" to it.str("sheet_title"),
                    "is_unlock" to it.str("is_unlock"), "questions" to mmt().getAsJsonObject("questions").get(it.str("id"))) } ?: return@shared BackendServer.Pass
            if (sheet.str("is_unlock") != "1" && !unlocked(uid(r), sheet.str("sheet_id"))) throw Fail("400", "试卷未解锁")
            val mine = Store.table("tiku_user_answers").filter { it.str("user") == uid(r) && it.str("cleared") != "1" }
            row("chapter_id" to sheet.str("sheet_id"), "chapter_name" to sheet.str("sheet_title"), "is_unlock" to "1", "level" to "0", "parent_id" to "0",
                "material" to JsonArray(), "list" to JsonArray().apply { arr(sheet, "questions").forEach { q ->
                    val a = mine.lastOrNull { it.str("question_id") == q.str("question_id") }
                    add(question(q, row("sheet_id" to sheet.str("sheet_id"), "user_answer" to (a?.str("answer") ?: ""), "is_right" to (a?.str("is_right") ?: "")))) } })
        }
        s.route("getExamShare") {
            row("share_img" to "", "share_txt" to JsonArray().apply { add("起点低怕什么，谁还不是从这个起点开始的！"); add("继续加油，离目标越来越近！"); add("成绩优秀，保持状态！") })
        }
    }

    // ---------------------------------------------------------------- books
    private fun book(id: String) = Store.find("exam_books", id) ?: throw Fail("404", "书籍不存在")

    private fun bookQuestions(b: JsonObject): Map<String, List<JsonObject>> =
        b.getAsJsonObject("questions").entrySet().associate { (k, v) -> k to (v as JsonArray).map { it.asJsonObject } }

    /** Questions the user answered, as the question bank's addUserAnswer/addSheetUserAnswer store them. */
    private fun answered(user: String) = Store.table("tiku_user_answers").filter { it.str("user") == user && it.str("cleared") != "1" }.map { it.str("question_id") }.toSet()

    /** The questions the user answered wrong (practice_wrong, a row a wrong answer), by times wrong: "" any, "1", "2", "3" three or more. */
    private fun wrongs(user: String, times: String): Set<String> =
        Store.table("practice_wrong").filter { it.str("user") == user }.groupingBy { it.str("question_id") }.eachCount()
            .filter { (_, n) -> times.toIntOrNull()?.let { if (it >= 3) n >= 3 else n == it } ?: true }.keys

    /** The book's chapters with their question counts; with [wrong], only its questions and the chapters that hold some. */
    private fun chapterTree(b: JsonObject, user: String, asExport: Boolean, wrong: Set<String>? = null): JsonArray {
        val qs = bookQuestions(b)
        val answered = answered(user)
        fun walk(list: List<JsonObject>, parent: String): JsonArray = JsonArray().apply {
            list.forEach { c ->
                val children = walk(arr(c, "list"), c.str("chapter_id"))
                fun ids(o: JsonObject): List<String> = (qs[o.str("chapter_id")] ?: emptyList()).map { it.str("question_id") }.filter { wrong == null || it in wrong } + arr(o, "list").flatMap { ids(it) }
                val all = ids(c)
                if (wrong != null && all.isEmpty()) return@forEach
                add(row("chapter_id" to c.str("chapter_id"), "id" to c.str("chapter_id"), "parent_id" to parent, "title" to c.str("title"),
                    "count" to all.size.toString(), "answer_count" to all.count { it in answered }.toString(),
                    "countInt" to (if (asExport) all.size else null), "list" to (if (children.size() > 0) children else null)))
            }
        }
        return walk(arr(b, "chapters"), "0")
    }

    private fun books(s: BackendServer) {
        s.route("getBookList") { r ->
            Store.table("exam_books").filter { r["is_all"] != "2" || it.str("is_scan") == "1" }
                .map { row("id" to it.str("id"), "title" to it.str("title"), "cover_img_url" to it.str("cover_img_url")) }
        }
        s.route("getBookInfo") { r ->
            val b = book(r["book_id"])
            b.deepCopy().apply { remove("chapters"); remove("questions"); remove("is_scan")
                if (str("is_unlock") != "1" && Store.table("exam_book_activations").any { it.str("user") == uid(r) && it.str("book_id") == b.str("id") }) addProperty("is_unlock", "1") }
        }
        s.route("getBookChapter") { r -> chapterTree(book(r["book_id"]), uid(r), false, if (r["chapter_type"] == "2") wrongs(uid(r), r["wrong_count"]) else null) }
        s.route("getExportBookChapter") { r -> chapterTree(book(r["book_id"]), uid(r), true) }
        s.route("getBookQuestionList") { r ->
            val b = Store.table("exam_books").firstOrNull { bookQuestions(it).containsKey(r["chapter_id"]) } ?: throw Fail("404", "章节不存在")
            val tree = arr(b, "chapters")
            val parent = tree.firstOrNull { p -> arr(p, "list").any { it.str("chapter_id") == r["chapter_id"] } }
            val chapter = (tree + tree.flatMap { arr(it, "list") }).first { it.str("chapter_id") == r["chapter_id"] }
            row("book_info" to b.deepCopy().apply { remove("chapters"); remove("questions")
                    addProperty("chapter_id", chapter.str("chapter_id")); addProperty("chapter_title", chapter.str("title"))
                    addProperty("chapter_parent_id", parent?.str("chapter_id") ?: "0"); addProperty("chapter_parent_title", parent?.str("title") ?: chapter.str("title")) },
                "question_list" to JsonArray().apply { bookQuestions(b)[r["chapter_id"]]!!.forEach { add(question(it)) } },
                "materials_list" to JsonArray())
        }
    }

    // ---------------------------------------------------------------- exports
    private val images = HashMap<String, ByteArray>()

    private fun exportJob(r: Req, tab: String, chapters: String, lines: List<String>): String {
        val user = r.needUser().str("big_user_id")
        // The title names the format chosen; the file is served as that format's content type, whose subtype the download adds.
        val word = r["file_type"] == "word"
        val name = "$chapters（${if (word) "Word" else "PDF"}）"
        val job = Store.insert("exam_exports", row("user" to user, "tab" to tab, "title" to name, "file_type" to r["file_type"], "ctime" to date()))
        val file = (listOf(name, "") + lines).joinToString("\n").toByteArray()
        // The app downloads by the URL's path only, so the path names the file.
        val path = "exam/export_file/${job.str("id")}"
        BackendServer.route(path) { Raw(file, if (word) "application/vnd.openxmlformats-officedocument.wordprocessingml.document" else "application/pdf") }
        val url = BackendServer.baseUrl + path
        job.addProperty("url", url)
        return url
    }

    private fun questionLines(qs: List<JsonObject>): List<String> = qs.mapIndexed { i, q ->
        "${i + 1}. ${q.str("title")}\n" + arr(q, "option").joinToString("\n") { "${it.str("key")}. ${it.str("value")}" } + "\n答案：${q.str("answer")}"
    }

    private fun exports(s: BackendServer) {
        s.route("getExportInfo") { r ->
            val user = r.needUser().str("big_user_id")
            val open = Store.table("exam_export_unlocks").any { it.str("user") == user && it.str("tab") == r["tab"] }
            row("is_unlock" to if (open) "1" else "0", "is_pay" to "0", "unlock_type" to "share", "unlock_title" to "分享后即可解锁导出功能",
                "surplus_num" to (3 - Store.table("exam_exports").count { it.str("user") == user && it.str("ctime").startsWith(date().take(10)) }).toString(),
                "tiku_is_export" to "1", "refused_export" to "0", "wrong_rate_title" to "",
                "export_info" to JsonArray().apply { listOf("wrong" to "错题", "coll" to "收藏", "note" to "笔记").forEach { (k, v) -> add(row("key" to k, "value" to v, "is_export" to "1", "check" to false)) } })
        }
        s.route("unlockExport") { r ->
            Store.insert("exam_export_unlocks", row("user" to r.needUser().str("big_user_id"), "tab" to r["tab"], "share_type" to r["share_type"]))
            emptyList<Any>()
        }
        s.route("requestBookExport") { r ->
            val b = book(r["book_id"])
            val ids = r["chapter_ids"].split(",").filter { it.isNotEmpty() }.toSet()
            fun chosen(list: List<JsonObject>, inside: Boolean): List<String> = list.flatMap { c ->
                val inn = inside || c.str("chapter_id") in ids
                (if (inn) listOf(c.str("chapter_id")) else emptyList()) + chosen(arr(c, "list"), inn)
            }
            val all = chosen(arr(b, "chapters"), false).toSet()
            // The app exports a book from its wrong-question chapters only: the questions answered wrong.
            val wrong = wrongs(r.needUser().str("big_user_id"), r["wrong_count"])
            val qs = bookQuestions(b).filterKeys { it in all }.values.flatten().filter { it.str("question_id") in wrong }
            if (qs.isEmpty()) throw Fail("400", "所选章节没有题目")
            fun flat(list: List<JsonObject>): List<JsonObject> = list.flatMap { listOf(it) + flat(arr(it, "list")) }
            exportJob(r, "book", "${b.str("short_title")}-" + flat(arr(b, "chapters")).filter { it.str("chapter_id") in ids }.joinToString("、") { it.str("title") }, questionLines(qs))
        }
        s.route("requestTiKuExport") { r ->
            val user = r.needUser().str("big_user_id")
            val ids = (r["chapter_ids"] + "," + r["disorder_chapter_ids"] + "," + r["year_ids"]).split(",").filter { it.isNotEmpty() }.toSet()
            val mine = Store.table(when (r["tab"]) { "coll" -> "practice_collect"; "note" -> "practice_notes"; else -> "practice_wrong" })
                .filter { it.str("user") == user }.map { it.str("question_id") }.toSet()
            val qs = Store.table("tiku_questions").filter { it.str("question_id") in mine && (ids.isEmpty() || it.str("chapter_id") in ids) }
            if (qs.isEmpty()) throw Fail("400", "没有可导出的题目")
            exportJob(r, r["tab"], "我的${if (r["tab"] == "coll") "收藏" else if (r["tab"] == "note") "笔记" else "错题"}-" +
                qs.map { it.str("chapter_id") }.distinct().mapNotNull { Store.find("tiku_chapters", it, "chapter_id")?.str("title") }.joinToString("、"), questionLines(qs))
        }
        s.route("getExportHistory") { r ->
            val user = r.needUser().str("big_user_id")
            Store.page(Store.table("exam_exports").filter { it.str("user") == user && (r["tab"].isEmpty() || it.str("tab") == r["tab"]) }.reversed(), r.page, r.pageSize)
        }
    }

    // ---------------------------------------------------------------- quick-review sheets
    private fun cheatSheet(id: String) = arr(cheat(), "sheets").firstOrNull { it.str("sheet_id") == id }

    private fun cheatQuestions(chapterIds: Set<String>? = null): List<JsonObject> =
        cheat().getAsJsonObject("questions").entrySet().filter { chapterIds == null || it.key in chapterIds }
            .flatMap { (k, v) -> (v as JsonArray).map { it.asJsonObject.deepCopy().apply { addProperty("chapter_id", k) } } }

    /** The chapter ids of sheet [id], sub-chapters included. */
    private fun sheetChapters(id: String): Set<String> {
        fun ids(list: List<JsonObject>): List<String> = list.flatMap { listOf(it.str("chapter_id")) + ids(arr(it, "chapter_list")) }
        return ids(arr(cheat().getAsJsonObject("chapters"), id)).toSet()
    }

    private fun ideas() = Store.table("exam_cs_ideas")

    private fun ideaBean(i: JsonObject, user: String) = i.deepCopy().apply {
        addProperty("comment_id", i.str("id")); addProperty("is_author", if (i.str("user") == user) "1" else "0")
        addProperty("nickname", Store.find("users", i.str("user"), "big_user_id")?.str("nickname") ?: "")
        addProperty("publish_time", CommentRoutes.timeText(i.str("ctime")))
    }

    private fun cheatSheet(s: BackendServer) {
        s.shared("getSheetListInfo") { r ->
            (cheatSheet(r["sheet_id"]) ?: groupSheets().firstOrNull { it.str("sheet_id") == r["sheet_id"] }?.let { JsonObject().apply {
                it.entrySet().forEach { (k, v) -> if (k != "questions") add(k, v) }; addProperty("title", it.str("sheet_title")) } })
                ?.let { withLock(uid(r), it, "sheet_id").apply { addProperty("current_time", now()) } } ?: BackendServer.Pass
        }
        s.shared("getSheetChapter") { r ->
            val sheet = cheatSheet(r["sheet_id"]) ?: return@shared BackendServer.Pass
            val read = answered(uid(r))
            val qs = cheat().getAsJsonObject("questions")
            fun walk(list: List<JsonObject>): JsonArray = JsonArray().apply {
                list.forEach { c ->
                    val ids = arr(qs, c.str("chapter_id")).map { it.str("question_id") }
                    add(c.deepCopy().apply {
                        addProperty("question_num", ids.size.toString()); addProperty("count", ids.size.toString())
                        addProperty("answer_num", ids.count { it in read }.toString()); add("chapter_list", walk(arr(c, "chapter_list")))
                    })
                }
            }
            row("chapter_list" to walk(arr(cheat().getAsJsonObject("chapters"), sheet.str("sheet_id"))))
        }
        s.shared("getSheetAd") { r -> if (cheatSheet(r["sheet_id"]) != null) emptyList<Any>() else BackendServer.Pass }
        s.route("tiku/sheet/get_smallcopy_question") { r ->
            val user = uid(r)
            val sheet = cheatSheet(r["sheet_id"]) ?: throw Fail("404", "速记不存在")
            if (sheet.str("is_unlock") != "1" && !unlocked(user, sheet.str("sheet_id"))) throw Fail("400", "速记未解锁")
            val list = cheatQuestions(setOf(r["chapter_id"]).intersect(sheetChapters(sheet.str("sheet_id")))).map { q ->
                q.apply {
                    val mine = ideas().filter { it.str("question_id") == q.str("question_id") }
                    addProperty("is_note", if (mine.any { it.str("is_scribe") != "1" }) "1" else "0")
                    addProperty("is_my_note", if (mine.any { it.str("user") == user && it.str("is_scribe") != "1" }) "1" else "0")
                    addProperty("scribe_count", mine.count { it.str("is_scribe") == "1" }.toString())
                    addProperty("is_my_scribe", if (mine.any { it.str("user") == user && it.str("is_scribe") == "1" }) "1" else "0")
                }
            }
            row("list" to JsonArray().apply { list.forEach { add(it) } }, "idea_count" to ideas().count { it.str("chapter_id") == r["chapter_id"] && it.str("is_scribe") != "1" }.toString())
        }
        s.route("tiku/sheet/get_smallcopy_search_question") { r ->
            val sheet = cheatSheet(r["sheet_id"]) ?: throw Fail("404", "速记不存在")
            if (sheet.str("is_unlock") != "1" && !unlocked(uid(r), sheet.str("sheet_id"))) throw Fail("400", "速记未解锁")
            val words = r["content"].trim()
            val hits = if (words.isEmpty()) emptyList() else cheatQuestions(sheetChapters(sheet.str("sheet_id"))).filter { it.str("title").contains(words) }
            row("list" to JsonArray().apply { Store.page(hits, r.page, r.pageSize).forEach { add(it) } }, "idea_count" to "0")
        }
        s.route("tiku/get_question_number") { r ->
            val q = cheat().getAsJsonObject("real_questions")?.get(r["number"]) as? JsonObject ?: throw Fail("404", "未找到真题")
            row("list" to JsonArray().apply { add(question(q)) }, "materials_list" to JsonArray())
        }
        s.route("tiku/smallcopy/smallcopy_idea_list") { r ->
            val user = uid(r)
            var list = ideas().filter { it.str("sheet_id") == r["sheet_id"] && (r["chapter_id"].isEmpty() || it.str("chapter_id") == r["chapter_id"]) &&
                (r["question_id"].isEmpty() || it.str("question_id") == r["question_id"]) &&
                (r["idea_type"].isEmpty() || (r["idea_type"] == "1") == (it.str("is_scribe") == "1")) &&
                (r["is_my"] != "1" || it.str("user") == user) }
            list = if (r["order"] == "chapter_id") list.sortedBy { it.str("chapter_id") } else list.reversed()
            val page = Store.page(list, r.page, r.pageSize).map { ideaBean(it, user) }
            row("comment_num" to list.size.toString(), "num" to list.size.toString(), "idea_count" to list.count { it.str("is_scribe") != "1" }.toString(),
                "scribe_count" to list.count { it.str("is_scribe") == "1" }.toString(), "list" to JsonArray().apply { page.forEach { add(it) } })
        }
        s.route("tiku/smallcopy/add_smallcopy_idea") { r ->
            if (r["content"].isBlank() && r["is_scribe"] != "1") throw Fail("400", "请输入想法内容")
            val q = cheatQuestions().firstOrNull { it.str("question_id") == r["question_id"] }
            Store.insert("exam_cs_ideas", row("user" to r.needUser().str("big_user_id"), "sheet_id" to r["sheet_id"], "chapter_id" to r["chapter_id"],
                "chapter_title" to (q?.str("chapter_title") ?: ""), "question_id" to r["question_id"], "title" to (q?.str("title") ?: ""),
                "content" to r["content"], "img_url" to r["img_url"], "is_scribe" to r["is_scribe"], "digg_count" to "0", "oppos_num" to "0", "ctime" to now()))
        }
        s.route("tiku/smallcopy/update_smallcopy_idea") { r ->
            val i = Store.find("exam_cs_ideas", r["idea_id"])?.takeIf { it.str("user") == r.needUser().str("big_user_id") } ?: throw Fail("404", "想法不存在")
            i.addProperty("content", r["content"]); i.addProperty("img_url", r["img_url"]); null
        }
        s.route("tiku/smallcopy/del_smallcopy_idea") { r ->
            val user = r.needUser().str("big_user_id")
            if (!ideas().removeIf { it.str("id") == r["idea_id"] && it.str("user") == user }) throw Fail("404", "想法不存在"); null
        }
        for ((path, key) in listOf("tiku/smallcopy/digg" to "digg_count", "tiku/smallcopy/oppos" to "oppos_num")) s.route(path) { r ->
            r.needUser()
            val i = Store.find("exam_cs_ideas", r["idea_id"]) ?: throw Fail("404", "想法不存在")
            i.addProperty(key, ((i.str(key).toIntOrNull() ?: 0) + 1).toString())
            if (path.endsWith("oppos")) emptyList<Any>() else null
        }
        s.route("tiku/smallcopy/upcommentnum") { null }
    }

    // ---------------------------------------------------------------- English vocabulary
    private fun enSheet(id: String) = arr(english(), "sheets").firstOrNull { it.str("sheet_id") == id } ?: throw Fail("404", "词库不存在")

    private fun enWords(sheetId: String): List<Pair<JsonObject, JsonObject>> =
        arr(english().getAsJsonObject("chapters"), sheetId).flatMap { c -> arr(c, "words").map { c to it } }

    private fun enAnswers(user: String, sheetId: String) = Store.table("exam_en_answers").filter { it.str("user") == user && it.str("sheet_id") == sheetId }

    private fun enColls(user: String, sheetId: String) = Store.table("exam_en_colls").filter { it.str("user") == user && it.str("sheet_id") == sheetId }

    private fun enNewWords(user: String, sheetId: String) = Store.table("exam_en_new_words").filter { it.str("user") == user && it.str("sheet_id") == sheetId }

    private fun enWord(user: String, sheetId: String, c: JsonObject, w: JsonObject) = w.deepCopy().apply {
        val mine = enAnswers(user, sheetId).firstOrNull { it.str("question_id") == w.str("question_id") }
        addProperty("chapter_title", c.str("title")); addProperty("answer", "B")
        addProperty("user_answer", mine?.str("answer") ?: "")
        addProperty("user_right_count", mine?.str("right") ?: "0"); addProperty("user_wrong_count", mine?.str("wrong") ?: "0")
        add("example_list", JsonArray().apply { arr(w, "example_list").forEach { e ->
            add(e.deepCopy().apply { addProperty("question_id", w.str("question_id"))
                addProperty("is_coll", if (Store.table("exam_en_colls").any { it.str("user") == user && it.str("example_id") == e.str("example_id") }) "1" else "0") })
        } })
        if (!has("split_list")) add("split_list", JsonArray()); if (!has("restoren_img")) add("restoren_img", JsonArray())
    }

    private fun enChapter(id: String, title: String, words: List<JsonObject>) = row("id" to id, "title" to title, "question_num" to words.size.toString(),
        "right_count" to words.count { it.str("user_answer") == "B" }.toString(), "wrong_count" to words.count { it.str("user_answer") == "A" }.toString(),
        "question_list" to JsonArray().apply { words.forEach { add(it) } })

    private fun enNotes(user: String, sheetId: String) = Store.table("exam_en_notes").filter { it.str("user") == user && it.str("sheet_id") == sheetId }

    private fun englishWords(s: BackendServer) {
        s.route("voca/indexdata") { r ->
            val user = uid(r)
            val sheet = withLock(user, enSheet(r["sheet_id"]), "sheet_id")
            val answers = enAnswers(user, r["sheet_id"])
            val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
            fun nums(list: List<JsonObject>) = row("today_num" to list.count { it.str("day") == today }.toString(), "week_num" to list.size.toString(), "all_num" to list.size.toString())
            sheet.apply {
                addProperty("question_num", enWords(r["sheet_id"]).size.toString()); addProperty("answer_num", answers.size.toString())
                add("examlpe", nums(enColls(user, r["sheet_id"])))
                add("wrong", nums(enNewWords(user, r["sheet_id"])))
                addProperty("note_all_num", enNotes(user, r["sheet_id"]).size.toString())
            }
        }
        fun chapters(r: Req): List<JsonObject> {
            val user = uid(r)
            val newWords = enNewWords(user, r["sheet_id"]).map { it.str("question_id") }
            return arr(english().getAsJsonObject("chapters"), r["sheet_id"]).map { c ->
                enChapter(c.str("id"), c.str("title"), arr(c, "words").map { enWord(user, r["sheet_id"], c, it) }.filter { r["is_wrong"] != "1" || it.str("question_id") in newWords })
            }.filter { r["is_wrong"] != "1" || it.getAsJsonArray("question_list").size() > 0 }
        }
        s.route("voca/get_chapter") { r -> chapters(r) }
        s.route("voca/get_az_chapter") { r ->
            chapters(r).flatMap { arr(it, "question_list") }.groupBy { it.str("title").take(1).uppercase() }.toSortedMap().map { (k, v) -> enChapter(k, k, v) }
        }
        s.route("voca/question_list") { r -> chapters(r).flatMap { arr(it, "question_list") }.let { if (r["order"] == "2") it.shuffled() else it } }
        s.route("voca/question_info") { r ->
            enWords(r["sheet_id"]).filter { it.second.str("question_id") == r["question_id"] }.map { (c, w) -> enWord(uid(r), r["sheet_id"], c, w) }
        }
        for (path in listOf("voca/add_question_answer", "voca/add_wrong_question_answer")) s.route(path) { r ->
            val user = r.needUser().str("big_user_id")
            val day = SimpleDateFormat("yyyy-MM-dd").format(Date())
            (json(r["answer"]) as? JsonArray)?.forEach { a ->
                val q = (a as JsonObject).str("question_id")
                val old = Store.table("exam_en_answers").firstOrNull { it.str("user") == user && it.str("sheet_id") == r["sheet_id"] && it.str("question_id") == q }
                    ?: Store.insert("exam_en_answers", row("user" to user, "sheet_id" to r["sheet_id"], "question_id" to q, "right" to "0", "wrong" to "0"))
                val right = a.str("answer") == "B"
                old.addProperty("answer", a.str("answer")); old.addProperty("day", day)
                old.addProperty(if (right) "right" else "wrong", ((old.str(if (right) "right" else "wrong").toIntOrNull() ?: 0) + 1).toString())
                Store.table("exam_en_new_words").removeIf { it.str("user") == user && it.str("sheet_id") == r["sheet_id"] && it.str("question_id") == q }
                if (!right) Store.insert("exam_en_new_words", row("user" to user, "sheet_id" to r["sheet_id"], "question_id" to q, "day" to day))
            }
            null
        }
        for ((path, table) in listOf("voca/clear_answer" to "exam_en_answers", "voca/clear_wrong_answer" to "exam_en_new_words")) s.route(path) { r ->
            val user = r.needUser().str("big_user_id")
            val ids = r["question_ids"].split(",").filter { it.isNotEmpty() }.toSet()
            Store.table(table).removeIf { it.str("user") == user && it.str("sheet_id") == r["sheet_id"] && (ids.isEmpty() || it.str("question_id") in ids) }
            null
        }
        s.route("voca/add_coll") { r ->
            val user = r.needUser().str("big_user_id")
            if (!Store.table("exam_en_colls").removeIf { it.str("user") == user && it.str("example_id") == r["example_id"] })
                Store.insert("exam_en_colls", row("user" to user, "sheet_id" to r["sheet_id"], "question_id" to r["question_id"], "example_id" to r["example_id"], "ctime" to date()))
            null
        }
        s.route("voca/get_coll_example") { r ->
            val user = r.needUser().str("big_user_id")
            val colls = enColls(user, r["sheet_id"])
            enWords(r["sheet_id"]).flatMap { (_, w) -> arr(w, "example_list").map { w to it } }
                .mapNotNull { (w, e) -> colls.firstOrNull { it.str("example_id") == e.str("example_id") }?.let { c ->
                    e.deepCopy().apply { addProperty("question_id", w.str("question_id")); addProperty("is_coll", "1"); addProperty("ctime", c.str("ctime")) } } }
        }
        s.route("voca/get_search") { r ->
            val k = r["keywords"].trim()
            val hits = if (k.isEmpty()) emptyList() else enWords(r["sheet_id"]).map { it.second }.filter { it.str("title").contains(k, true) || it.str("subtitle").contains(k) }
            Store.page(hits, r.page, r.int("page_size", 20)).map { row("question_id" to it.str("question_id"), "split_id" to it.str("question_id"), "title" to it.str("title"),
                "subtitle" to it.str("subtitle"), "pronunciation" to it.str("pronunciation"), "explains" to it.str("subtitle"), "os_speakUrl" to "") }
        }
        s.route("voca/get_thesaurus") { r ->
            val w = arr(english(), "sheets").flatMap { enWords(it.str("sheet_id")) }.map { it.second }.firstOrNull { it.str("title").equals(r["keyword"].trim(), true) }
                ?: throw Fail("404", "未查到该词")
            row("title" to w.str("title"), "phonetic" to w.str("pronunciation"), "explains" to JsonArray().apply { add(w.str("subtitle")) }, "speakUrl" to "", "tSpeakUrl" to "", "os_speakUrl" to "")
        }
        fun noteBean(n: JsonObject) = n.deepCopy().apply { addProperty("note_id", n.str("id")); addProperty("cdate", n.str("ctime")) }
        s.route("voca/get_note_list") { r ->
            val user = r.needUser().str("big_user_id")
            val words = enWords(r["sheet_id"])
            val inChapter = words.filter { (c, _) -> r["chapter_id"].isEmpty() || c.str("id") == r["chapter_id"] }
                .filter { (_, w) -> r["chapter_az"].isEmpty() || w.str("title").startsWith(r["chapter_az"], true) }.map { it.second.str("question_id") }.toSet()
            Store.page(enNotes(user, r["sheet_id"]).filter { (r["question_id"].isEmpty() || it.str("question_id") == r["question_id"]) && it.str("question_id") in inChapter }.reversed(),
                r.page, r.pageSize).map { noteBean(it) }
        }
        s.route("voca/add_question_note") { r ->
            if (r["content"].isBlank()) throw Fail("400", "请输入笔记内容")
            val w = enWords(r["sheet_id"]).firstOrNull { it.second.str("question_id") == r["question_id"] }?.second
            Store.insert("exam_en_notes", row("user" to r.needUser().str("big_user_id"), "sheet_id" to r["sheet_id"], "question_id" to r["question_id"],
                "question_title" to (w?.str("title") ?: ""), "title" to (w?.str("title") ?: ""), "content" to r["content"], "note_img_url" to r["note_img_url"], "ctime" to date()))
            null
        }
        s.route("voca/update_question_note") { r ->
            val n = Store.find("exam_en_notes", r["note_id"])?.takeIf { it.str("user") == r.needUser().str("big_user_id") } ?: throw Fail("404", "笔记不存在")
            n.addProperty("content", r["content"]); n.addProperty("note_img_url", r["note_img_url"]); null
        }
        s.route("voca/del_question_note") { r ->
            val user = r.needUser().str("big_user_id")
            if (!Store.table("exam_en_notes").removeIf { it.str("id") == r["note_id"] && it.str("user") == user }) throw Fail("404", "笔记不存在"); null
        }
        s.route("voca/get_note_chapter") { r ->
            val notes = enNotes(r.needUser().str("big_user_id"), r["sheet_id"]).map { it.str("question_id") }
            arr(english().getAsJsonObject("chapters"), r["sheet_id"]).map { c ->
                row("chapter_id" to c.str("id"), "title" to c.str("title"), "parent_id" to "0", "sheet_id" to r["sheet_id"],
                    "count" to notes.count { q -> arr(c, "words").any { it.str("question_id") == q } }.toString())
            }.filter { it.str("count") != "0" }
        }
        s.route("voca/get_note_az_chapter") { r ->
            val notes = enNotes(r.needUser().str("big_user_id"), r["sheet_id"])
            notes.groupBy { it.str("title").take(1).uppercase() }.toSortedMap().map { (k, v) ->
                row("chapter_id" to k, "title" to k, "parent_id" to "0", "sheet_id" to r["sheet_id"], "count" to v.size.toString()) }
        }
    }

    // ---------------------------------------------------------------- high-level class
    /** Class times in the data are days from today ("+1", "-30"); they are answered in seconds. */
    private fun days(o: JsonObject): JsonObject = o.deepCopy().apply {
        entrySet().toList().forEach { (k, v) ->
            val t = if (v.isJsonPrimitive) v.asString else ""
            if (Regex("[+-]\\d+").matches(t)) addProperty(k, (System.currentTimeMillis() / 1000 + t.toLong() * 86400).toString())
            else if (v is JsonObject) add(k, days(v)) else if (v is JsonArray) add(k, JsonArray().apply { v.forEach { add(if (it is JsonObject) days(it) else it) } })
        }
    }

    private fun hClass(id: String) = days(Store.table("exam_highclass").firstOrNull { it.str("class_type_id") == id || it.str("class_id") == id } ?: throw Fail("404", "班级不存在"))

    private fun hOpen(user: String, c: JsonObject) = user != "0" && ((c.get("buyers") as? JsonArray)?.any { it.asString == user } == true ||
        ShopRoutes.paid(user).any { it.str("goods_id") == c.str("service_id") })

    /** The class asked for by class_id, refused (as highclass_index locks it) to a user who has not bought it. */
    private fun hBought(r: Req) = hClass(r["class_id"]).also { if (!hOpen(uid(r), it)) throw Fail("400", "班级未解锁") }

    private fun plans(user: String, c: JsonObject) = arr(c, "class_plan").map { p ->
        p.deepCopy().apply { addProperty("class_id", c.str("class_id"))
            addProperty("status", if (Store.table("exam_hc_plans").any { it.str("user") == user && it.str("plan_id") == p.str("id") }) "1" else "0") }
    }

    private fun works(user: String, c: JsonObject) = arr(c, "class_assignment").map { a ->
        val log = Store.table("exam_hc_works").lastOrNull { it.str("user") == user && it.str("assignment_id") == a.str("id") }
        a.deepCopy().apply { addProperty("class_id", c.str("class_id")); addProperty("status", if (log != null) "1" else "0")
            addProperty("answer", log?.str("answer") ?: "")
            add("img_url", JsonArray().apply { log?.str("images")?.split(",")?.filter { it.isNotEmpty() }?.forEach { add(it) } })
            if (!has("comments_img_url")) add("comments_img_url", JsonArray()) }
    }

    private fun highClass(s: BackendServer) {
        s.route("tiku/highclass/highclass_index") { r ->
            val user = uid(r)
            val c = hClass(r["class_type_id"])
            val open = hOpen(user, c)
            row("is_unlock" to if (open) "1" else "0", "service_id" to c.str("service_id"), "teacher_img" to c.str("teacher_img"), "sheet_id" to c.str("sheet_id"),
                "sheet_test" to c.str("sheet_test"), "service_time" to c.str("service_time"),
                "user_class_info" to c.getAsJsonObject("user_class_info").deepCopy().apply {
                    if (!open) addProperty("id", "0")
                    addProperty("realname", r.user?.str("nickname") ?: "") },
                "class_plan" to (if (open) JsonArray().apply { plans(user, c).forEach { add(it) } } else JsonArray()),
                "class_test" to (if (open) c.get("class_test") else JsonArray()),
                "class_assignment" to (if (open) JsonArray().apply { works(user, c).forEach { add(it) } } else JsonArray()))
        }
        s.route("tiku/highclass/class_plan_list") { r ->
            val c = hBought(r)
            plans(uid(r), c).filter { p ->
                val t = Date((p.str("start_time").toLongOrNull() ?: 0) * 1000)
                SimpleDateFormat("yyyy").format(t) == r["year"] && SimpleDateFormat("M").format(t) == r["month"]
            }
        }
        s.route("tiku/highclass/add_class_plan") { r ->
            val user = r.needUser().str("big_user_id")
            hBought(r)
            if (Store.table("exam_hc_plans").none { it.str("user") == user && it.str("plan_id") == r["plan_id"] })
                Store.insert("exam_hc_plans", row("user" to user, "plan_id" to r["plan_id"], "class_id" to r["class_id"]))
            null
        }
        s.route("tiku/highclass/del_class_plan") { r ->
            val user = r.needUser().str("big_user_id")
            Store.table("exam_hc_plans").removeIf { it.str("user") == user && it.str("plan_id") == r["plan_id"] }; null
        }
        s.route("tiku/highclass/class_test_list") { r -> arr(hBought(r), "class_test") }
        s.route("tiku/highclass/class_assignment_list") { r -> works(uid(r), hBought(r)) }
        s.route("tiku/highclass/add_assignment_log") { r ->
            val user = r.needUser().str("big_user_id")
            hBought(r)
            if (r["assignment_answer"].length < 3 && r["assignment_images"].isEmpty()) throw Fail("400", "答案不能少于3个字")
            if (Store.table("exam_hc_works").any { it.str("user") == user && it.str("assignment_id") == r["assignment_id"] }) throw Fail("400", "您的作答已提交成功哦~")
            Store.insert("exam_hc_works", row("user" to user, "class_id" to r["class_id"], "assignment_id" to r["assignment_id"],
                "answer" to r["assignment_answer"], "images" to r["assignment_images"], "ctime" to now()))
            null
        }
        s.route("tiku/highclass/upload_img") { r ->
            r.files.values.map { bytes -> "${BackendServer.baseUrl}exam/hc_image?id=${images.size}".also { images[images.size.toString()] = bytes } }
        }
        s.route("exam/hc_image") { r -> Raw(images[r["id"]] ?: throw Fail("404", "图片不存在"), "image/jpeg") }
    }

    // ---------------------------------------------------------------- schools and majors
    private fun schools(s: BackendServer) {
        val data = { Store.obj("exam_school") }
        s.route("getSchoolList") { r ->
            if (r["time"] == data().str("school_time")) row("school_data" to JsonArray(), "school_time" to data().str("school_time"))
            else row("school_data" to data().get("school_data"), "school_time" to data().str("school_time"))
        }
        s.route("user/first/school_list") { row("school_data" to data().get("school_data"), "school_time" to data().str("school_time")) }
        s.route("getMajorList") { r ->
            if (r["time"] == data().str("major_time")) row("major_data" to JsonArray(), "major_time" to data().str("major_time"))
            else row("major_data" to data().get("major_data"), "major_time" to data().str("major_time"))
        }
    }
}
