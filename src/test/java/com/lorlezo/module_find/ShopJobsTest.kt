/*
 * Exercises the shop flows against server.Store: goods screens, the buy dialog, order
 * confirmation, payment, groups, upgrades, reviews and the exam ranking. Each test signs in and
 * chooses the default bank first. Screens are opened by route, or from the intent the last screen
 * started (Ui.started, then open). Assertions read shown texts and toasts, and the shop_orders
 * rows of user 1. Several tests change Store rows (users, shop_addresses, shop_goods,
 * shop_groups); only the address, extra goods and group member are removed again, and only when
 * the test reaches that line.
 */
package com.lorlezo.module_find

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import com.lorlezo.lorlezo.fragment.HomePageFragment
import com.lorlezo.module_find.activity.ShopServiceAgreementActivity
import com.lorlezo.module_find.activity.ShopDetailActivity
import com.lorlezo.module_find.activity.WaitForPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.Store
import server.str
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {
    @Before
    fun signIn() { TestAccounts.login(); TestAccounts.chooseBank() }

    private fun texts(a: Activity) = Screens.texts(a)
    private fun detail(id: String) = Screens.open("/find/ShopDetailActivity", bundleOf("goods_id" to id, "is_shop" to "0")).get()
    /**
     * Turns a started intent into a created activity by loading its component's class. It throws
     * when no intent was started.
     */
    private fun open(i: Intent?): Activity = Screens.open(Class.forName(i!!.component!!.className) as Class<Activity>, i).get()
    /**
     * Orders of user 1 for one goods, in table order.
     */
    private fun orders(goods: String) = Store.table("shop_orders").filter { it.str("user") == "1" && it.str("goods_id") == goods }
    private fun click(a: Activity, id: Int) = Screens.tap(a.findViewById<android.view.View>(id))

    /** Taps [button] on [a] (a goods or group screen; in [root] if given), goes through the buy dialog if one opens (and answers [again] when it asks
     *  whether to buy a bought goods again), and returns the screen started next. */
    private fun buy(a: Activity, button: String, again: String? = null, root: android.view.View = a.window.decorView): Activity {
        // The button is searched in root, so a button repeated in several rows can be aimed at one
        // row.
        Screens.tap(root, button)
        (Screens.dialog() as? com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog)?.let {
            Screens.tap(it.findViewById<android.view.View>(com.lorlezo.lib_model.R.id.shop_detail_dialog_buy))
        }
        // For a goods already bought the app asks again, and the given answer is tapped in that
        // dialog.
        again?.let {
            val ask = Screens.dialog()!!.window!!.decorView
            assertTrue(Screens.texts(ask).toString(), Screens.texts(ask).contains("您已购买过该商品，是否再次购买？"))
            Screens.tap(ask, it)
        }
        // When nothing was started, the failure message describes the screen.
        return open(Ui.started(a) ?: throw AssertionError(Screens.describe(a)))
    }

    @Test
    fun j55_theShopTabShowsTheBanksGoodsByCategoryAndAnotherCategoryCanBeChosen() {
        val home = Screens.open("/app/HomePageActivity").get()
        Screens.tap(home, "商城")
        // The shop tab lives in HomePageFragment's shop fragment, so that fragment's view is
        // searched, not the activity's.
        val shop = (home as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<HomePageFragment>().first().mShopHomeFragment.requireView()
        assertTrue(Screens.texts(shop).toString(), Screens.texts(shop).containsAll(listOf("西医综合", "题库", "西医综合题库·进阶版", "199", "西医综合免费资料包")))
        Screens.tap(shop, "西医综合题库·进阶版")
        // Tapping a goods starts the detail screen with goods id 1002.
        Ui.started(home)!!.let { assertEquals(ShopDetailActivity::class.java.name, it.component!!.className); assertEquals("1002", it.getStringExtra("goods_id")) }

        Screens.tap(shop, "西医综合")
        val request = Ui.started(home)!!
        val list = open(request)
        // One second of looper time lets the category list load.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Screens.settle()
        Screens.tap(list, "中医综合")
        // The list finishes with result code 1101. The result is handed back to home by hand,
        // because Robolectric does not deliver it between these separately created activities.
        assertEquals(1101, shadowOf(list).resultCode)
        shadowOf(home).receiveResult(request, 1101, shadowOf(list).resultIntent)
        Screens.settle()
        assertTrue(Screens.texts(shop).toString(), Screens.texts(shop).containsAll(listOf("中医综合", "中医综合题库")))
    }

    @Test
    fun j56_aPaidGoodsOffersItsPriceAndGroupBuysAndAFreeGoodsStaysLockedUntilShared() {
        val paid = detail("2001")
        // A paid goods shows its price on the buy button, plus an open group still two short.
        assertTrue(texts(paid).toString(), texts(paid).containsAll(listOf("中医综合题库", "立即购买 ¥109", "小林", "还差2人拼成")))
        val free = detail("1003")
        // Claiming a free goods opens the share offer but writes no unlock, and reopening still
        // shows the claim button.
        Screens.tap(free, "免费领取")
        assertNotNull("the share offer", Screens.dialog())
        assertTrue(Store.table("shop_unlocks").none { it.str("goods_id") == "1003" })
        assertTrue(texts(detail("1003")).contains("免费领取"))
    }

    @Test
    fun j56_anAgentSharesThePosterWithThePickedCouponOrSavesIt() {
        // Makes user 1 an agent in the store, then logs in again so the app reads the flag.
        Store.find("users", "1", "big_user_id")!!.addProperty("is_agent", "1")
        TestAccounts.login()
        val d = detail("1002")
        click(d, R.id.shop_detail_share_img)
        val share = open(Ui.started(d))
        Screens.tap(share, "满50减10")
        assertTrue(texts(share).toString(), texts(share).containsAll(listOf("西医综合题库·进阶版", "送你一张10元优惠券，满50可用")))
        Screens.tap(share, "微信好友")
        // Sharing to both share targets fails with the same toast.
        assertEquals("分享失败", Screens.toast())
        Screens.tap(share, "朋友圈")
        assertEquals("分享失败", Screens.toast())
        Screens.tap(share, "保存图片")
        assertEquals("保存图片成功！", Screens.toast())
        // The saved poster is checked in MediaStore: the first row must no longer be pending, and
        // its file must not be empty.
        val saved = share.contentResolver.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(android.provider.MediaStore.MediaColumns.IS_PENDING, android.provider.MediaStore.MediaColumns.DATA), null, null, null)!!
        assertTrue(saved.moveToFirst() && saved.getInt(0) == 0 && java.io.File(saved.getString(1)).length() > 0)
    }

    @Test
    fun j57_aBoughtGoodsIsOrderedAgainOnlyWhenAskedAgain() {
        val d = detail("1001")
        // The first attempt cancels the repeat-purchase question, so no screen is started.
        Screens.tap(d, "立即购买 ¥99")
        (Screens.dialog() as? com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog)?.let {
            Screens.tap(it.findViewById<android.view.View>(com.lorlezo.lib_model.R.id.shop_detail_dialog_buy))
        }
        Screens.tap(Screens.dialog()!!.window!!.decorView, "取消")
        assertEquals(null, Ui.started(d))
        val confirm = buy(d, "立即购买 ¥99", again = "再次购买")
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(listOf("西医综合题库·基础版", "¥99.00")))
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun j57_aGoodsOfSeveralKindsIsOrderedInTheKindChosenToTheAddressShownOnASmallScreen() {
        // Inserts a default address for user 1. The returned row's addr_id is later compared with
        // the order's.
        val home = Store.insert("shop_addresses", com.google.gson.JsonObject().apply { for ((k, v) in listOf("user" to "1", "addr_name" to "张三",
            "addr_mobile" to "13800000000", "addr_province" to "北京市", "addr_city" to "北京市", "addr_region" to "东城区", "addr_detail" to "长安街1号", "is_default" to "1")) addProperty(k, v) }, "addr_id")
        val d = detail("3001")
        Screens.tap(d, "立即购买 ¥59")
        val dialog = Screens.dialog()!!.window!!.decorView
        // The dialog lists both kinds. Choosing the second one changes the pay button from 59.0 to
        // 79.0.
        assertTrue(Screens.texts(dialog).toString(), Screens.texts(dialog).containsAll(listOf("平装", "精装", "立即支付 59.0元")))
        Screens.tap(dialog, "精装")
        Screens.tap(dialog, "立即支付 79.0元")
        val confirm = open(Ui.started(d))
        // The confirm screen shows the chosen kind, the address and a total of 87.00, not the 79.0
        // shown in the dialog.
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(listOf("已选:\"精装\"", "¥87.00", "张三  13800000000")))
        click(confirm, R.id.rb_pay)
        // The pay confirmation is a PopupWindow, found as the application's latest one.
        Screens.tap(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "确认并支付")
        assertEquals(home.str("addr_id"), orders("3001").last().str("addr_id"))
        // The address is removed only if the test gets this far.
        Store.table("shop_addresses").remove(home)
    }

    @Test
    fun j57_aCourseIsOrderedAfterItsAgreementAndTheHoldersNameAndStaysUnpaid() {
        val agreement = buy(detail("1004"), "立即购买 ¥299")
        assertEquals(ShopServiceAgreementActivity::class.java.name, agreement.javaClass.name)
        click(agreement, R.id.btn_agree)
        val confirm = open(Ui.started(agreement))
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(listOf("西医综合精讲课", "¥299.00")))
        click(confirm, R.id.rb_pay)
        Screens.tap(Screens.dialog()!!.window!!.decorView, "确定")
        // Paying without a name and ID number gives a toast and creates no order.
        assertEquals("请填写姓名和身份证号", Screens.toast())
        assertTrue(orders("1004").isEmpty())
        click(confirm, R.id.rb_pay)
        val form = Screens.dialog()!!
        form.findViewById<android.widget.EditText>(R.id.et_input_name).setText("张三")
        form.findViewById<android.widget.EditText>(R.id.et_input_code).setText("110101199001011234")
        Screens.tap(form.window!!.decorView, "确定")
        // single() shows that exactly one order exists; it is unpaid at 299 and carries the
        // holder's name.
        val order = orders("1004").single()
        assertEquals("0", order.str("pay_status")); assertEquals("299", order.str("order_amount")); assertEquals("张三", order.str("input_name"))
        val pay = Ui.started(confirm)!!
        assertEquals(WaitForPayActivity::class.java.name, pay.component!!.className)
        // The pay screen is started for that same order id.
        assertEquals(order.str("orderid"), pay.getStringExtra("order_id"))
    }

    @Test
    fun j57_onlyTheUsersOwnCouponsThatFitAreOfferedAndOneLowersTheOrder() {
        val confirm = buy(detail("2001"), "立即购买 ¥109")
        // One coupon fits. Picking it takes 10 off, so 109 becomes 99.
        assertTrue(texts(confirm).toString(), texts(confirm).contains("1张可用"))
        click(confirm, R.id.ll_coupon)
        val pop = Screens.dialog()!!.window!!.decorView
        assertTrue(Screens.texts(pop).toString(), Screens.texts(pop).containsAll(listOf("可用优惠券1张，不可用0张", "全场通用券")))
        Screens.tap(pop, "全场通用券")
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(listOf("-¥10", "¥99.00")))
        click(confirm, R.id.rb_pay)
        assertEquals("99", orders("2001").last().str("order_amount"))
        // Switches the session to another account logged in through Acct.smsLogin; that user has
        // no coupon that fits.
        com.lorlezo.lib_model.util.UserUtils.saveLoginInfoGlobal("13900000005", com.lorlezo.lib_model.Acct.smsLogin("13900000005"))
        assertTrue(texts(buy(detail("2001"), "立即购买 ¥109")).contains("无可用优惠券"))
    }

    @Test
    fun j58_payingAnUnpaidOrderAgainLeavesItUnpaidAndSaysSo() {
        val confirm = buy(detail("2001"), "立即购买 ¥109")
        click(confirm, R.id.rb_pay)
        val pay = open(Ui.started(confirm))
        val id = pay.intent.getStringExtra("order_id")
        assertTrue(texts(pay).toString(), texts(pay).containsAll(listOf("订单编号：$id", "¥109.00")))
        // Choosing Alipay and paying leaves the order unpaid, with pay_type 2.
        click(pay, com.lorlezo.lib_model.R.id.rl_alipay)
        click(pay, R.id.rb_pay)
        assertTrue(texts(pay).toString(), texts(pay).contains("支付未完成，订单仍为待支付"))
        val order = Store.table("shop_orders").first { it.str("orderid") == id }
        assertEquals("0", order.str("pay_status")); assertEquals("2", order.str("pay_type"))
        // Each method then switches pay_type on the same order: rl_wechat to 4, rl_alipay to 2.
        // Each switch is preceded by 700 ms of settling.
        for (type in listOf(com.lorlezo.lib_model.R.id.rl_wechat to "4", com.lorlezo.lib_model.R.id.rl_alipay to "2")) {
            Screens.settle(700)
            click(pay, type.first)
            click(pay, R.id.rb_pay)
            assertEquals(type.second, order.str("pay_type"))
        }
    }

    @Test
    fun j59_aGroupRowJoinsTheGroupTappedAtTheGroupPriceAndTheUsersOwnGroupLeadsToItsPage() {
        val d = detail("2001")
        // Walks up from the group member's name to the row that holds a join button.
        var row: android.view.View = Screens.find(d.window.decorView, "阿杰")!!
        while (Screens.find(row, "去拼团") == null) row = row.parent as android.view.View
        // Buying inside that row joins this group, at the group price of 89.
        val confirm = buy(d, "去拼团", root = row)
        assertTrue(texts(confirm).toString(), texts(confirm).contains("¥89.00"))
        click(confirm, R.id.rb_pay)
        val order = orders("2001").last()
        assertEquals("2", order.str("group_activity_id")); assertEquals("89", order.str("order_amount")); assertEquals("0", order.str("pay_status"))

        // Adds user 1 as a member of group 1 in the store, so the goods screen now leads to the
        // user's own group page.
        val me = com.google.gson.JsonObject().apply { addProperty("user_id", "1"); addProperty("big_user_id", "1"); addProperty("nickname", "示例用户"); addProperty("is_chief", "0") }
        val group = Store.find("shop_groups", "1")!!.getAsJsonArray("group_user").apply { add(me) }
        val mine = detail("2001")
        Screens.tap(mine, "去拼团")
        val g = open(Ui.started(mine))
        assertTrue(texts(g).toString(), texts(g).containsAll(listOf("拼团中", "还差1人成团", "拼团价¥89", "单买价¥109")))
        Screens.tap(g, "查看全部成员")
        assertTrue(texts(open(Ui.started(g))).contains("小林"))
        // The member is removed only if the test gets this far.
        group.remove(me)
    }

    @Test
    fun j60_anUpgradeDeductsThePaidLowerLevel() {
        // Copies goods 1002 as a level 3 goods 1009, so the upgrade screen has a level above the
        // one already paid.
        val top = Store.find("shop_goods", "1002", "goods_id")!!.deepCopy().apply { addProperty("goods_id", "1009"); addProperty("goods_name", "西医综合题库·冲刺版"); addProperty("level", "3") }
        Store.table("shop_goods").add(top)
        val levels = Screens.open("/find/CommodityUpgradeActivity").get()
        assertTrue(texts(levels).toString(), texts(levels).containsAll(listOf("西医综合题库·进阶版", "¥100")))
        Screens.tap(levels, "去升级")
        assertEquals("1002", Ui.started(levels)!!.getStringExtra("goods_id"))
        val up = Screens.open("/find/OrderUpgradeActivity").get()
        assertTrue(texts(up).toString(), texts(up).containsAll(listOf("可抵扣99元", "西医综合题库·进阶版", "¥100.0")))
        // The second entry's image must be wider than the default placeholder, showing that a
        // picture was loaded.
        val other = up.findViewById<android.view.ViewGroup>(com.lorlezo.lib_model.R.id.ll_upgrade_content).getChildAt(1)
        val blank = up.getDrawable(com.lorlezo.lib_model.R.drawable.question_img_default)!!.intrinsicWidth
        assertTrue(other.findViewById<android.widget.ImageView>(com.lorlezo.lib_model.R.id.riv_goods).drawable.intrinsicWidth > blank)
        // The extra goods is removed before the upgrade goes on.
        Store.table("shop_goods").remove(top)
        Screens.tap(up, "立即去升级【西医综合题库·进阶版】")
        val d = open(Ui.started(up))
        // The upgrade deducts the 99 already paid, and the order is stored at 100.
        assertTrue(texts(d).toString(), texts(d).contains("您已购订单升级为此商品，可抵扣 99.00 元"))
        val confirm = buy(d, "升级购买 ¥100.00")
        assertTrue(texts(confirm).toString(), texts(confirm).contains("¥100.00"))
        click(confirm, R.id.rb_pay)
        assertEquals("100", orders("1002").last().str("order_amount"))
    }

    @Test
    fun j61_aReviewOfABoughtGoodsNeedsTextAndThenShowsAmongItsReviews() {
        val a = Screens.open("/my/AppraiseActivity", bundleOf("order_item_order_id" to "100001", "goods_id" to "1001")).get()
        click(a, com.lorlezo.module_my.R.id.tv_appraise_submit)
        assertEquals("请输入评价内容", Screens.toast())
        a.findViewById<android.widget.EditText>(com.lorlezo.module_my.R.id.et_appraise_content).setText("讲解清楚，推荐。")
        click(a, com.lorlezo.module_my.R.id.tv_appraise_submit)
        assertEquals("评价成功", Screens.toast())
        val list = Screens.open("/find/GoodsAppraiseActivity", bundleOf("goods_id" to "1001", "type" to 2)).get()
        // The counts include the new review.
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("全部(3)", "好评(2)", "中评(1)", "讲解清楚，推荐。")))
    }

    @Test
    fun j62_theMockExamRankingListsScoresInOrderWithMine() {
        val r = Screens.open("/find/RankActivity", bundleOf("find_exam_id" to "1")).get()
        val t = texts(r)
        assertTrue(t.toString(), t.containsAll(listOf("我的排名：第3名", "得分：225")))
        // Score order is checked by where each name falls in the list of shown texts.
        assertTrue(t.indexOf("小林") < t.indexOf("阿杰") && t.indexOf("阿杰") < t.indexOf("周周"))
    }

    @Test
    fun j56_aGoodsShareOfANonAgentOpensOneOfferThatReachesTheShare() {
        Store.find("users", "1", "big_user_id")!!.addProperty("is_agent", "0")
        TestAccounts.login()
        val d = detail("1001")
        Screens.tap(d.findViewById<android.view.View>(R.id.shop_detail_share_img))
        // Exactly one dialog must still be showing after the tap.
        val shown = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }
        assertEquals(1, shown.size)
        assertTrue(Screens.texts(shown[0].window!!.decorView).containsAll(listOf("微信好友", "朋友圈", "保存图片")))
        Screens.tap(shown[0].window!!.decorView, "微信好友")
        // The share must not fail with the image-generation error toast.
        assertTrue(Screens.toast() != "生成图片异常，重新生成分享图片")
    }
}
