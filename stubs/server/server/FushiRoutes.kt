// Backend replacement: preliminary-score ranking, adjustment intentions, schools and their admission details, major-difficulty assessment.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal

/**
 * Starting content: fushi_chushi (ranking config, hospitals of a school, majors of a hospital),
 * fushi_scores and fushi_adjusts (submitted scores and adjustment intentions, one row per user),
 * fushi_schools (schools with their detail and yearly admission data) and fushi_assess (assessment
 * sheets with questions, full scores, ads and "guessed right" details). Rankings are computed from
 * all submitted rows; the ranking unlock is ShopRoutes' unlockChuShi (table chushi_unlocks). A
 * locked school opens after reTestUnLock, a locked sheet after clearLock (both sent by the app only
 * when a share succeeded). An assessment's score is computed here from the answers sent.
 */
object FushiRoutes {
    private val images = HashMap<String, ByteArray>()

    private fun arr(o: JsonObject?, key: String): List<JsonObject> = (o?.get(key) as? JsonArray)?.mapNotNull { it as? JsonObject } ?: emptyList()
    private fun row(vararg kv: Pair<String, Any?>) = JsonObject().apply {
        kv.forEach { (k, v) -> when (v) { is JsonElement -> add(k, v); null -> Unit; else -> addProperty(k, v.toString()) } }
    }
    private fun num(s: String) = s.trim().toBigDecimalOrNull()
    private fun text(d: BigDecimal) = d.stripTrailingZeros().toPlainString()

    fun register(s: BackendServer) {
        ranking(s); schools(s); assess(s)
    }

    // ---------------------------------------------------------------- preliminary scores, ranking, adjustment
    private fun chushi() = Store.obj("fushi_chushi")
    private fun school(id: String) = Store.table("fushi_schools").firstOrNull { it.str("school_id") == id }
    private fun hospital(id: String) = arr(chushi(), "hospitals").firstOrNull { it.str("id") == id }
    private fun major(id: String) = arr(chushi(), "majors").firstOrNull { it.str("id") == id }
    private fun total(o: JsonObject) = listOf("political_score", "english_score", "major_score").map { num(o.str(it)) ?: BigDecimal.ZERO }.reduce(BigDecimal::add)
    private fun mine(table: String, r: Req) = Store.table(table).filter { it.str("user") == r.needUser().str("big_user_id") && it.str("config_id") == r["config_id"] }

    /** Rank of [o] among [rows] (1 + the number of higher totals) and their count. */
    private fun rank(o: JsonObject, rows: List<JsonObject>) = (1 + rows.count { total(it) > total(o) }).toString() to rows.size.toString()

    /** Checks the school, hospital and major sent and that each belongs to the one above it. */
    private fun place(r: Req): Triple<JsonObject, JsonObject, JsonObject> {
        val s = school(r["school_id"]); val h = hospital(r["hospital_id"]); val m = major(r["profession_id"])
        if (s == null || h == null || m == null || h.str("school_id") != s.str("school_id") || m.str("hospital_id") != h.str("id")) throw Fail("202", "请补全信息")
        return Triple(s, h, m)
    }

    private fun named(o: JsonObject) = o.deepCopy().apply {
        addProperty("school_name", school(o.str("school_id"))?.str("school_title") ?: "")
        addProperty("hospital_name", hospital(o.str("hospital_id"))?.str("title") ?: "")
        addProperty("profession_name", major(o.str("profession_id"))?.str("title") ?: "")
        addProperty("total_score", text(total(o)))
    }

    private fun ranking(s: BackendServer) {
        s.route("user/first/index") { r ->
            val c = chushi(); val user = r.user?.str("big_user_id")
            val id = c.str("config_id")
            row("config_id" to id, "is_unlock" to if (Store.table("chushi_unlocks").any { it.str("user") == user && it.str("config_id") == id }) "1" else "0",
                "ranking_status" to if (Store.table("fushi_scores").any { it.str("user") == user && it.str("config_id") == id }) "1" else "0",
                "total_number" to Store.table("fushi_scores").count { it.str("config_id") == id },
                "share_title" to c.str("share_title"), "share_subtitle" to c.str("share_subtitle"), "share_url" to "${BackendServer.baseUrl}fushi/share?config_id=$id")
        }
        s.route("fushi/share") { r ->
            val title = sheet(r["sheet_id"])?.str("sheet_title") ?: chushi().str("share_title")
            Raw("<html><body><h3>$title</h3><p>${chushi().str("share_subtitle")}</p></body></html>".toByteArray(), "text/html; charset=utf-8")
        }
        s.route("user/first/hospital_major_list") { r ->
            when (r["type"]) {
                "2" -> arr(chushi(), "hospitals").filter { it.str("school_id") == r["parent_id"] }
                "3" -> arr(chushi(), "majors").filter { it.str("hospital_id") == r["parent_id"] }
                else -> emptyList()
            }.map { row("id" to it.str("id"), "title" to it.str("title")) }
        }
        s.route("user/first/add_first_imgs") { r ->
            if (r.files.isEmpty()) throw Fail("202", "上传图片失败")
            r.files.values.joinToString(",") { bytes -> "${BackendServer.baseUrl}user/first/img?id=${images.size}".also { images[images.size.toString()] = bytes } }
        }
        s.route("user/first/img") { r -> Raw(images[r["id"]] ?: throw Fail("404", "图片不存在"), "image/jpeg") }
        s.route("user/first/add_ranking") { r ->
            val u = r.needUser()
            place(r)
            val scores = listOf("political_score" to 100, "english_score" to 100, "major_score" to 300)
            if (scores.any { (k, max) -> num(r[k]).let { it == null || it < BigDecimal.ZERO || it > BigDecimal(max) } }) throw Fail("202", "请填写正确的成绩")
            if (r["imgs"].isBlank()) throw Fail("202", "请上传成绩截图")
            val old = mine("fushi_scores", r).firstOrNull()
            val rec = old ?: Store.insert("fushi_scores", row("user" to u.str("big_user_id"), "config_id" to r["config_id"]))
            for (k in listOf("school_id", "hospital_id", "profession_id", "imgs") + scores.map { it.first }) rec.addProperty(k, r[k].trim())
            rec.addProperty("nickname", u.str("nickname")); rec.addProperty("avatar", u.str("avatar"))
            null
        }
        s.route("user/first/user_ranking_info") { r -> named(mine("fushi_scores", r).firstOrNull() ?: throw Fail("202", "暂未录入成绩")) }
        s.route("user/first/get_user_ranking") { r ->
            val me = mine("fushi_scores", r).firstOrNull() ?: throw Fail("202", "暂未录入成绩")
            val all = Store.table("fushi_scores").filter { it.str("config_id") == r["config_id"] }
            val (a, an) = rank(me, all)
            val (h, hn) = rank(me, all.filter { it.str("hospital_id") == me.str("hospital_id") })
            val (p, pn) = rank(me, all.filter { it.str("profession_id") == me.str("profession_id") })
            row("all_user_ranking" to a, "all_ranking" to an, "hospital_user_ranking" to h, "hospital_all_ranking" to hn,
                "profession_user_ranking" to p, "profession_all_ranking" to pn)
        }
        s.route("user/first/get_ranking_list") { r ->
            val rows = Store.table(if (r["type"] == "1") "fushi_scores" else "fushi_adjusts").filter {
                it.str("config_id") == r["config_id"] && (r["hospital_id"].isEmpty() || it.str("hospital_id") == r["hospital_id"]) &&
                    (r["profession_id"].isEmpty() || it.str("profession_id") == r["profession_id"])
            }
            Store.page(rows.sortedByDescending { total(it) }, r.page, r.pageSize).map {
                row("big_user_id" to it.str("user"), "political_score" to it.str("political_score"), "english_score" to it.str("english_score"),
                    "major_score" to it.str("major_score"), "total_score" to text(total(it)), "ranking" to rank(it, rows).first,
                    "nickname" to it.str("nickname"), "avatar" to it.str("avatar"))
            }
        }
        s.route("user/first/get_adjust_list") { r ->
            mine("fushi_adjusts", r).map { a ->
                val (u, n) = rank(a, Store.table("fushi_adjusts").filter { it.str("config_id") == a.str("config_id") && it.str("profession_id") == a.str("profession_id") })
                named(a).apply { addProperty("user_ranking", u); addProperty("total_ranking", n) }
            }
        }
        s.route("user/first/add_adjust") { r ->
            val u = r.needUser()
            place(r)
            val first = mine("fushi_scores", r).firstOrNull() ?: throw Fail("202", "请先录入初试成绩")
            val list = mine("fushi_adjusts", r)
            if (list.any { it.str("profession_id") == r["profession_id"] }) throw Fail("202", "已填写过该调剂专业")
            if (list.size >= 3) throw Fail("202", "最多填写3个调剂意向")
            Store.insert("fushi_adjusts", row("user" to u.str("big_user_id"), "config_id" to r["config_id"], "school_id" to r["school_id"],
                "hospital_id" to r["hospital_id"], "profession_id" to r["profession_id"], "nickname" to u.str("nickname"), "avatar" to u.str("avatar")).apply {
                for (k in listOf("political_score", "english_score", "major_score")) addProperty(k, first.str(k))
            })
            null
        }
    }

    // ---------------------------------------------------------------- schools and admission details
    private fun schoolOpen(r: Req, o: JsonObject) = o.str("is_unlock") == "1" ||
        Store.table("fushi_school_unlocks").any { it.str("user") == r.user?.str("big_user_id") && it.str("school_id") == o.str("school_id") }

    private fun schools(s: BackendServer) {
        s.route("getReTestSchool") { r ->
            val list = Store.table("fushi_schools").filter { it.str("school_title").contains(r["school_title"].trim()) }
            row("list" to JsonArray().apply {
                Store.page(list, r.page, r.pageSize).forEach { o -> add(o.deepCopy().apply { remove("detail"); addProperty("is_unlock", if (schoolOpen(r, o)) "1" else "0") }) }
            })
        }
        s.route("reTestUnLock") { r ->
            val user = r.needUser().str("big_user_id")
            val o = school(r["school_id"]) ?: throw Fail("202", "院校不存在")
            if (!schoolOpen(r, o)) Store.table("fushi_school_unlocks").add(row("user" to user, "school_id" to r["school_id"], "share_type" to r["share_type"]))
            null
        }
        s.route("getChuShiSchoolDetails") { r ->
            val o = school(r["school_id"]) ?: throw Fail("202", "暂无信息")
            if (!schoolOpen(r, o)) throw Fail("202", "请先解锁该院校")
            o.getAsJsonObject("detail").deepCopy().apply {
                for (k in listOf("school_id", "school_title", "publicity", "utime")) addProperty(k, o.str(k))
                add("tag_str", o.get("tag_str"))
                addProperty("service_time", (System.currentTimeMillis() / 1000).toString())
            }
        }
    }

    // ---------------------------------------------------------------- major-difficulty assessment
    private fun sheets() = arr(Store.obj("fushi_assess"), "sheets")
    private fun sheet(id: String) = sheets().firstOrNull { it.str("sheet_id") == id }
    private fun record(user: String?, id: String) = Store.table("fushi_assess_answers").firstOrNull { it.str("user") == user && it.str("sheet_id") == id }
    private fun sheetOpen(r: Req, o: JsonObject) = o.str("is_unlock") == "1" ||
        Store.table("fushi_assess_unlocks").any { it.str("user") == r.user?.str("big_user_id") && it.str("sheet_id") == o.str("sheet_id") }

    private fun assess(s: BackendServer) {
        s.route("getAssessPointsSheetList") { r ->
            sheets().map { o ->
                val rec = record(r.user?.str("big_user_id"), o.str("sheet_id"))
                o.deepCopy().apply {
                    listOf("ads", "questions", "details").forEach { remove(it) }
                    addProperty("is_unlock", if (sheetOpen(r, o)) "1" else "0")
                    addProperty("current_time", (System.currentTimeMillis() / 1000).toString())
                    addProperty("answer_json", rec?.str("answer_json") ?: "")
                    addProperty("myscore", rec?.str("score") ?: "")
                    addProperty("share_url", "${BackendServer.baseUrl}fushi/share?sheet_id=${o.str("sheet_id")}")
                }
            }
        }
        s.route("getAssessPointsQuestionList") { r ->
            val o = sheet(r["sheet_id"]) ?: throw Fail("202", "试卷不存在")
            if (!sheetOpen(r, o)) throw Fail("202", "请先解锁")
            row("list" to o.get("questions"))
        }
        s.route("getAssessPointsDetails") { r -> sheet(r["sheet_id"])?.getAsJsonObject("details")?.get(r["sheet_question_id"]) ?: JsonArray() }
        s.route("commitAPQAnswer") { r ->
            val user = r.needUser().str("big_user_id")
            val o = sheet(r["sheet_id"]) ?: throw Fail("202", "试卷不存在")
            if (!sheetOpen(r, o)) throw Fail("202", "请先解锁")
            val answers = try { JsonParser.parseString(r["answer_json"]).asJsonArray.map { it.asJsonObject } } catch (e: Exception) { throw Fail("202", "作答数据有误") }
            val full = arr(o, "questions").associate { it.str("question_id") to (num(it.str("score")) ?: BigDecimal.ZERO) }
            val score = answers.mapNotNull { a ->
                val max = full[a.str("q_id")] ?: return@mapNotNull null
                if (a.str("q_s").isNotEmpty()) (num(a.str("q_s")) ?: BigDecimal.ZERO).max(BigDecimal.ZERO).min(max) else if (a.str("q_r") == "1") max else BigDecimal.ZERO
            }.fold(BigDecimal.ZERO, BigDecimal::add)
            val rec = record(user, o.str("sheet_id")) ?: Store.insert("fushi_assess_answers", row("user" to user, "sheet_id" to o.str("sheet_id")))
            rec.addProperty("answer_json", r["answer_json"]); rec.addProperty("score", text(score))
            null
        }
        s.shared("getSheetAd") { r -> sheet(r["sheet_id"])?.let { arr(it, "ads") } ?: BackendServer.Pass }
        s.shared("clearLock") { r ->
            val o = sheet(r["sheet_id"]) ?: return@shared BackendServer.Pass
            val user = r.needUser().str("big_user_id")
            if (!sheetOpen(r, o)) Store.table("fushi_assess_unlocks").add(row("user" to user, "sheet_id" to o.str("sheet_id"), "type" to r["type"]))
            emptyList<Any>()
        }
    }
}
