// Backend replacement: comments on questions, sheets, sheet questions, lectures, experience posts and forum posts, with replies, likes, oppositions, favourites, edits, deletes, reports, mutes and comment images.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/**
 * All comments live in one table, forum_comments (starting rows in data/forum_comments.json), one
 * row per comment: "kind" (question, sheet, sheet_question, lecture, experience, circle), "target"
 * (the question, sheet, lecture, experience or post id), "parent_id" (the top-level comment of a
 * reply, "0" for a top-level one), "reply_id" (the comment answered), "user" and "to_user" (big
 * user ids), content, img_url, ctime (seconds), tab_key, sheet_id, sheet_type. Likes, oppositions
 * and favourites are rows {user, id} of comment_diggs, comment_oppos and comment_colls, so every
 * count and flag is computed from them; an official's corrected like count is kept as digg_extra.
 */
object CommentRoutes {
    const val T = "forum_comments"
    private val images = HashMap<String, ByteArray>()

    fun uid(r: Req) = r.user?.str("big_user_id") ?: ""
    fun now() = System.currentTimeMillis() / 1000
    fun timeText(ctime: String): String = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date((ctime.toLongOrNull() ?: 0) * 1000))
    fun person(id: String): JsonObject? = Store.find("users", id, "big_user_id") ?: Store.find("forum_users", id, "big_user_id")
    fun official(r: Req) = r.needUser().str("is_official").let { it.isNotEmpty() && it != "0" }

    fun has(table: String, user: String, id: String) = Store.table(table).any { it.str("user") == user && it.str("id") == id }
    fun count(table: String, id: String) = Store.table(table).count { it.str("id") == id }

    /** Adds or removes the row {user, id}; true when it is there afterwards. */
    fun toggle(table: String, user: String, id: String): Boolean {
        val t = Store.table(table)
        t.firstOrNull { it.str("user") == user && it.str("id") == id }?.let { t.remove(it); return false }
        t.add(JsonObject().apply { addProperty("user", user); addProperty("id", id) })
        return true
    }

    fun comment(id: String): JsonObject = Store.find(T, id, "comment_id")?.takeIf { it.str("is_del") != "1" } ?: throw Fail("202", "该评论已删除")
    private fun alive() = Store.table(T).filter { it.str("is_del") != "1" }
    fun replies(c: JsonObject) = alive().filter { it.str("parent_id") == c.str("comment_id") }.sortedBy { it.str("ctime").toLong() }
    fun topLevel(kind: String, target: String) = alive().filter { it.str("kind") == kind && it.str("target") == target && it.str("parent_id") == "0" }
    fun diggs(c: JsonObject) = count("comment_diggs", c.str("comment_id")) + (c.str("digg_extra").toIntOrNull() ?: 0)
    private fun colls(c: JsonObject) = count("comment_colls", c.str("comment_id")) + (c.str("coll_extra").toIntOrNull() ?: 0)
    fun sorted(list: List<JsonObject>, type: String) =
        if (type == "hot") list.sortedWith(compareByDescending<JsonObject> { diggs(it) }.thenByDescending { it.str("ctime").toLong() })
        else list.sortedByDescending { it.str("ctime").toLong() }

    /** A new comment, or a reply when [replyTo] names one, from the request's user. */
    fun add(r: Req, kind: String, target: String, replyTo: String, content: String, img: String): JsonObject {
        val user = r.needUser().str("big_user_id")
        if (Store.table("comment_gags").any { it.str("user") == user && it.str("until").toLong() > now() }) throw Fail("202", "您已被禁言，暂时不能评论")
        if (content.isBlank() && img.isBlank()) throw Fail("202", "请输入评论内容")
        val answered = if (replyTo.isNotEmpty() && replyTo != "0") comment(replyTo) else null
        val row = JsonObject()
        row.addProperty("kind", kind)
        row.addProperty("target", answered?.str("target") ?: target)
        row.addProperty("parent_id", answered?.let { if (it.str("parent_id") == "0") it.str("comment_id") else it.str("parent_id") } ?: "0")
        row.addProperty("reply_id", answered?.str("comment_id") ?: "0")
        row.addProperty("user", user)
        row.addProperty("to_user", answered?.str("user") ?: "")
        row.addProperty("content", content)
        row.addProperty("img_url", img)
        row.addProperty("ctime", now().toString())
        for (k in listOf("tab_key", "sheet_id", "sheet_type", "app_id", "app_type")) row.addProperty(k, r[k])
        return Store.insert(T, row, "comment_id")
    }

    private fun mine(r: Req, c: JsonObject) {
        if (c.str("user") != r.needUser().str("big_user_id") && !official(r)) throw Fail("202", "只能操作自己的评论")
    }

    fun edit(r: Req, id: String, content: String, img: String?) {
        val c = comment(id)
        mine(r, c)
        if (content.isBlank()) throw Fail("202", "请输入评论内容")
        c.addProperty("content", content)
        if (img != null) c.addProperty("img_url", img)
    }

    fun delete(r: Req, id: String) {
        val c = comment(id)
        mine(r, c)
        c.addProperty("is_del", "1")
        replies(c).forEach { it.addProperty("is_del", "1") }
    }

    private fun flag(b: Boolean) = if (b) "1" else "0"

    /** The comment as the app's CommentListItemBean, seen by [viewer]. */
    fun item(c: JsonObject, viewer: String): JsonObject {
        val p = person(c.str("user"))
        val o = JsonObject()
        val id = c.str("comment_id")
        o.addProperty("comment_id", id)
        o.addProperty("question_id", c.str("target"))
        if (c.str("kind") == "circle" || c.str("kind") == "lecture") o.addProperty(if (c.str("kind") == "circle") "circle_id" else "lecture_id", c.str("target"))
        o.addProperty("sheet_id", c.str("sheet_id"))
        o.addProperty("user_id", c.str("user"))
        o.addProperty("big_user_id", c.str("user"))
        o.addProperty("to_user_id", c.str("to_user"))
        o.addProperty("parent_id", c.str("parent_id"))
        for (k in listOf("nickname", "avatar", "is_official", "postgraduate_name", "colleges_name")) o.addProperty(k, p?.str(k) ?: "")
        o.addProperty("location", "")
        o.addProperty("content", c.str("content"))
        o.addProperty("img_url", c.str("img_url"))
        o.addProperty("ctime", c.str("ctime"))
        o.addProperty("publish_time", timeText(c.str("ctime")))
        o.addProperty("digg_count", diggs(c).toString())
        o.addProperty("is_digg", flag(has("comment_diggs", viewer, id)))
        o.addProperty("oppos_num", count("comment_oppos", id).toString())
        o.addProperty("is_oppos", flag(has("comment_oppos", viewer, id)))
        o.addProperty("coll_num", colls(c).toString())
        o.addProperty("is_coll", flag(has("comment_colls", viewer, id)))
        o.addProperty("reply_num", (if (c.str("parent_id") == "0") replies(c).size else 0).toString())
        o.addProperty("is_author", flag(c.str("user") == viewer))
        o.addProperty("is_del", "0")
        return o
    }

    /** The comment as the app's ForumCommentBean (forum and experience threads), replies inside. */
    fun forumItem(c: JsonObject, viewer: String): JsonObject {
        val p = person(c.str("user"))
        val to = person(c.str("to_user"))
        val o = JsonObject()
        o.addProperty("comment_id", c.str("comment_id"))
        o.addProperty("circle_id", c.str("target"))
        o.addProperty("f_id", c.str("target"))
        o.addProperty("big_user_id", c.str("user"))
        o.addProperty("user_id", c.str("user"))
        o.addProperty("to_big_user_id", c.str("to_user"))
        o.addProperty("to_nickname", to?.str("nickname") ?: "")
        o.addProperty("parent_id", c.str("reply_id"))
        for (k in listOf("nickname", "avatar", "is_official", "postgraduate_name")) o.addProperty(k, p?.str(k) ?: "")
        o.addProperty("content", c.str("content"))
        o.addProperty("img_url", c.str("img_url"))
        o.addProperty("ctime", c.str("ctime"))
        o.addProperty("publish_time", timeText(c.str("ctime")))
        o.addProperty("digg_count", diggs(c).toString())
        o.addProperty("is_digg", flag(has("comment_diggs", viewer, c.str("comment_id"))))
        if (c.str("parent_id") == "0") {
            val rs = replies(c)
            o.addProperty("reply_comment_count", rs.size.toString())
            o.add("reply_comment", JsonArray().apply { rs.forEach { add(forumItem(it, viewer)) } })
        }
        return o
    }

    /** The app's CommentData: one page of [list], the count of all of it and an optional head comment. */
    fun data(r: Req, list: List<JsonObject>, info: JsonObject? = null): Map<String, Any> {
        val viewer = uid(r)
        val out = HashMap<String, Any>()
        out["comment_num"] = list.size.toString()
        out["num"] = list.size.toString()
        out["idea_count"] = "0"
        out["scribe_count"] = "0"
        out["list"] = Store.page(list, r.page, r.pageSize).map { item(it, viewer) }
        if (info != null) out["info"] = item(info, viewer)
        return out
    }

    /** A comment and its replies. */
    private fun replyData(r: Req) = comment(r["comment_id"]).let { data(r, replies(it), it) }

    /** The question-comment favourites of the request's user in its tab. */
    private fun collected(r: Req): List<JsonObject> {
        val user = r.needUser().str("big_user_id")
        return alive().filter { has("comment_colls", user, it.str("comment_id")) && (r["tab_key"].isEmpty() || it.str("tab_key") == r["tab_key"]) }
            .sortedByDescending { it.str("ctime").toLong() }
    }

    /** The question bank's question a question comment is on (its chapter_id and chapter_parent_id). */
    private fun chapterOf(c: JsonObject) = if (c.str("kind") == "question") Store.find("tiku_questions", c.str("target"), "question_id") else null

    /** The number of top-level comments on a question, sheet, lecture, experience or post, for the lists that show it. */
    fun countFor(kind: String, target: String) = topLevel(kind, target).size

    private fun byUser(r: Req, kinds: List<String>, look: String) =
        alive().filter { it.str("kind") in kinds && it.str("user") == look.ifEmpty { r.needUser().str("big_user_id") } }
            .sortedByDescending { it.str("ctime").toLong() }

    private fun mark(r: Req, table: String): Any {
        comment(r["comment_id"])
        toggle(table, r.needUser().str("big_user_id"), r["comment_id"])
        return emptyList<Any>()
    }

    private fun report(r: Req, commentId: String, target: String) {
        val row = JsonObject()
        row.addProperty("user", r.needUser().str("big_user_id"))
        row.addProperty("comment_id", commentId)
        row.addProperty("target", target)
        row.addProperty("tags_id", r["tags_id"])
        row.addProperty("content", r["content"])
        Store.insert("comment_reports", row)
    }

    fun upload(r: Req): List<String> {
        r.needUser()
        if (r.files.isEmpty()) throw Fail("202", "请选择图片")
        return r.files.values.map { bytes ->
            val id = (images.size + 1).toString()
            images[id] = bytes
            "${BackendServer.baseUrl}comment/img?id=$id"
        }
    }

    fun register(s: BackendServer) {
        s.route("comment/img") { r -> Raw(images[r["id"]] ?: throw Fail("404", "no image"), "image/jpeg") }
        s.route("comment/upload_img", "addCircleImg") { r -> upload(r).first() }
        s.route("forum/circle_upload_images") { r -> upload(r) }

        // Question comments, keyed by question_id (tab_key kept for "my" lists).
        s.route("getCommentByQuestionID") { r -> data(r, sorted(topLevel("question", r["question_id"]), r["type"])) }
        s.route("getSearchQuestionComment") { r ->
            data(r, sorted(topLevel("question", r["question_id"]).filter { it.str("content").contains(r["content"]) }, "new"))
        }
        s.route("addComment") { r -> mapOf("comment_id" to add(r, "question", r["question_id"], r["comment_id"], r["content"], r["img_url"]).str("comment_id")) }
        s.route("editComment", "editSheetComment", "editSheetQuestionComment", "editExperienceComment", "editLectureComment",
            "editForumComment", "forum/edit_comment") { r -> edit(r, r["comment_id"], r["content"], r.params["img_url"]); null }
        s.route("deleteComment", "deleteSheetComment", "deleteSheetCommentByQuestion", "deleteExperienceComment",
            "deleteLectureComment", "deleteForumComment") { r -> delete(r, r["comment_id"]); null }
        s.route("diggComment", "diggSheetComment", "diggSheetCommentByQuestion", "diggExperienceComment", "diggLectureComment",
            "diggForumComment") { r -> mark(r, "comment_diggs"); null }
        s.route("opposComment", "opposSheetComment", "opposSheetCommentByQuestion", "opposExperienceComment",
            "opposLectureComment") { r -> mark(r, "comment_oppos") }
        s.route("collComment") { r -> mark(r, "comment_colls") }
        s.route("getHomeComment", "getMyCommentListByQuestion") { r ->
            data(r, byUser(r, listOf("question"), r["look_user_id"]).filter {
                (r["tab_key"].isEmpty() || it.str("tab_key") == r["tab_key"]) && (r["question_id"].isEmpty() || it.str("target") == r["question_id"])
            })
        }
        s.route("getCollCommentList") { r -> data(r, collected(r)) }
        // A chapter's favourites: those whose question lies in the chapter or its sub-chapters.
        s.route("getChapterCommentList") { r ->
            data(r, collected(r).filter { chapterOf(it)?.let { q -> q.str("chapter_id") == r["child_id"] || q.str("chapter_parent_id") == r["child_id"] } == true })
        }
        // The chapters holding the user's favourite comments, each with its sub-chapters and counts.
        s.route("getCollCommentChapter") { r ->
            val qs = collected(r).mapNotNull { chapterOf(it) }
            fun node(id: String, level: List<JsonObject>) = (Store.find("tiku_chapters", id, "chapter_id") ?: JsonObject()).deepCopy().apply {
                addProperty("chapter_id", id)
                addProperty("count", level.size.toString())
                addProperty("right_count", "0")
                addProperty("wrong_count", "0")
            }
            qs.groupBy { it.str("chapter_parent_id") }.map { (parent, inParent) ->
                node(parent, inParent).apply {
                    add("list", JsonArray().apply { inParent.groupBy { it.str("chapter_id") }.forEach { (child, inChild) -> add(node(child, inChild)) } })
                }
            }
        }
        s.route("getCommentReplyList", "getSheetCommentReplyList", "getSheetCommentReplyListByQuestion",
            "getExperienceCommentReplyList", "getCommentIdListInfo") { r -> replyData(r) }

        // Sheet comments (target sheet_id) and sheet question comments (target question_id).
        s.route("getSheetCommentList", "getGFCommentList") { r -> data(r, sorted(topLevel("sheet", r["sheet_id"]), r["type"])) }
        s.route("addSheetComment") { r -> mapOf("data" to add(r, "sheet", r["sheet_id"], r["comment_id"], r["content"], r["img_url"]).str("comment_id")) }
        s.route("getMySheetCommentList") { r ->
            data(r, byUser(r, listOf("sheet", "sheet_question"), "").filter { it.str("sheet_id") == r["sheet_id"] })
        }
        s.route("getSheetCommentByQuestionID") { r -> data(r, sorted(topLevel("sheet_question", r["question_id"]), r["type"])) }
        s.route("addSheetCommentByQuestion") { r ->
            mapOf("comment_id" to add(r, "sheet_question", r["question_id"], r["comment_id"], r["content"], r["img_url"]).str("comment_id"))
        }
        s.route("getMySheetCommentListByQuestionID") { r ->
            data(r, byUser(r, listOf("sheet_question"), "").filter { it.str("target") == r["question_id"] })
        }

        // Lecture comments, keyed by lecture_id.
        s.route("getQuestionCommentListInfo") { r -> data(r, sorted(topLevel("lecture", r["lecture_id"]), "new")) }
        s.route("addNewLectureComment") { r -> mapOf("comment_id" to add(r, "lecture", r["lecture_id"], r["comment_id"], r["content"], r["img_url"]).str("comment_id")) }
        s.route("getMyLectureComment") { r -> data(r, byUser(r, listOf("lecture"), r["look_user_id"]).filter { r["lecture_id"].isEmpty() || it.str("target") == r["lecture_id"] }) }

        // Experience comments, keyed by the experience post id.
        s.route("getNewExperienceCommentList") { r ->
            val viewer = uid(r)
            Store.page(sorted(topLevel("experience", r["experience"]), r["type"]), r.page, r.pageSize).map { forumItem(it, viewer) }
        }
        s.route("getExperienceCommentList") { r -> data(r, sorted(topLevel("experience", r["experience_id"]), r["type"])) }
        s.route("addExperienceComment") { r ->
            mapOf("code" to "200", "message" to "成功", "data" to mapOf("comment_id" to add(r, "experience", r["experience_id"], r["comment_id"], r["content"], r["img_url"]).str("comment_id")))
        }
        s.route("getMyExperienceCommentList") { r -> data(r, byUser(r, listOf("experience"), r["look_user_id"])) }

        // Forum post comments, keyed by circle_id.
        s.route("getNewForumCommentList") { r ->
            val viewer = uid(r)
            Store.page(sorted(topLevel("circle", r["circle_id"]), r["type"]), r.page, r.pageSize).map { forumItem(it, viewer) }
        }
        s.route("forum/add_comment", "addForumComment") { r ->
            mapOf("comment_id" to add(r, "circle", r["circle_id"], r["comment_id"], r["content"], r["img_url"]).str("comment_id"))
        }
        s.route("getCircleCommentList", "getForumCommentList") { r ->
            when {
                r["comment_id"].isNotEmpty() -> replyData(r)
                r["type"] == "my" -> data(r, byUser(r, listOf("circle"), r["look_user_id"]))
                else -> data(r, sorted(topLevel("circle", r["circle_id"]), r["type"]))
            }
        }
        s.route("forum/search_comment_list") { r ->
            val viewer = uid(r)
            val posts = Store.table("forum_posts").filter { r["category_parent_id"].isEmpty() || it.str("category_parent_id") == r["category_parent_id"] }
                .map { it.str("id") }.toSet()
            Store.page(alive().filter { it.str("kind") == "circle" && it.str("target") in posts && it.str("content").contains(r["keywords"]) }
                .sortedByDescending { it.str("ctime").toLong() }, r.page, r.pageSize).map { forumItem(it, viewer) }
        }

        // An official's corrections of the shown counts.
        s.route("forum/edit_comment_digg", "editCommentDiggColl", "editSheetCommentDiggColl") { r ->
            if (!official(r)) throw Fail("202", "无权操作")
            val c = comment(r["comment_id"])
            r.params["digg_count"]?.toIntOrNull()?.let { c.addProperty("digg_extra", it - count("comment_diggs", c.str("comment_id"))) }
            r.params["coll_num"]?.toIntOrNull()?.let { c.addProperty("coll_extra", it - count("comment_colls", c.str("comment_id"))) }
            null
        }

        // Reports and mutes.
        s.route("getReportList", "getCircleReportTag") { mapOf("list" to Store.table("forum_report_tags")) }
        s.route("addCommentReport") { r -> comment(r["comment_id"]); report(r, r["comment_id"], ""); null }
        s.route("reportForumContent") { r -> report(r, r["comment_id"], r["circle_id"]); null }
        s.route("userGag") { r ->
            if (!official(r)) throw Fail("202", "无权操作")
            val who = r["to_big_user_id"].ifEmpty { r["to_user_id"] }
            val row = JsonObject()
            row.addProperty("user", who)
            row.addProperty("until", (now() + (r["days"].toLongOrNull() ?: 1) * 86400).toString())
            Store.table("comment_gags").add(row)
            null
        }
    }
}
