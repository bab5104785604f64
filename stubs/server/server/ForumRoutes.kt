// Backend replacement: the forum (boards and their sub-tabs, posts, topics, hot list, search, follows, personal messages) and the experience posts.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import server.CommentRoutes.count
import server.CommentRoutes.has
import server.CommentRoutes.person
import server.CommentRoutes.timeText
import server.CommentRoutes.toggle
import server.CommentRoutes.uid

/**
 * Starting content: forum_config (the board the forum opens on), forum_categories (sub-tabs of each
 * board: parent_id is the board), forum_posts (img_url a comma-joined list), forum_topics,
 * forum_hot_search, forum_users (authors who are not app users), forum_experience_categories
 * ("fixed" ones always shown first, "default" ones chosen for a user who chose none) and
 * forum_experiences (is_lock "1": opened by sharing once). Per-user state lives in tables
 * forum_choices (a user's sub-tab order of a board), forum_post_diggs / forum_post_colls /
 * forum_follows / exp_diggs / exp_colls / exp_shares (rows {user, id}) and exp_choices; comments
 * are CommentRoutes'.
 */
object ForumRoutes {
    private fun cats(board: String) = Store.table("forum_categories").filter { it.str("parent_id") == board }
    private fun tab(id: String, title: String, all: Boolean) = JsonObject().apply {
        addProperty("id", id); addProperty("title", title); addProperty("is_all", if (all) "1" else "0"); addProperty("is_drag", if (all) "1" else "2")
    }

    /** The user's sub-tabs of a board in the user's order (all of them when none was chosen). */
    private fun userTabs(user: String, board: String): List<JsonObject> {
        val all = cats(board)
        val chosen = Store.table("forum_choices").firstOrNull { it.str("user") == user && it.str("board") == board }
            ?: return all.map { tab(it.str("id"), it.str("title"), false) }
        return chosen.getAsJsonArray("ids").mapNotNull { id -> all.firstOrNull { it.str("id") == id.asString } }.map { tab(it.str("id"), it.str("title"), false) }
    }

    private fun post(id: String) = Store.find("forum_posts", id) ?: throw Fail("202", "该帖子已删除")
    private fun comments(p: JsonObject) = Store.table(CommentRoutes.T).count { it.str("kind") == "circle" && it.str("target") == p.str("id") && it.str("is_del") != "1" }

    /** A post as the app's ForumItemDetailBean, seen by [viewer]. */
    private fun postBean(p: JsonObject, viewer: String): JsonObject {
        val o = p.deepCopy()
        val id = p.str("id")
        val author = person(p.str("big_user_id"))
        val cat = Store.find("forum_categories", p.str("category_id"))
        val topic = Store.find("forum_topics", p.str("topic_id"))
        for (k in listOf("nickname", "avatar", "is_official", "postgraduate_name")) o.addProperty(k, author?.str(k) ?: "")
        o.add("img_url", JsonArray().apply { p.str("img_url").split(",").filter { it.isNotBlank() }.forEach { add(it) } })
        o.addProperty("is_h5", "0")
        o.addProperty("category_title", cat?.str("title") ?: "")
        o.addProperty("category_parent_title", cat?.str("parent_title") ?: "")
        o.addProperty("topic_title", topic?.str("title") ?: "")
        o.addProperty("create_time", p.str("ctime"))
        o.addProperty("ctime", timeText(p.str("ctime")))
        o.addProperty("utime", timeText(p.str("ctime")))
        o.addProperty("digg_count", count("forum_post_diggs", id).toString())
        o.addProperty("collection_count", count("forum_post_colls", id).toString())
        o.addProperty("comment_count", comments(p).toString())
        o.addProperty("is_digg", if (has("forum_post_diggs", viewer, id)) "1" else "0")
        o.addProperty("is_coll", if (has("forum_post_colls", viewer, id)) "1" else "0")
        o.addProperty("is_comment", if (Store.table(CommentRoutes.T).any { it.str("target") == id && it.str("kind") == "circle" && it.str("user") == viewer }) "1" else "0")
        o.addProperty("is_follow", if (has("forum_follows", viewer, p.str("big_user_id"))) "1" else "0")
        o.addProperty("share_title", p.str("title"))
        o.addProperty("share_url", "${BackendServer.baseUrl}forum/page?id=$id")
        return o
    }

    private fun newest(list: List<JsonObject>) = list.sortedWith(compareByDescending<JsonObject> { it.str("is_top") == "1" }.thenByDescending { it.str("ctime").toLong() })

    private fun topicBean(t: JsonObject) = t.deepCopy().apply {
        val cat = Store.find("forum_categories", t.str("category_id"))
        addProperty("category_title", cat?.str("title") ?: "")
        addProperty("category_parent_title", cat?.str("parent_title") ?: "")
        addProperty("circle_count", Store.table("forum_posts").count { it.str("topic_id") == t.str("id") }.toString())
        addProperty("share_title", t.str("title"))
        addProperty("share_header", t.str("content"))
        addProperty("share_url", "${BackendServer.baseUrl}forum/page?topic=${t.str("id")}")
    }

    private fun experience(id: String) = Store.find("forum_experiences", id) ?: throw Fail("202", "该经验已删除")
    private fun expComments(id: String) = Store.table(CommentRoutes.T).count { it.str("kind") == "experience" && it.str("target") == id && it.str("is_del") != "1" }
    private fun expBean(e: JsonObject) = JsonObject().apply {
        addProperty("id", e.str("id")); addProperty("title", e.str("title")); addProperty("comment_count", expComments(e.str("id")).toString())
    }

    private fun catBean(c: JsonObject, group: String) = JsonObject().apply {
        for (k in listOf("id", "title", "type", "initials")) addProperty(k, c.str(k))
        addProperty("group_title", group)
    }

    /** The personal messages of [user]: replies to the user's comments and comments on the user's posts. */
    fun messages(user: String): List<JsonObject> {
        val myPosts = Store.table("forum_posts").filter { it.str("big_user_id") == user }.map { it.str("id") }.toSet()
        return Store.table(CommentRoutes.T).filter {
            it.str("is_del") != "1" && it.str("user") != user &&
                (it.str("to_user") == user || it.str("kind") == "circle" && it.str("parent_id") == "0" && it.str("target") in myPosts)
        }.sortedByDescending { it.str("ctime").toLong() }
    }

    private fun message(c: JsonObject, user: String): JsonObject {
        val from = person(c.str("user"))
        val reply = c.str("to_user") == user
        return JsonObject().apply {
            addProperty("id", "c" + c.str("comment_id"))
            addProperty("type", if (reply) "3" else "2")
            addProperty("t_type", when (c.str("kind")) { "circle" -> "4"; "experience" -> "2"; else -> "1" })
            addProperty("t_id", c.str("target"))
            addProperty("comment_id", c.str("comment_id"))
            addProperty("parent_id", c.str("parent_id"))
            addProperty("title", if (reply) "回复了你的评论" else "评论了你的帖子")
            addProperty("content", c.str("content"))
            addProperty("img_url", c.str("img_url"))
            addProperty("nickname", from?.str("nickname") ?: "")
            addProperty("avatar", from?.str("avatar") ?: "")
            addProperty("from_user_id", c.str("user"))
            addProperty("ctime", timeText(c.str("ctime")))
            addProperty("tab_key", c.str("tab_key"))
            addProperty("app_id", c.str("app_id"))
            addProperty("app_type", c.str("app_type"))
        }
    }

    fun register(s: BackendServer) {
        // Boards and their sub-tabs.
        s.route("forum/new_category_config") { Store.obj("forum_config") }
        s.route("forum/new_category") { r ->
            listOf(tab("0", "全部", true)) + userTabs(uid(r), r["category_parent_id"])
        }
        s.route("getChoiceCategoryList") { r ->
            val board = r["category_id"]
            mapOf("default_list" to listOf(tab("0", "全部", true)) + userTabs(uid(r), board),
                "choice_list" to cats(board).map { tab(it.str("id"), it.str("title"), false) })
        }
        s.route("forum/add_choice_category") { r ->
            val user = r.needUser().str("big_user_id")
            val board = r["category_parent_id"]
            val ids = JsonArray()
            JsonParser.parseString(r["content"].ifEmpty { "[]" }).asJsonArray.map { it.asJsonObject.str("id") }
                .filter { id -> id != "0" && cats(board).any { it.str("id") == id } }.distinct().forEach { ids.add(it) }
            val t = Store.table("forum_choices")
            t.removeAll { it.str("user") == user && it.str("board") == board }
            t.add(JsonObject().apply { addProperty("user", user); addProperty("board", board); add("ids", ids) })
            null
        }

        // Posts.
        s.route("forum/new_circle") { r ->
            val viewer = uid(r)
            val posts = Store.table("forum_posts")
            val board = posts.filter { r["category_parent_id"].isEmpty() || it.str("category_parent_id") == r["category_parent_id"] }
            val list = when (r["circle_type"]) {
                "1" -> newest(posts.filter { it.str("big_user_id") == r["big_user_id"].ifEmpty { viewer } })
                "2" -> newest(posts.filter { has("forum_post_colls", r.needUser().str("big_user_id"), it.str("id")) })
                "3" -> newest(posts.filter { has("forum_post_diggs", r.needUser().str("big_user_id"), it.str("id")) })
                "4" -> board.sortedByDescending { count("forum_post_diggs", it.str("id")) + comments(it) + (it.str("browse_count").toIntOrNull() ?: 0) / 10 }
                else -> newest(board.filter { r["category_id"].let { c -> c.isEmpty() || c == "0" || it.str("category_id") == c } })
            }
            Store.page(list, r.page, r.pageSize).map { postBean(it, viewer) }
        }
        s.route("getForumCircleDetail") { r ->
            val p = post(r["circle_id"])
            p.addProperty("browse_count", ((p.str("browse_count").toIntOrNull() ?: 0) + 1).toString())
            postBean(p, uid(r))
        }
        s.route("forum/page") { r ->
            val p = Store.find("forum_posts", r["id"]) ?: Store.find("forum_topics", r["topic"]) ?: throw Fail("404", "no page")
            Raw("<html><body><h3>${p.str("title")}</h3><p>${p.str("content")}</p></body></html>".toByteArray(), "text/html; charset=utf-8")
        }
        s.route("addForumCircle") { r ->
            val user = r.needUser().str("big_user_id")
            if (r["title"].isBlank()) throw Fail("202", "请输入帖子标题")
            if (r["content"].isBlank()) throw Fail("202", "请输入帖子内容")
            val row = JsonObject()
            row.addProperty("category_parent_id", r["category_parent_id"])
            row.addProperty("category_id", r["category_id"])
            row.addProperty("topic_id", r["topic_id"])
            row.addProperty("big_user_id", user)
            row.addProperty("title", r["title"])
            row.addProperty("content", r["content"])
            row.addProperty("img_url", r["img_url"])
            row.addProperty("is_top", "0")
            row.addProperty("ctime", CommentRoutes.now().toString())
            row.addProperty("browse_count", "0")
            mapOf("circle_id" to Store.insert("forum_posts", row).str("id"))
        }
        s.route("forum/edit_circle") { r ->
            val p = post(r["circle_id"])
            if (p.str("big_user_id") != r.needUser().str("big_user_id")) throw Fail("202", "只能编辑自己的帖子")
            for (k in listOf("category_parent_id", "category_id", "title", "content", "img_url")) if (r.params.containsKey(k)) p.addProperty(k, r[k])
            null
        }
        s.route("forum/del_circle") { r ->
            val p = post(r["circle_id"])
            if (p.str("big_user_id") != r.needUser().str("big_user_id") && !CommentRoutes.official(r)) throw Fail("202", "只能删除自己的帖子")
            Store.table("forum_posts").remove(p)
            null
        }
        s.route("forumCircleDigg") { r -> post(r["circle_id"]); toggle("forum_post_diggs", r.needUser().str("big_user_id"), r["circle_id"]); null }
        s.route("forumCircleColl") { r -> post(r["circle_id"]); toggle("forum_post_colls", r.needUser().str("big_user_id"), r["circle_id"]); null }

        // Search: every searched word counts towards the board's hot searches.
        s.route("forum/circle_hot_search") { r ->
            Store.table("forum_hot_search").filter { it.str("category_parent_id") == r["category_parent_id"] }
                .sortedByDescending { it.str("search_count").toIntOrNull() ?: 0 }.take(10)
        }
        s.route("forum/search_circle") { r ->
            val word = r["keywords"].trim()
            if (word.isEmpty()) throw Fail("202", "请输入要搜索的内容")
            if (r.page == 1) {
                val hot = Store.table("forum_hot_search").firstOrNull { it.str("category_parent_id") == r["category_parent_id"] && it.str("title") == word }
                    ?: JsonObject().apply { addProperty("category_parent_id", r["category_parent_id"]); addProperty("title", word); addProperty("search_count", "0") }
                        .also { Store.table("forum_hot_search").add(it) }
                hot.addProperty("search_count", ((hot.str("search_count").toIntOrNull() ?: 0) + 1).toString())
            }
            val viewer = uid(r)
            Store.page(newest(Store.table("forum_posts").filter {
                (r["category_parent_id"].isEmpty() || it.str("category_parent_id") == r["category_parent_id"]) &&
                    r["category_id"].let { c -> c.isEmpty() || c == "0" || it.str("category_id") == c } &&
                    (it.str("title").contains(word) || it.str("content").contains(word))
            }), r.page, r.pageSize).map { postBean(it, viewer) }
        }

        // Topics.
        s.route("getTopicTab") { r -> cats(r["category_parent_id"]).map { mapOf("id" to it.str("id"), "title" to it.str("title")) } }
        s.route("getTopicList") { r ->
            Store.page(Store.table("forum_topics").filter {
                (r["category_parent_id"].isEmpty() || it.str("category_parent_id") == r["category_parent_id"]) &&
                    (r["category_id"].isEmpty() || it.str("category_id") == r["category_id"]) && it.str("title").contains(r["keywords"])
            }.sortedByDescending { it.str("is_top") == "1" }, r.page, r.pageSize).map { topicBean(it) }
        }
        s.route("getTopicDetails") { r -> topicBean(Store.find("forum_topics", r["topic_id"]) ?: throw Fail("202", "话题不存在")) }

        // Users: homepage (comment_num counts the question comments its tabs list), follows.
        s.route("getCircleUserInfo") { r ->
            val id = r["to_user_id"]
            val p = person(id) ?: throw Fail("202", "用户不存在")
            mapOf("big_user_id" to p.str("big_user_id"), "user_id" to p.str("user_id").ifEmpty { p.str("big_user_id") },
                "nickname" to p.str("nickname"), "avatar" to p.str("avatar"), "is_official" to p.str("is_official"),
                "colleges_name" to p.str("colleges_name"), "postgraduate_name" to p.str("postgraduate_name"),
                "attention_status" to if (has("forum_follows", uid(r), id)) "1" else "0",
                "fans_num" to count("forum_follows", id).toString(),
                "comment_num" to Store.table(CommentRoutes.T).count { it.str("user") == id && it.str("kind") == "question" && it.str("is_del") != "1" }.toString())
        }
        s.route("concernCircleUser", "followForumUser") { r ->
            val to = r["to_user_id"].ifEmpty { r["to_big_user_id"] }
            person(to) ?: throw Fail("202", "用户不存在")
            val me = r.needUser().str("big_user_id")
            if (me == to) throw Fail("202", "不能关注自己")
            toggle("forum_follows", me, to)
            null
        }

        // Personal messages.
        s.route("getPersonalMessageList") { r ->
            val user = r.needUser().str("big_user_id")
            Store.page(messages(user), r.page, r.pageSize).map { message(it, user) }
                .onEach { m -> Store.table("my_message_reads").add(JsonObject().apply { addProperty("user", user); addProperty("id", m.str("id")) }) }
        }
        s.route("getMessageInfo") { r ->
            val user = r.needUser().str("big_user_id")
            // a system message (SystemMessageJumpUtils; personal message ids start with "c"): a notice
            if (!r["message_id"].startsWith("c")) return@route (Store.find("my_system_messages", r["message_id"]) ?: throw Fail("202", "消息不存在")).let { m ->
                m.deepCopy().apply { addProperty("type", "7"); addProperty("type_title", m.str("title")); addProperty("create_time", CommentRoutes.timeText(m.str("ctime"))) }
            }
            val c = Store.find(CommentRoutes.T, r["message_id"].removePrefix("c"), "comment_id") ?: throw Fail("202", "消息不存在")
            val m = message(c, user)
            val from = person(c.str("user"))
            val answered = Store.find(CommentRoutes.T, c.str("reply_id"), "comment_id")
            m.addProperty("from_nickname", from?.str("nickname") ?: "")
            m.addProperty("from_avatar", from?.str("avatar") ?: "")
            m.addProperty("from_is_official", from?.str("is_official") ?: "0")
            m.addProperty("from_big_user_id", c.str("user"))
            m.addProperty("to_big_user_id", user)
            m.addProperty("type_title", m.str("title"))
            m.addProperty("create_time", m.str("ctime"))
            m.addProperty("nickname", r.needUser().str("nickname"))
            m.addProperty("circle_title", Store.find("forum_posts", c.str("target"))?.str("title") ?: "")
            m.addProperty("experience_title", Store.find("forum_experiences", c.str("target"))?.str("title") ?: "")
            m.add("comment", CommentRoutes.item(c, user).apply { add("replay", answered?.let { CommentRoutes.item(it, user) } ?: JsonObject()) })
            m
        }

        // Experience posts and their categories.
        s.route("getExperienceCategory") { r ->
            val user = uid(r)
            val all = Store.table("forum_experience_categories")
            val fixed = all.filter { it.str("fixed") == "1" }
            val chosen = Store.table("exp_choices").firstOrNull { it.str("user") == user }?.getAsJsonArray("ids")?.map { it.asString }
                ?.mapNotNull { id -> all.firstOrNull { it.str("id") == id && it.str("fixed") != "1" } }
                ?: all.filter { it.str("default") == "1" }
            val rest = all.filter { it !in fixed && it !in chosen }
            mapOf("count" to fixed.size.toString(),
                "default_cate" to (fixed + chosen).map { catBean(it, it.str("initials")) },
                "cate_list" to rest.groupBy { it.str("initials") }.toSortedMap().map { (letter, cs) ->
                    mapOf("tags_title" to letter, "tags_arr" to cs.map { catBean(it, letter) })
                })
        }
        s.route("addExperienceTab") { r ->
            val user = r.needUser().str("big_user_id")
            val all = Store.table("forum_experience_categories")
            val ids = JsonArray()
            JsonParser.parseString(r["content"].ifEmpty { "[]" }).asJsonArray.map { it.asJsonObject.str("id") }
                .filter { id -> all.any { it.str("id") == id && it.str("fixed") != "1" } }.distinct().forEach { ids.add(it) }
            Store.table("exp_choices").removeAll { it.str("user") == user }
            Store.table("exp_choices").add(JsonObject().apply { addProperty("user", user); add("ids", ids) })
            null
        }
        s.route("getExperienceList") { r ->
            val all = Store.table("forum_experiences").sortedByDescending { it.str("ctime").toLong() }
            val cate = Store.find("forum_experience_categories", r["cate_id"])
            val list = when {
                r["is_collect"] == "1" -> all.filter { has("exp_colls", r.needUser().str("big_user_id"), it.str("id")) }
                r["keyword"].isNotEmpty() -> all.filter { it.str("title").contains(r["keyword"]) || it.str("content").contains(r["keyword"]) }
                cate == null || cate.str("type") == "2" -> all
                else -> all.filter { it.str("cate_id") == cate.str("id") }
            }
            Store.page(list, r.page, r.pageSize).map { expBean(it) }
        }
        s.route("experienceInfo") { r ->
            val e = experience(r["id"])
            val user = uid(r)
            val id = e.str("id")
            val open = e.str("is_lock") != "1" || has("exp_shares", user, id)
            mapOf("url" to "${BackendServer.baseUrl}experience/page?id=$id&big_user_id=$user", "comment_count" to expComments(id).toString(),
                "digg_num" to count("exp_diggs", id).toString(), "is_digg" to if (has("exp_diggs", user, id)) "1" else "0",
                "is_coll" to if (has("exp_colls", user, id)) "1" else "0", "is_unlock" to if (open) "1" else "0",
                "appId" to r["app_id"], "appType" to r["app_type"], "unlock_type" to "1", "is_pay" to "0", "is_top" to "0",
                "unlock_title" to e.str("title"), "unlock_head" to "分享后即可查看全文", "unlock_img" to "", "unlock_top_img" to "",
                "unlock_share_url" to "${BackendServer.baseUrl}experience/page?id=$id")
        }
        s.route("experience/page") { r ->
            val e = experience(r["id"])
            val open = e.str("is_lock") != "1" || has("exp_shares", r["big_user_id"], e.str("id"))
            Raw("<html><body><h3>${e.str("title")}</h3><p>${if (open) e.str("content") else "分享后即可查看全文"}</p></body></html>".toByteArray(), "text/html; charset=utf-8")
        }
        s.route("diggExperience") { r -> experience(r["id"]); toggle("exp_diggs", r.needUser().str("big_user_id"), r["id"]); null }
        s.route("experienceCollection") { r -> experience(r["id"]); toggle("exp_colls", r.needUser().str("big_user_id"), r["id"]); null }
        s.route("experienceShare") { r ->
            val id = r["experience_id"]
            experience(id)
            val user = r.needUser().str("big_user_id")
            if (!has("exp_shares", user, id)) toggle("exp_shares", user, id)
            null
        }
    }
}
