// Backend replacement: the "my" tab — avatar and feedback uploads, account deletion, system messages, my orders
// (the shop's table shop_orders), my coupons, my follows, activation codes, rewards, invitations, customer centre,
// institution codes, work places, the version check and the exam date.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Starting data: data/my_config.json (order tabs, education and work-year lists, exam date, customer centre,
 * hot issues, institution-code explanation, invitation terms, version answer) and the tables my_hospitals,
 * my_system_messages, my_coupons, my_convert_codes, my_mechanism_codes, my_rewards, my_reward_records.
 * Orders are the shop's rows (ShopRoutes): an unpaid order older than 30 minutes counts as lapsed; nothing
 * here pays an order, only a redeemed activation code makes a paid one (pay_type "10").
 */
object MyRoutes {
    private fun now() = System.currentTimeMillis() / 1000
    private fun time(secs: String) = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date((secs.toLongOrNull() ?: 0) * 1000))
    private fun cfg() = Store.obj("my_config")
    private fun arr(o: JsonObject?, key: String): List<JsonObject> = (o?.get(key) as? JsonArray)?.map { it.asJsonObject } ?: emptyList()
    private fun uid(r: Req) = r.needUser().str("big_user_id")
    private fun json(s: String): List<JsonObject> = runCatching { BackendServer.gson.fromJson(s, JsonArray::class.java).map { it.asJsonObject } }.getOrDefault(emptyList())

    /** When this server first saw the account (new accounts carry no registration time). */
    private fun created(u: JsonObject): Long {
        if (u.str("created_at").isEmpty()) u.addProperty("created_at", now().toString())
        return u.str("created_at").toLong()
    }

    // ---- orders
    private fun orders(user: String) = Store.table("shop_orders").filter { it.str("user") == user && it.str("is_del") != "1" }
    private fun order(r: Req, key: String): JsonObject = orders(uid(r)).firstOrNull { it.str("orderid") == r[key] } ?: throw Fail("202", "订单不存在")
    private fun goods(id: String) = Store.find("shop_goods", id, "goods_id") ?: JsonObject()

    /** 0 lapsed, 1 paid, 2 unpaid, 3 unpaid group order — as MyOrderDetailFragment reads currentOrderStatus. */
    private fun status(o: JsonObject): Int = when {
        o.str("pay_status") == "1" -> 1
        (o.str("ctime").toLongOrNull() ?: 0) + 1800 > now() -> if (o.str("group_activity_id").isNotEmpty()) 3 else 2
        else -> 0
    }

    private fun tab(s: Int) = when (s) { 1 -> "1"; 2, 3 -> "0"; else -> "2" }

    private fun history(o: JsonObject, msg: String) = Store.insert("my_order_history", JsonObject().apply {
        addProperty("orderid", o.str("orderid")); addProperty("msg", msg); addProperty("ctime", now().toString()) })

    private fun addresses(user: String, o: JsonObject) = json(o.str("address")).mapIndexedNotNull { i, a ->
        Store.table("shop_addresses").firstOrNull { it.str("user") == user && it.str("addr_id") == a.str("addr_id") }?.let {
            mapOf("phone" to it.str("addr_mobile"), "name" to it.str("addr_name"), "num" to a.str("quantity").ifEmpty { "1" }, "id" to (i + 1).toString(),
                "address" to it.str("addr_province") + it.str("addr_city") + it.str("addr_region") + it.str("addr_detail"), "addr_id" to it.str("addr_id"))
        }
    }

    private fun detail(o: JsonObject): Map<String, Any> {
        val g = goods(o.str("goods_id"))
        val s = status(o)
        val address = addresses(o.str("user"), o)
        val agreementAddr = g.str("agreement_addr").let { if (it.startsWith("/")) BackendServer.baseUrl + it.trimStart('/') else it }
        return mapOf("orderid" to o.str("orderid"), "goods_id" to o.str("goods_id"), "goods_name" to o.str("goods_name").ifEmpty { g.str("goods_name") },
            "thumb_img" to o.str("thumb_img").ifEmpty { g.str("thumb_url") }, "goods_quantity" to o.str("goods_quantity"), "goods_price" to g.str("price_discount_range"),
            "goods_property" to "", "order_amount" to o.str("order_amount"), "fee" to o.str("fee").ifEmpty { "0" }, "pay_type" to o.str("pay_type"),
            "pay_status" to o.str("pay_status"), "currentOrderStatus" to s, "o_status" to "1", "market_id" to o.str("market_id"),
            "group_activity_id" to o.str("group_activity_id"), "isGroupOrder" to o.str("group_activity_id").isNotEmpty(),
            "coupon_less" to (Store.find("my_coupons", o.str("coupon"))?.str("less") ?: ""), "coupon" to "", "deduction_price" to "",
            "pay_down_time" to ((o.str("ctime").toLongOrNull() ?: 0) + 1800 - now()).coerceAtLeast(0).toString(),
            "utime_str" to if (s == 1) time(o.str("ctime")) else "", "valid_time" to o.str("valid_date"),
            "address" to address, "isShowAddressEdit" to (address.isNotEmpty() && s != 0),
            "agreement" to mapOf("agreement" to o.str("agreement"), "agreement_addr" to agreementAddr),
            "is_evaluate" to if (Store.table("shop_comments").any { it.str("order_id") == o.str("orderid") }) "1" else "0",
            "isShowGoStudyBtn" to (s == 1), "jump_list" to if (s == 1) arr(g, "jump_list") else emptyList(), "isCanLevel" to false,
            "is_qtt_new" to o.str("courseType"), "is_qtt" to "0", "qtt_url" to "", "view_url" to "", "classify_id" to o.str("app_id"),
            "classify_type" to o.str("app_type"), "app_id" to o.str("app_id"), "app_type" to o.str("app_type"), "price_list" to emptyList<Any>(),
            "comment_label" to emptyList<Any>(), "diff_num" to "0")
    }

    /** My coupon wallet: type 0 usable, 1 lapsed (marked or past end_time), 2 used. */
    fun coupons(r: Req): List<JsonObject> {
        val user = uid(r)
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val list = Store.table("my_coupons").filter { it.str("user") == user }.filter {
            val lapsed = it.str("status") == "1" || (it.str("status") == "0" && it.str("end_time") < today)
            when (r["type"]) { "1" -> lapsed; "2" -> it.str("status") == "2"; else -> it.str("status") == "0" && !lapsed }
        }
        return Store.page(list, r.page, r.pageSize)
    }

    // ---- invitations
    private fun code(user: String) = "Y" + user.padStart(6, '0')
    private fun invitees(user: String) = Store.table("my_invitations").filter { it.str("inviter") == user }
    private fun person(inv: JsonObject): Map<String, String> {
        val u = Store.find("users", inv.str("invitee"), "big_user_id")
        return mapOf("nickname" to (u?.str("nickname") ?: ""), "avatar" to (u?.str("avatar") ?: ""), "ctime" to time(inv.str("ctime")), "reward_num" to inv.str("reward_num"))
    }

    private fun since(field: Int): Long = Calendar.getInstance().apply {
        if (field == Calendar.WEEK_OF_YEAR) set(Calendar.DAY_OF_WEEK, firstDayOfWeek) else set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
    }.timeInMillis / 1000

    private fun agentList(r: Req, sameBank: Boolean) = invitees(uid(r)).filter {
        (it.str("ctime").toLongOrNull() ?: 0) >= since(Calendar.MONTH) && (!sameBank || it.str("app_type") == r["app_type"])
    }.reversed()

    // ---- rewards
    private fun records(user: String, rewardId: String) = Store.table("my_reward_records").filter { it.str("user") == user && it.str("reward_id") == rewardId }

    /** When [user]'s reward days of [rewardId] run out ("yyyy-MM-dd", "" without records) and the days left: each record adds (or takes) its days, an addition from its own time once the earlier days ran out. */
    private fun expiry(user: String, rewardId: String): Pair<String, Long> = records(user, rewardId).sortedBy { it.str("ctime").toLongOrNull() ?: 0 }
        .fold(null as Long?) { end, it ->
            val t = it.str("ctime").toLongOrNull() ?: 0
            val days = (it.str("reward_num").toLongOrNull() ?: 0) * 86400
            if (it.str("is_add") == "1") maxOf(end ?: t, t) + days else (end ?: t) - days
        }.let { end -> (end?.let { SimpleDateFormat("yyyy-MM-dd").format(Date(it * 1000)) } ?: "") to ((end ?: 0) - now() + 86399).coerceAtLeast(0) / 86400 }

    /** Consumes an SMS code that UserRoutes sent to [desc]. */
    private fun useSmsSentTo(desc: String): Boolean =
        UserRoutes.sms.firstOrNull { desc.isNotEmpty() && it.mobileDesc == desc }?.let { UserRoutes.sms.remove(it) } ?: false

    fun register(s: BackendServer) {
        // profile: avatar upload, education and work years, work places
        s.route("user/avatar") { r ->
            val user = r.needUser()
            CommentRoutes.upload(r).first().also { user.addProperty("avatar", it) }
        }
        s.route("getWorkTime") { mapOf("edu_data" to arr(cfg(), "edu_data"), "work_time" to arr(cfg(), "work_time"), "new_time" to now().toString()) }
        s.route("getCityHospitalList") { r ->
            val all = Store.table("my_hospitals")
            when {
                r["keyword"].isNotEmpty() -> all.filter { it.str("level") == "3" && it.str("title").contains(r["keyword"]) }
                r["city_id"].isNotEmpty() -> all.filter { it.str("parent") == r["city_id"] }
                r["province_id"].isNotEmpty() -> all.filter { it.str("parent") == r["province_id"] }
                else -> all.filter { it.str("level") == "1" }
            }
        }
        // deleting the account: the app checks the SMS code itself; here a code must have been sent to the account's number
        s.route("cancelAccount") { r ->
            val user = r.needUser()
            if (!useSmsSentTo(user.str("mobile_desc"))) throw Fail("202", "请先获取短信验证码")
            Store.table("users").remove(user)
            Store.logout(r["token"])
            null
        }
        // feedback with an image and the log file
        s.route("home/add_feedback_img") { r -> CommentRoutes.upload(r).joinToString(",") }
        s.route("home/add_feedback_file") { r -> mapOf("file_url" to CommentRoutes.upload(r).first()) }
        s.route("addFeedBack") { r ->
            val user = uid(r)
            if (r["content"].isBlank()) throw Fail("202", "反馈内容不能为空")
            Store.insert("my_feedback", JsonObject().apply {
                addProperty("user", user); addProperty("content", r["content"]); addProperty("url", r["url"])
                addProperty("img_url", r["img_url"]); addProperty("ctime", now().toString())
            })
            emptyList<Any>()
        }
        // system messages: listing marks them read
        s.route("getSystemMessageList") { r ->
            val page = Store.page(Store.table("my_system_messages").sortedByDescending { it.str("ctime") }, r.page, r.pageSize)
            val user = r.user?.str("big_user_id")
            if (user != null) page.filter { m -> Store.table("my_message_reads").none { it.str("user") == user && it.str("id") == m.str("id") } }
                .forEach { m -> Store.table("my_message_reads").add(JsonObject().apply { addProperty("user", user); addProperty("id", m.str("id")) }) }
            page.map { m -> m.deepCopy().apply { addProperty("ctime", time(m.str("ctime"))) } }
        }
        s.route("getUnReadMessage") { r ->
            val user = uid(r)
            val unread = Store.table("my_system_messages").count { m -> Store.table("my_message_reads").none { it.str("user") == user && it.str("id") == m.str("id") } }
            val personal = ForumRoutes.messages(user).count { c -> Store.table("my_message_reads").none { it.str("user") == user && it.str("id") == "c" + c.str("comment_id") } }
            mapOf("notice_have_message" to if (unread > 0) "1" else "0", "personal_have_message" to if (personal > 0) "1" else "0", "unread_message" to unread.toString())
        }
        // my orders
        s.route("getOrderTab") { arr(cfg(), "order_tabs") }
        s.route("getOrderList") { r ->
            val list = orders(uid(r)).filter { r["type"] == "-1" || r["type"].isEmpty() || tab(status(it)) == r["type"] }.sortedByDescending { it.str("ctime").toLongOrNull() ?: 0 }
            val size = r.pageSize
            mapOf("next_page" to if (list.size > r.page * size) "1" else "0", "list" to Store.page(list, r.page, size).map { detail(it) })
        }
        s.route("getOrderDetail") { r -> detail(order(r, "order_id")) }
        s.route("deleteOrder") { r ->
            val o = order(r, "order_id")
            if (status(o) == 1) throw Fail("202", "已支付的订单不能删除")
            o.addProperty("is_del", "1")
            history(o, "删除订单")
            null
        }
        s.route("getOrderHistory") { r ->
            val o = order(r, "orderid")
            val rows = mutableListOf(mapOf("orderid" to o.str("orderid"), "msg" to "提交订单", "ctime" to o.str("ctime")))
            if (status(o) == 1) rows.add(mapOf("orderid" to o.str("orderid"), "msg" to "支付成功", "ctime" to o.str("ctime")))
            Store.table("my_order_history").filter { it.str("orderid") == o.str("orderid") }.forEach { rows.add(mapOf("orderid" to it.str("orderid"), "msg" to it.str("msg"), "ctime" to it.str("ctime"))) }
            rows.mapIndexed { i, h -> mapOf("id" to (i + 1).toString(), "orderid" to h["orderid"], "msg" to h["msg"], "create_at" to time(h["ctime"] ?: "")) }
        }
        s.route("getGoodsOffLineMode") { r -> mapOf("off_status" to goods(r["goods_id"]).str("off_status").ifEmpty { "0" }) }
        s.route("getShopJumpListByOrder") { r -> order(r, "orderid").let { if (status(it) == 1) arr(goods(it.str("goods_id")), "jump_list") else emptyList() } }
        s.route("getQrCode") { r -> mapOf("big_img" to goods(r["goods_id"]).str("qrcode_big"), "small_img" to goods(r["goods_id"]).str("qrcode_small")) }
        s.route("getOrderAddressList") { r ->
            val o = order(r, "order_id")
            mapOf("goods_id" to o.str("goods_id"), "goods_quantity" to o.str("goods_quantity"), "list" to addresses(o.str("user"), o))
        }
        s.route("editOrderAddress") { r ->
            val o = order(r, "orderid")
            val mine = Store.table("shop_addresses").filter { it.str("user") == o.str("user") }.map { it.str("addr_id") }
            val rows = json(r["address"])
            when {
                rows.isEmpty() || rows.any { it.str("addr_id") !in mine } -> mapOf("status" to "0", "msg" to "请选择收货地址")
                rows.sumOf { it.str("num").toIntOrNull() ?: 0 } != (o.str("goods_quantity").toIntOrNull() ?: 1) -> mapOf("status" to "0", "msg" to "购买数量和邮寄物品数量不一致")
                else -> {
                    o.addProperty("address", BackendServer.gson.toJson(rows.map { mapOf("addr_id" to it.str("addr_id"), "quantity" to it.str("num")) }))
                    history(o, "修改收货地址")
                    mapOf("status" to "1", "msg" to "修改成功")
                }
            }
        }
        s.route("index.php/goods/GoodsComment/upload") { r -> CommentRoutes.upload(r).joinToString(",") }
        // my coupons: ShopRoutes registers this path after this file, so it must hand requests without goods_id and amount to coupons()
        s.route("index.php/goods/Coupon/coupons") { r -> coupons(r) }
        // activation codes: each redeems once into a paid order
        s.route("getConvertData") { r -> Store.table("my_converts").filter { it.str("user") == uid(r) }.reversed() }
        s.route("commitConvertCode") { r ->
            val user = uid(r)
            if (r["code"].isBlank()) throw Fail("202", "请输入激活码")
            val c = Store.find("my_convert_codes", r["code"].trim(), "code") ?: throw Fail("202", "激活码不存在")
            if (c.str("used_by").isNotEmpty()) throw Fail("202", "该激活码已被使用")
            val g = goods(c.str("goods_id"))
            val o = Store.insert("shop_orders", JsonObject(), "id")
            for ((k, v) in mapOf("user" to user, "orderid" to (100000 + o.str("id").toInt()).toString(), "goods_id" to c.str("goods_id"),
                "goods_name" to g.str("goods_name"), "thumb_img" to g.str("thumb_url"), "goods_quantity" to "1", "order_amount" to "0", "fee" to "0",
                "pay_type" to "10", "pay_status" to "1", "ctime" to now().toString(), "courseType" to g.str("is_qtt_new"), "agreement" to "0",
                "address" to "[]", "valid_date" to c.str("valid_date"), "start_date" to SimpleDateFormat("yyyy-MM-dd").format(Date()))) o.addProperty(k, v)
            c.addProperty("used_by", user)
            Store.table("my_converts").add(JsonObject().apply {
                addProperty("user", user); addProperty("code", c.str("code")); addProperty("orderid", o.str("orderid")); addProperty("time", time(now().toString())) })
            o.str("orderid")
        }
        // reward centre
        s.route("user/get_reward_goods_list") { r ->
            val user = uid(r)
            val all = Store.table("my_rewards").map { a -> a.deepCopy().apply { addProperty("expire_time", expiry(user, a.str("id")).first) } }
            mapOf("inprogress_list" to all.filter { it.str("status") == "1" }, "inended_list" to all.filter { it.str("status") != "1" })
        }
        s.route("user/get_reward_info") { r ->
            val user = uid(r)
            val act = Store.find("my_rewards", r["id"]) ?: Store.table("my_rewards").firstOrNull { it.str("status") == "1" } ?: throw Fail("202", "活动不存在")
            val list = records(user, act.str("id"))
            val total = list.sumOf { (it.str("reward_num").toIntOrNull() ?: 0) * if (it.str("is_add") == "1") 1 else -1 }
            act.deepCopy().apply {
                add("list", BackendServer.gson.toJsonTree(list))
                addProperty("reward_all_num", total.toString()); addProperty("reward_day_num", total.toString()); addProperty("nowtime", now().toString())
                expiry(user, act.str("id")).let { (day, left) -> addProperty("expire_time", day); addProperty("expire_day", left.toString()) }
            }
        }
        // invitations
        s.route("user/get_invitation_code") { r ->
            val user = uid(r)
            val info = Store.obj("my_config").getAsJsonObject("invitation").deepCopy()
            info.addProperty("user_code", code(user))
            info.addProperty("qrcode", "${BackendServer.baseUrl}invite?code=${code(user)}")
            info
        }
        s.route("user/check_invitation") { r ->
            val u = r.needUser()
            if (Store.table("my_invitations").any { it.str("invitee") == u.str("big_user_id") }) throw Fail("202", "已填写过邀请码")
            mapOf("created_at" to created(u).toString())
        }
        s.route("user/do_invitation") { r ->
            val u = r.needUser()
            val user = u.str("big_user_id")
            val inviter = r["invitation_code"].trim().removePrefix("Y").toIntOrNull()?.toString()
                ?.takeIf { code(it) == r["invitation_code"].trim() && Store.find("users", it, "big_user_id") != null } ?: throw Fail("202", "邀请码不存在")
            if (inviter == user) throw Fail("202", "不能填写自己的邀请码")
            if (Store.table("my_invitations").any { it.str("invitee") == user }) throw Fail("202", "已填写过邀请码")
            if (created(u) + 86400 < now()) throw Fail("202", "注册超过24小时，无法填写邀请码")
            val terms = cfg().getAsJsonObject("invitation")
            val reward = Store.table("my_rewards").firstOrNull { it.str("status") == "1" }
            Store.table("my_invitations").add(JsonObject().apply {
                addProperty("inviter", inviter); addProperty("invitee", user); addProperty("ctime", now().toString())
                addProperty("app_type", r["app_type"]); addProperty("reward_num", terms.str("invitation_limitation")) })
            for ((who, info) in listOf(inviter to "邀请好友注册", user to "填写好友邀请码")) Store.table("my_reward_records").add(JsonObject().apply {
                addProperty("user", who); addProperty("reward_id", reward?.str("id") ?: ""); addProperty("info", info); addProperty("is_add", "1")
                addProperty("ctime", now().toString()); addProperty("reward_num", terms.str("invitation_limitation")) })
            mapOf("id" to (reward?.str("id") ?: ""), "reward_type" to (reward?.str("reward_type") ?: ""), "service_id" to (reward?.str("service_id") ?: ""),
                "status" to "1", "title" to terms.str("title"))
        }
        s.route("user/get_invitation_list") { r ->
            val list = invitees(uid(r)).reversed()
            mapOf("count" to list.size.toString(), "list" to Store.page(list, r.page, r.pageSize).map { person(it) })
        }
        s.route("user/get_invitation_count") { r ->
            val mine = invitees(uid(r))
            fun count(field: Int, same: Boolean) = mine.count { (it.str("ctime").toLongOrNull() ?: 0) >= since(field) && (!same || it.str("app_type") == r["app_type"]) }.toString()
            mapOf("allclass_month_count" to count(Calendar.MONTH, false), "allclass_week_count" to count(Calendar.WEEK_OF_YEAR, false),
                "thisclass_month_count" to count(Calendar.MONTH, true), "thisclass_week_count" to count(Calendar.WEEK_OF_YEAR, true))
        }
        s.route("user/get_agent_invitation_list") { r -> Store.page(agentList(r, false), r.page, r.pageSize).map { person(it) } }
        s.route("user/get_agent_class_invitation_list") { r -> Store.page(agentList(r, true), r.page, r.pageSize).map { person(it) } }
        // the forum users I follow (ForumRoutes' forum_follows)
        s.route("getMyFollow") { r ->
            val follows = Store.table("forum_follows").filter { it.str("user") == uid(r) }.reversed()
            Store.page(follows.mapNotNull { CommentRoutes.person(it.str("id")) }, r.page, r.pageSize).map { p ->
                listOf("big_user_id", "nickname", "avatar", "colleges_name", "postgraduate_name", "is_official").associateWith { p.str(it) } }
        }
        // customer centre, institution code
        s.route("getHotIssueList") { r ->
            val types = arr(cfg(), "hot_issues")
            if (r["category_id"].isNotEmpty()) Store.page(types.filter { it.str("key") == r["category_id"] }.flatMap { arr(it, "problem_list") }, r.page, r.pageSize) else types
        }
        s.route("getBeforeOrAfterCustomInfo") { cfg().getAsJsonObject("custom_info") }
        s.route("getMechanismExplain") { strings(cfg(), "mechanism_explain") }
        s.route("getUserMechanismCode") { r ->
            val user = uid(r)
            Store.find("my_user_mechanism", user, "user")
                ?: mapOf("app_type" to "", "code_status" to "", "instit_code" to "", "tiku_num" to "0")
        }
        s.route("checkMechanismCode") { r ->
            val user = uid(r)
            val c = Store.find("my_mechanism_codes", r["instit_code"].trim(), "instit_code") ?: throw Fail("202", "机构码不存在")
            Store.table("my_user_mechanism").removeIf { it.str("user") == user }
            Store.table("my_user_mechanism").add(JsonObject().apply {
                addProperty("user", user); addProperty("instit_code", c.str("instit_code")); addProperty("tiku_num", c.str("tiku_num"))
                addProperty("code_status", "2"); addProperty("app_type", "") })
            mapOf("instit_code" to c.str("instit_code"), "tiku_num" to c.str("tiku_num"))
        }
        // version check (an update only when the data's version is newer than the app's) and the exam date
        s.route("home/get_version") { r ->
            val v = cfg().getAsJsonObject("version").deepCopy()
            v.addProperty("isupdate", if ((v.str("version").toIntOrNull() ?: 0) > r.int("version", 775)) "1" else "0")
            v
        }
        s.route("index.php/home/index/get_exam_time") { mapOf("ctime" to cfg().str("exam_time")) }
    }

    private fun strings(o: JsonObject, key: String): List<String> = (o.get(key) as? JsonArray)?.map { it.asString } ?: emptyList()
}
