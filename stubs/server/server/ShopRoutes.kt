// Backend replacement: the shop (categories, goods, coupons, addresses, orders that stay unpaid, group buys, level upgrades, reviews, rankings).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Goods (data/shop_goods.json) carry their detail JSON plus shop_id, cate_id, course_id and, for
 * levelled goods, level_group/level. Orders (table shop_orders, keys as the app's order beans, plus
 * "user" = big_user_id) are created unpaid and are never paid here: the payment stand-in does not
 * pay. A paid order (pay_status "1") exists only in the starting data. Upgrades deduct the price of
 * the highest level already paid in the same level group.
 */
object ShopRoutes {
    private fun uid(r: Req) = r.user?.str("big_user_id") ?: ""
    private fun goods(id: String) = Store.find("shop_goods", id, "goods_id") ?: throw Fail("202", "商品不存在")
    private fun num(s: String) = s.toBigDecimalOrNull() ?: BigDecimal.ZERO
    private fun money(v: BigDecimal) = v.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    private fun now() = System.currentTimeMillis() / 1000
    private fun arr(o: JsonObject, key: String): List<JsonObject> = (o.get(key) as? JsonArray)?.map { it.asJsonObject } ?: emptyList()

    private fun orders(user: String) = Store.table("shop_orders").filter { it.str("user") == user }
    fun paid(user: String) = orders(user).filter { it.str("pay_status") == "1" }
    fun bought(user: String, goodsId: String) = user.isNotEmpty() &&
        (paid(user).any { it.str("goods_id") == goodsId } || Store.table("shop_unlocks").any { it.str("user") == user && it.str("goods_id") == goodsId })

    /** Whether [user] has a paid order of goods [goodsId] or of a higher level of its level group (which contains the lower ones). */
    fun paidOrHigher(user: String, goodsId: String) = Store.find("shop_goods", goodsId, "goods_id").let { g ->
        paid(user).any { o -> o.str("goods_id") == goodsId || g != null && Store.find("shop_goods", o.str("goods_id"), "goods_id")?.let { below(g, it) } == true } }

    /** Whether goods [a] is a lower level than goods [b] of the same level group. */
    private fun below(a: JsonObject, b: JsonObject) =
        a.str("level_group").isNotEmpty() && a.str("level_group") == b.str("level_group") && num(a.str("level")) < num(b.str("level"))

    /** Paid orders of lower levels of [g]'s level group, with the goods each one bought. */
    private fun lowerPaid(user: String, g: JsonObject): List<Pair<JsonObject, JsonObject>> =
        paid(user).mapNotNull { o -> Store.find("shop_goods", o.str("goods_id"), "goods_id")?.let { o to it } }.filter { (_, lg) -> below(lg, g) }

    /** The deduction for [g]: the price of the highest level already paid in its group. */
    private fun deduction(user: String, g: JsonObject): BigDecimal =
        lowerPaid(user, g).maxByOrNull { num(it.second.str("level")) }?.let { num(it.second.str("price_discount_range")) } ?: BigDecimal.ZERO

    private fun unitPrice(g: JsonObject, propertyId: String, group: Boolean): BigDecimal {
        if (group && g.str("groupon_price").isNotEmpty()) return num(g.str("groupon_price"))
        val p = arr(g, "one_list").firstOrNull { propertyId.split(",").contains(it.str("property_id")) } ?: arr(g, "one_list").firstOrNull()
        return p?.let { if (num(it.str("price_discount")).signum() > 0) num(it.str("price_discount")) else num(it.str("price")) }
            ?: num(g.str("price_discount_range"))
    }

    private fun comments(goodsId: String) = Store.table("shop_comments").filter { it.str("goods_id") == goodsId }

    /** The goods detail as the app reads it, with this user's purchase state. */
    private fun detail(r: Req, g: JsonObject): JsonObject {
        val d = g.deepCopy()
        val user = uid(r)
        d.addProperty("is_buy", if (bought(user, g.str("goods_id"))) "1" else "0")
        d.add("img", BackendServer.gson.toJsonTree(listOf(mapOf("url" to BackendServer.art("goods_" + g.str("goods_id")), "video_img_url" to ""))))
        // The user's own open group of this goods, if any: its group row leads to its page; any other row joins the group tapped.
        val own = openGroups(g.str("goods_id")).firstOrNull { gr -> groupMembers(gr).any { it.str("big_user_id") == user } }
        d.addProperty("group_activity_id", own?.str("id") ?: ""); d.addProperty("activity_status", if (own != null) "1" else "0")
        val order = JsonArray()
        lowerPaid(user, g).forEach { (_, lg) -> order.add(JsonObject().apply {
            addProperty("money", lg.str("price_discount_range")); addProperty("is_qtt_new", lg.str("is_qtt_new")) }) }
        d.add("goods_order", order)
        val list = comments(g.str("goods_id"))
        d.addProperty("comment_count", list.size.toString())
        d.add("comment_list", BackendServer.gson.toJsonTree(list.take(3)))
        if (d.str("agreement_addr").startsWith("/")) d.addProperty("agreement_addr", BackendServer.baseUrl + d.str("agreement_addr").trimStart('/'))
        return d
    }

    private fun addOrderData(o: JsonObject) = mapOf("orderid" to o.str("orderid"), "goods_id" to o.str("goods_id"),
        "agreement" to o.str("agreement"), "courseType" to o.str("courseType"), "ctime" to o.str("ctime"),
        "pay_type" to o.str("pay_type"), "order_amount" to o.str("order_amount"),
        "pay_down_time" to (o.str("ctime").toLong() + 1800 - now()).coerceAtLeast(0).toString())

    private fun levelBean(user: String, g: JsonObject): Map<String, Any> {
        val lower = lowerPaid(user, g)
        val orderList = lower.map { (o, lg) -> mapOf("orderid" to o.str("orderid"), "goods_id" to lg.str("goods_id"), "goods_name" to lg.str("goods_name"),
            "order_amount" to o.str("order_amount"), "start_date" to o.str("start_date"), "valid_date" to o.str("valid_date"),
            "expires_time" to "", "valid_time" to "", "revalid_time" to "", "revalid_date" to "", "is_qtt_newtyps" to lg.str("is_qtt_new")) }
        return mapOf("goods_id" to g.str("goods_id"), "title" to g.str("goods_name"), "titledesc" to g.str("goods_desc"),
            "thumb_url" to g.str("thumb_url").ifEmpty { BackendServer.art("upgrade_level" + g.str("level")) }, "goods_price" to g.str("price_discount_range"),
            "summary_price" to money(deduction(user, g)), "isOpen" to false, "order_list" to orderList)
    }

    private fun groupMembers(gr: JsonObject) = arr(gr, "group_user")

    private fun groupInfo(gr: JsonObject): Map<String, Any?> {
        val members = groupMembers(gr)
        val need = num(gr.str("person_num")).toInt()
        val left = gr.str("buy_end_time").toLong() - now()
        return mapOf("id" to gr.str("id"), "goods_id" to gr.str("goods_id"), "property_id" to gr.str("property_id"),
            "person_num" to gr.str("person_num"), "partake_num" to members.size.toString(),
            "diff_num" to (need - members.size).coerceAtLeast(0).toString(), "end_num" to left.coerceAtLeast(0).toString(),
            "buy_start_time" to gr.str("buy_start_time"), "buy_end_time" to gr.str("buy_end_time"), "service_time" to now().toString(),
            "explain_url" to gr.str("explain_url"), "share_url" to gr.str("share_url"),
            "succ_status" to when { members.size >= need -> "2"; left <= 0 -> "3"; else -> "1" },
            "group_user" to members)
    }

    private fun groupMemberBean(gr: JsonObject): Map<String, String> {
        val chief = groupMembers(gr).firstOrNull { it.str("is_chief") == "1" } ?: JsonObject()
        val info = groupInfo(gr)
        return mapOf("id" to gr.str("id"), "goods_id" to gr.str("goods_id"), "property_id" to gr.str("property_id"),
            "user_id" to chief.str("user_id"), "big_user_id" to chief.str("big_user_id"), "nickname" to chief.str("nickname"),
            "avatar" to chief.str("avatar"), "person_num" to gr.str("person_num"), "partake_num" to info["partake_num"] as String,
            "diff_num" to info["diff_num"] as String, "buy_start_time" to gr.str("buy_start_time"), "buy_end_time" to gr.str("buy_end_time"),
            "group_status" to info["succ_status"] as String, "succ_time" to chief.str("succ_time"), "market_id" to gr.str("market_id"))
    }

    private fun openGroups(goodsId: String) = Store.table("shop_groups").filter { it.str("goods_id") == goodsId && groupInfo(it)["succ_status"] == "1" }

    /** The paper's scores: the starting ones of shop_ranks and each user's best handed-in one (exam_sheet_records), highest first. */
    private fun rankList(examId: String): List<Map<String, String>> =
        (Store.table("shop_ranks").filter { it.str("exam_id") == examId } +
            Store.table("exam_sheet_records").filter { it.str("sheet_id") == examId }.groupBy { it.str("user") }.map { (user, recs) ->
                val u = Store.find("users", user, "big_user_id") ?: JsonObject()
                JsonObject().apply { for (k in listOf("user_id", "nickname", "avatar", "colleges_name", "postgraduate_name", "is_official")) addProperty(k, u.str(k))
                    addProperty("head_img", u.str("avatar")); addProperty("score", recs.maxOf { num(it.str("score")) }.stripTrailingZeros().toPlainString()) } })
            .sortedByDescending { num(it.str("score")) }
            .mapIndexed { i, it -> it.entrySet().associate { (k, v) -> k to v.asString } + ("rank" to (i + 1).toString()) }

    fun register(s: BackendServer) {
        // categories and goods
        s.route("getShopCateList") { r ->
            val wanted = r["app_types"].split(",").filter { it.isNotEmpty() }
            val all = Store.table("shop_types")
            val hit = all.filter { t -> t.str("type") != "1" || strings(t, "app_types").any { it in wanted } }
            if (wanted.isEmpty() || hit.none { it.str("type") == "1" }) all else hit
        }
        s.route("getShopCateGoods") { r ->
            val shop = Store.find("shop_types", r["app_id"])?.str("id") ?: Store.find("shop_types", r["app_id"], "app_id")?.str("id") ?: "1"
            Store.table("shop_cates").filter { it.str("shop_id") == shop }.map { c ->
                mapOf("cate_id" to c.str("cate_id"), "cate_name" to c.str("cate_name"), "ad_title" to c.str("ad_title"),
                    "goods_list" to Store.table("shop_goods").filter { it.str("cate_id") == c.str("cate_id") }.map {
                        mapOf("goods_id" to it.str("goods_id"), "goods_name" to it.str("goods_name"), "thumb_url" to it.str("thumb_url"),
                            "price_discount_range" to it.str("price_discount_range"), "sale" to it.str("sale")) })
            }
        }
        // goods detail
        s.route("getGoodsDetail") { r -> detail(r, goods(r["goods_id"])) }
        s.route("index.php/goods/goods/allInOneInfo") { r -> detail(r, goods(r["goods_id"])) }
        s.route("pay/get_goods_info") { r ->
            val g = goods(r["goods_id"])
            mapOf("goods_id" to g.str("goods_id"), "goods_name" to g.str("goods_name"), "course_id" to g.str("course_id").ifEmpty { "0" })
        }
        s.route("course/get_see_vod") { r ->
            Store.table("shop_goods").firstOrNull { it.str("course_id") == r["course_id"] }?.let { arr(it, "try_see") } ?: emptyList<JsonObject>()
        }
        s.route("getShopJumpList") { r -> arr(goods(r["goods_id"]), "jump_list") }
        s.route("alreadyBuy") { r ->
            val user = r.needUser().str("big_user_id")
            val props = r["property_id"].split(",")
            val hit = paid(user).any { it.str("goods_id") == r["goods_id"] && it.str("property_id").split(",").any { p -> p in props } }
            mapOf("is_buy" to if (hit) "1" else "0", "des" to if (hit) "您已购买过该商品" else "", "title" to goods(r["goods_id"]).str("goods_name"))
        }
        s.route("unlockFreeGood") { r ->
            val user = r.needUser().str("big_user_id")
            val g = goods(r["goods_id"])
            if (g.str("is_pay") != "0") throw Fail("202", "该商品需购买")
            if (!bought(user, g.str("goods_id"))) Store.table("shop_unlocks").add(JsonObject().apply {
                addProperty("user", user); addProperty("goods_id", g.str("goods_id")) })
            null
        }
        s.route("getShareGoodsCoupon") { r ->
            Store.table("shop_coupons").filter { strings(it, "goods_ids").let { ids -> ids.isEmpty() || r["goods_id"] in ids } }
        }
        // coupons, addresses, delivery, orders
        s.shared("index.php/goods/Coupon/coupons") { r ->
            if (r["goods_id"].isEmpty()) return@shared BackendServer.Pass
            val amount = num(r["amount"])
            val day = java.text.SimpleDateFormat("yyyy-MM-dd")
            val user = uid(r)
            val held = Store.table("my_coupons").filter { it.str("user") == user && it.str("status") == "0" && it.str("end_time") >= day.format(java.util.Date()) }
                .map { c -> c.deepCopy().apply { for (k in listOf("start_time", "end_time")) addProperty(k, (day.parse(c.str(k)).time / 1000).toString()) } }
            val fits = held.filter { c ->
                num(c.str("full")) <= amount && strings(c, "goods_ids").let { it.isEmpty() || r["goods_id"] in it } }
            if (r["type"] == "1") held.filter { it !in fits } else fits
        }
        s.route("getCityData") { Store.table("shop_cities") }
        s.route("getUserAddressList") { r -> addresses(r.needUser().str("big_user_id")) }
        s.route("getDefaultAddress") { r ->
            val list = addresses(r.needUser().str("big_user_id"))
            list.firstOrNull { it.str("is_default") == "1" } ?: list.firstOrNull()
        }
        s.route("addOrEditUserAddress") { r ->
            val user = r.needUser().str("big_user_id")
            if (listOf("addr_name", "addr_mobile", "addr_province", "addr_detail").any { r[it].isBlank() }) throw Fail("202", "请填写完整的收货信息")
            val mine = addresses(user)
            val row = mine.firstOrNull { it.str("addr_id") == r["addr_id"] && r["addr_id"].isNotEmpty() }
                ?: Store.insert("shop_addresses", JsonObject().apply { addProperty("user", user) }, "addr_id")
            for (k in listOf("addr_name", "addr_mobile", "addr_province", "province_id", "addr_city", "city_id", "addr_region", "region_id", "addr_detail", "addr_code"))
                row.addProperty(k, r[k])
            val isDefault = r["default"] == "1" || mine.none { it !== row }
            if (isDefault) mine.forEach { it.addProperty("is_default", "0") }
            row.addProperty("is_default", if (isDefault) "1" else row.str("is_default").ifEmpty { "0" })
            row
        }
        s.route("deleteAddress") { r ->
            val user = r.needUser().str("big_user_id")
            Store.table("shop_addresses").removeIf { it.str("user") == user && it.str("addr_id") == r["addr_id"] }
            null
        }
        s.route("setDefaultAddress") { r ->
            val mine = addresses(r.needUser().str("big_user_id"))
            val row = mine.firstOrNull { it.str("addr_id") == r["addr_id"] } ?: throw Fail("202", "地址不存在")
            mine.forEach { it.addProperty("is_default", if (it === row) "1" else "0") }
            emptyList<Any>()
        }
        s.route("getDeliveryPrice") { r ->
            val g = goods(r["goods_id"])
            val qty = BackendServer.gson.fromJson(r["address"].ifEmpty { "[]" }, JsonArray::class.java).map { it.asJsonObject }
                .filter { it.str("addr_id").isNotEmpty() }.sumOf { num(it.str("quantity")).toInt().coerceAtLeast(1) }
            val fee = if (qty == 0 || g.str("service_type") != "1") BigDecimal.ZERO
                else num(g.str("fee_first")) + num(g.str("fee_more")) * BigDecimal(qty - 1)
            mapOf("fee" to money(fee))
        }
        s.route("addOrder") { r ->
            val user = r.needUser().str("big_user_id")
            val g = goods(r["goods_id"])
            if (r["pay_type"].isEmpty() || r["pay_type"] == "0") throw Fail("202", "请选择支付类型")
            val address = r["address"].ifEmpty { "[]" }
            if (g.str("service_type") == "1" && r["addr_id"].isEmpty()) throw Fail("202", "请选择收货地址")
            if (g.str("agreement") == "1" && (r["input_name"].isBlank() || r["input_code"].isBlank())) throw Fail("202", "请填写服务协议信息")
            val group = r["group_activity_id"].isNotEmpty()
            val qty = num(r["goods_quantity"]).toInt().coerceAtLeast(1)
            val goodsAmount = unitPrice(g, r["property_id"], group) * BigDecimal(qty)
            val coupon = Store.find("my_coupons", r["coupon_receive_id"])?.takeIf { it.str("user") == user && it.str("status") == "0" && num(it.str("full")) <= goodsAmount && !group }
            val fee = num(r["fee"]).takeIf { g.str("service_type") == "1" } ?: BigDecimal.ZERO
            val amount = (goodsAmount - num(coupon?.str("less") ?: "0") - deduction(user, g)).max(BigDecimal.ZERO) + fee
            val o = Store.insert("shop_orders", JsonObject(), "id")
            for ((k, v) in mapOf("user" to user, "orderid" to (100000 + o.str("id").toInt()).toString(), "goods_id" to g.str("goods_id"),
                "property_id" to r["property_id"], "goods_name" to g.str("goods_name"), "thumb_img" to r["order_img"].ifEmpty { g.str("thumb_url") },
                "goods_quantity" to qty.toString(), "order_amount" to money(amount), "fee" to money(fee), "coupon" to (coupon?.str("id") ?: ""),
                "pay_type" to r["pay_type"], "pay_status" to "0", "ctime" to now().toString(), "market_id" to r["market_id"],
                "group_activity_id" to r["group_activity_id"], "agreement" to g.str("agreement"), "courseType" to g.str("is_qtt_new"),
                "addr_id" to r["addr_id"], "address" to address, "input_name" to r["input_name"], "input_code" to r["input_code"],
                "app_id" to r["app_id"], "app_type" to r["app_type"])) o.addProperty(k, v)
            addOrderData(o)
        }
        // an unpaid order: checked and (re)sent to the payment stand-in
        s.route("getOrderActive") { r ->
            val user = r.needUser().str("big_user_id")
            val o = orders(user).firstOrNull { it.str("orderid") == r["order_id"] } ?: throw Fail("202", "订单不存在")
            if (o.str("pay_status") != "0") throw Fail("202", "订单已支付")
            if (r["pay_type"].isNotEmpty()) o.addProperty("pay_type", r["pay_type"])
            addOrderData(o)
        }
        s.route("getMarketInfo") { r ->
            val gr = Store.table("shop_groups").firstOrNull { it.str("market_id") == r["market_id"] && it.str("goods_id") == r["goods_id"] }
            val g = goods(r["goods_id"])
            mapOf("id" to r["market_id"], "goods_id" to g.str("goods_id"), "status" to g.str("activity_status"),
                "start_time" to (gr?.str("buy_start_time") ?: ""), "end_time" to (gr?.str("buy_end_time") ?: g.str("end_time")),
                "server_time" to now().toString())
        }
        // group buy
        s.route("getGroupBuyTipsList") { r -> openGroups(r["goods_id"]).map { groupMemberBean(it) } }
        s.route("getGroupBuyMemberList") { r ->
            val open = openGroups(r["goods_id"]).filter { r["market_id"].isEmpty() || it.str("market_id") == r["market_id"] }
            mapOf("person_num" to open.sumOf { groupMembers(it).size }.toString(), "server_time" to now().toString(),
                "list" to open.map { groupMemberBean(it) })
        }
        s.route("getGroupInfo") { r ->
            val gr = Store.find("shop_groups", r["group_activity_id"]) ?: throw Fail("202", "拼团不存在")
            groupInfo(gr) + ("goods_info" to detail(r, goods(gr.str("goods_id"))))
        }
        // levels and upgrades
        s.route("goodsUpgradeOrders") { r ->
            val user = r.needUser().str("big_user_id")
            Store.table("shop_goods").filter { it.str("level_group").isNotEmpty() && lowerPaid(user, it).isNotEmpty() }.map { levelBean(user, it) }
        }
        s.route("getGoodsLevelList") { r ->
            val user = r.needUser().str("big_user_id")
            mapOf("list" to Store.table("shop_goods").filter {
                it.str("level_group").isNotEmpty() && lowerPaid(user, it).isNotEmpty() && (r["goods_type"].isEmpty() || it.str("level_type") == r["goods_type"])
            }.map { levelBean(user, it) })
        }
        s.route("goodsDeductionOrders") { r ->
            val user = r.needUser().str("big_user_id")
            mapOf("list" to levelBean(user, goods(r["goods_id"]))["order_list"])
        }
        // reviews
        s.route("getGoodsCommentLabel") { r -> strings(goods(r["goods_id"]), "comment_label") }
        s.route("index.php/goods/GoodsComment/new_list") { r ->
            val all = comments(r["goods_id"])
            fun star(c: JsonObject) = num(c.str("star")).toInt()
            val best = all.filter { star(it) >= 4 }; val common = all.filter { star(it) == 3 }; val worst = all.filter { star(it) <= 2 }
            val img = all.filter { strings(it, "img").isNotEmpty() }
            val list = when (r["type"]) { "best" -> best; "common" -> common; "worst" -> worst; "img" -> img; else -> all }
            mapOf("count" to all.size.toString(), "best" to best.size.toString(), "common" to common.size.toString(),
                "worst" to worst.size.toString(), "img_count" to img.size.toString(), "list" to Store.page(list.reversed(), r.page, r.pageSize))
        }
        s.route("index.php/goods/GoodsComment/post") { r ->
            val u = r.needUser()
            val user = u.str("big_user_id")
            if (!bought(user, r["goods_id"])) throw Fail("202", "购买后才能评价")
            if (r["content"].isBlank()) throw Fail("202", "请输入评价内容")
            Store.insert("shop_comments", JsonObject().apply {
                addProperty("goods_id", r["goods_id"]); addProperty("order_id", r["order_id"]); addProperty("user_id", user)
                addProperty("nickname", r["nickname"].ifEmpty { u.str("nickname") }); addProperty("avatar", u.str("avatar"))
                addProperty("star", r["star"].ifEmpty { "5" }); addProperty("content", r["content"])
                add("img", JsonArray().apply { r["img"].split(",").filter { it.isNotEmpty() }.forEach { add(it) } })
                addProperty("content_reply", ""); addProperty("ctime_reply", ""); addProperty("reply_user_id", "")
                addProperty("ctime", java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())); addProperty("isShowContentType", 0)
            }, "comment_id")
            emptyList<Any>()
        }
        s.route("addGoodsCommentReply") { r ->
            val u = r.needUser()
            if (u.str("is_official") != "1") throw Fail("202", "无权限")
            val c = Store.find("shop_comments", r["comment_id"], "comment_id") ?: throw Fail("202", "评论不存在")
            c.addProperty("content_reply", r["content"]); c.addProperty("reply_user_id", u.str("big_user_id"))
            null
        }
        s.route("deleteGoodsComment") { r ->
            if (r.needUser().str("is_official") != "1") throw Fail("202", "无权限")
            Store.table("shop_comments").removeIf { it.str("comment_id") == r["comment_id"] }
            null
        }
        // rankings
        s.route("getRank") { r -> mapOf("a1" to rankList(r["exam_id"])) }
        s.route("getUserRank") { r ->
            val me = rankList(r["exam_id"]).firstOrNull { it["user_id"] == r.needUser().str("user_id").ifEmpty { uid(r) } }
            mapOf("rank" to (me?.get("rank") ?: "0"), "score" to (me?.get("score") ?: "0"))
        }
        s.route("unlockChuShi") { r ->
            val user = r.needUser().str("big_user_id")
            Store.table("chushi_unlocks").add(JsonObject().apply { addProperty("user", user); addProperty("config_id", r["config_id"]) })
            null
        }
        s.route("shop_agreement") {
            Raw("<html><body><h3>服务协议</h3><p>购买前请阅读并同意本服务协议。</p></body></html>".toByteArray(), "text/html; charset=utf-8")
        }
    }

    private fun addresses(user: String) = Store.table("shop_addresses").filter { it.str("user") == user }

    private fun strings(o: JsonObject, key: String): List<String> =
        (o.get(key) as? JsonArray)?.map { e: JsonElement -> if (e.isJsonPrimitive) e.asString else e.toString() } ?: emptyList()
}
