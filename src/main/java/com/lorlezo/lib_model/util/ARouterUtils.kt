/*
 * Builds ARouter navigation requests for the app's quiz, comment, note, shop, order and profile
 * screens. Each method maps its Kotlin parameters onto named Intent extras on a route path. Most
 * methods call navigation() at once. getDetailRoute, getMMTOneQuestionRoute and
 * getMMTTwoQuestionRoute instead return the unsent Postcard, so the caller decides when and how to
 * navigate. No state is held between calls; the only outside reads are the user and app lookups
 * through UserUtils.Static and TiKuOnLineHelper, made at call time. The receiving screens read
 * these extras by the exact key strings, so a key renamed here must be renamed there too.
 */
package com.lorlezo.lib_model.util

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemChildBean
import com.lorlezo.lib_model.extensions.urlWithBigUserId
import com.lorlezo.lib_model.extensions.urlWithNight
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils.Static
import java.io.Serializable

/**
 * A stateless singleton. Several extras appear in many routes, such as app_id, app_type, sheet_id,
 * sheet_type and tab_key, and each must keep the key spelling and value type its target screen
 * reads.
 */
object ARouterUtils {
    /**
     * Returns the Postcard without navigating, so callers can add flags, request codes or
     * callbacks before calling navigation(). The route is chosen from sheetType. The extra written
     * under the key "sheet_type" comes from sheet_type_id, not from sheetType, so the two
     * arguments can differ.
     */
    fun getDetailRoute(
        title: String?,
        child_title: String? = "",
        app_id: String?,
        app_type: String?,
        position: Int = 0,
        chapter_id: String?,
        chapter_parent_id: String? = "",
        tab_type: String? = "4",
        tab_key: String?,
        chapter_level: String? = "",
        wrong_type: String? = "default",
        exam_type: String = "default",
        sheet_category: String = "default",
        sheet_type_id: String = "",
        exam_score: Double = 0.0,
        exam_tips: String = "",
        total_time: Long = 0,
        limit_time: Long = 0,
        limit_time_tips: String = "",
        is_allow_pause: Boolean = true,
        is_child_question: Boolean = false,
        year_all_time: Long = 0,
        showStatisticsBtn: Boolean = true,
        sheetType: String = "",
        haveAnswerModel: Boolean = false,
        haveTestSeeModel: Boolean = false,
        sheet_style: String = "1",
        is_from_book: Boolean = false,
        book_id: String? = null,
        is_from_tc: Boolean = false,
        sheet_id: String = "",
        vod_class_id: String = "",
        vod_id: String = "",
        is_from_random: Boolean = false,
        random_title: String = "",
        random_time: Long = 0,
        sheet_random_type: String = "",
        is_next_chapter: Boolean = false,
        random_again: Boolean = false,
        is_from_jc: Boolean = false,
        exam_out_chop_q: Boolean = false
    ): Postcard {
        // With sheetType "80", only the shared extras up to have_test_see_model are written.
        // sheet_style, the book, vod, random, next-chapter, jc and exam_out_chop_q arguments are
        // not written. For example, sheetType "80" with is_from_random = true gives
        // QuestionTestCenterActivity no is_from_random extra at all.
        return if (sheetType == "80") {//试卷接口的详情
            ARouter.getInstance().build("/online/QuestionTestCenterActivity")
                .withString("title", title)
                .withString("child_title", child_title)
                .withString("app_id", app_id)
                .withString("app_type", app_type)
                .withInt("position", position)
                .withString("sheet_id", sheet_id)
                .withString("chapter_id", chapter_id)
                .withString("chapter_parent_id", chapter_parent_id)
                .withString("tab_type", tab_type)
                .withString("tab_key", tab_key)
                .withString("chapter_level", chapter_level)
                .withString("wrong_type", wrong_type)
                .withString("exam_type", exam_type)
                .withLong("total_time", total_time)
                .withString("sheet_category", sheet_category)
                .withString("sheet_type", sheet_type_id)
                .withDouble("exam_score", exam_score)
                .withString("exam_tips", exam_tips)
                .withLong("limit_time", limit_time)
                .withString("limit_time_tips", limit_time_tips)
                .withBoolean("is_allow_pause", is_allow_pause)
                .withBoolean("is_child_question", is_child_question)
                .withLong("year_all_time", year_all_time)
                .withBoolean("show_statistics_btn", showStatisticsBtn)
                .withBoolean("have_answer_model", haveAnswerModel)
                .withBoolean("have_test_see_model", haveTestSeeModel)
        } else {
            // Used for every other sheetType, including the default "". Some extras are stored
            // under keys that differ from their parameter names: vod_class_id goes under "cate_id"
            // and sheet_random_type under "random_type". book_id stays nullable and is passed
            // through as given.
            ARouter.getInstance().build("/online/TiKuQuestionDetailsActivity")
                .withString("title", title)
                .withString("child_title", child_title)
                .withString("app_id", app_id)
                .withString("app_type", app_type)
                .withInt("position", position)
                .withString("sheet_id", sheet_id)
                .withString("chapter_id", chapter_id)
                .withString("chapter_parent_id", chapter_parent_id)
                .withString("tab_type", tab_type)
                .withString("tab_key", tab_key)
                .withString("chapter_level", chapter_level)
                .withString("wrong_type", wrong_type)
                .withString("exam_type", exam_type)
                .withLong("total_time", total_time)
                .withString("sheet_category", sheet_category)
                .withString("sheet_type", sheet_type_id)
                .withDouble("exam_score", exam_score)
                .withString("exam_tips", exam_tips)
                .withLong("limit_time", limit_time)
                .withString("limit_time_tips", limit_time_tips)
                .withBoolean("is_allow_pause", is_allow_pause)
                .withBoolean("is_child_question", is_child_question)
                .withLong("year_all_time", year_all_time)
                .withBoolean("show_statistics_btn", showStatisticsBtn)
                .withBoolean("have_answer_model", haveAnswerModel)
                .withBoolean("have_test_see_model", haveTestSeeModel)
                .withString("sheet_style", sheet_style)
                .withBoolean("is_from_book", is_from_book)
                .withString("book_id", book_id)
                .withBoolean("is_from_tc", is_from_tc)
                .withString("cate_id", vod_class_id)
                .withString("vod_id", vod_id)
                .withBoolean("is_from_random", is_from_random)
                .withString("random_title", random_title)
                .withLong("random_time", random_time)
                .withString("random_type", sheet_random_type)
                .withBoolean("is_next_chapter", is_next_chapter)
                .withBoolean("random_again", random_again)
                .withBoolean("is_from_jc", is_from_jc)
                .withBoolean("exam_out_chop_q", exam_out_chop_q)
        }
    }

    /**
     * Navigates at once. The chapter_level extra here is a Boolean taken from isChapter, while
     * getDetailRoute writes chapter_level as a String. The receiving screen must read it with the
     * type matching the route that sent it.
     */
    fun goToEnQuestion(
        sheet_id: String,
        app_id: String?,
        app_type: String?,
        position: Int = 0,
        isChapter: Boolean = false,
        isAnswer: Boolean = false,
        isRestart: Boolean = false,
        isSee: Boolean = false
    ) {
        ARouter.getInstance().build("/on/EQActivity")
            .withString("sheet_id", sheet_id)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withInt("position", position)
            .withBoolean("is_en_answer", isAnswer)
            .withBoolean("chapter_level", isChapter)
            .withBoolean("is_en_restart", isRestart)
            .withBoolean("is_en_see", isSee)
            .navigation()
    }

    /**
     * Sends sheet_category along with the note filters. app_id and app_type have no defaults and
     * come after parameters that do, so a call that relies on any of those defaults must pass them
     * by name.
     */
    fun goToNoteListActivity(
        tabType: String,
        title: String,
        noteType: String,
        chapter_id: String = "",
        sheetType: String = "",
        tab_key: String = "",
        is_my: String = "1",
        sheet_category: String = "",
        app_id: String?,
        app_type: String?
    ) {
        ARouter.getInstance().build("/online/NoteListActivity")
            .withString("tab_type", tabType)
            .withString("title", title)
            .withString("chapter_id", chapter_id)
            .withString("note_type", noteType)
            .withString("sheet_type", sheetType)
            .withString("tab_key", tab_key)
            .withString("is_my", is_my)
            .withString("sheet_category", sheet_category)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .navigation()
    }


    /**
     * Same route and keys as the overload above, but no sheet_category extra is written. A screen
     * reached through this overload finds that key absent, not set to "".
     */
    fun goToNoteListActivity(
        tabType: String,
        title: String,
        noteType: String,
        chapter_id: String = "",
        sheetType: String = "",
        tab_key: String = "",
        is_my: String = "1",
        app_id: String?,
        app_type: String?
    ) {
        ARouter.getInstance().build("/online/NoteListActivity")
            .withString("tab_type", tabType)
            .withString("title", title)
            .withString("chapter_id", chapter_id)
            .withString("note_type", noteType)
            .withString("sheet_type", sheetType)
            .withString("tab_key", tab_key)
            .withString("is_my", is_my)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .navigation()
    }

    /**
     * Targets the same NoteListActivity route as the note-list overloads and adds
     * chapter_parent_id. Like the second overload, it writes no sheet_category.
     */
    fun goToSubNoteListActivity(
        tabType: String,
        title: String,
        noteType: String,
        chapter_id: String = "",
        chapter_parent_id: String = "",
        sheetType: String = "",
        tab_key: String = "",
        is_my: String = "1",
        app_id: String?,
        app_type: String?
    ) {
        ARouter.getInstance().build("/online/NoteListActivity")
            .withString("tab_type", tabType)
            .withString("title", title)
            .withString("chapter_id", chapter_id)
            .withString("chapter_parent_id", chapter_parent_id)
            .withString("note_type", noteType)
            .withString("sheet_type", sheetType)
            .withString("tab_key", tab_key)
            .withString("is_my", is_my)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .navigation()
    }

    /**
     * The userID default is worked out on each call from Static.getUserIDByAppId(appID), and only
     * when the caller leaves userID out. Some parameters use key names unlike their own:
     * chapterName goes under "title", commentNum under "total_num", haveCReward under
     * "comment_reward", and isHomeCollByTime under the upper-case "IS_HOME_BY_TIME".
     */
    fun goToCommentListActivity(
        appType: String,
        appID: String,
        tabKey: String,
        tabType: String,
        commentSource: String,
        questionID: String = "",
        userID: String = Static.getUserIDByAppId(appID),
        sheetID: String = "",
        sheetType: String = "",
        adChapterId: String = "",
        isHaveMyComment: Boolean = false,
        isHomeChapter: Boolean = false,
        chapterName: String = "",
        haveCReward: Boolean = false,
        commentRuleImg: String = "",
        commentRuleDes: String = "",
        chapterId: String = "",
        commentNum: String = "0",
        isHomeCollByTime: Boolean = false,
        chapterParentId: String? = "",
        chapterParentName: String? = "",
        chapterLevel: String = "0"
    ) {
        ARouter.getInstance().build("/online/CommentActivity")
            .withString("tab_key", if (tabType == "8") "sheet" else tabKey)
            .withString("tab_type", if (tabType == "8") "100" else tabType)
            .withString("sheet_id", sheetID)
            .withString("sheet_type", sheetType)
            .withString("comment_source", commentSource)
            .withString("question_id", questionID)
            .withString("user_id", userID)
            .withString("app_type", appType)
            .withString("app_id", appID)
            .withString("ad_chapter_id", adChapterId)
            .withBoolean("is_have_my_comment", isHaveMyComment)
            .withBoolean("is_home", isHomeChapter)
            .withString("title", chapterName)
            .withBoolean("comment_reward", haveCReward)
            .withString("c_r_img", commentRuleImg)
            .withString("c_r_des", commentRuleDes)
            .withString("chapter_id", chapterId)
            .withString("total_num", commentNum)
            .withBoolean("IS_HOME_BY_TIME", isHomeCollByTime)
            .withString("chapter_level", chapterLevel)
            .withString("chapter_parent_id", chapterParentId)
            .withString("chapter_parent_name", chapterParentName)
            .navigation()
    }

    /**
     *
     * 搜索评论
     */
    fun goToSearchCommentActivity(
        appType: String,
        appID: String,
        tabKey: String,
        tabType: String,
        commentSource: String,
        questionID: String,
        sheetID: String = "",
        sheetType: String = ""
    ) {
        // Uses the same "8" to "sheet"/"100" remap as goToCommentListActivity, so a comment list
        // and its search open with matching tab values. Unlike the list, this route sends no
        // user_id.
        ARouter.getInstance().build("/online/CommentSearchActivity")
            .withString("tab_key", if (tabType == "8") "sheet" else tabKey)
            .withString("tab_type", if (tabType == "8") "100" else tabType)
            .withString("sheet_id", sheetID)
            .withString("sheet_type", sheetType)
            .withString("question_id", questionID)
            .withString("comment_source", commentSource)
            .withString("app_type", appType)
            .withString("app_id", appID)
            .navigation()
    }


    /**
     * 评论回复页；userID 为空时使用 app_id 对应的当前用户
     */
    fun goToCommentReplyActivity(
        commentID: String = "",
        tabKey: String = "",
        tabType: String = "",
        commentSource: String = "",
        userID: String = "",
        sheetID: String = "",
        sheetType: String = "",
        questionID: String = "",
        app_type: String = "",
        app_id: String = "",
        showBottomLayout: Boolean = true,
        chapterId: String? = ""
    ) {
        // The user_id lookup happens only when userID is "". For example, userID "" with app_id
        // "a" sends Static.getUserIDByAppId("a"). chapterId is nullable and is passed as given.
        ARouter.getInstance().build("/tiku/CommentReplyActivity")
            .withString("tab_key", tabKey)
            .withString("tab_type", tabType)
            .withString("comment_id", commentID)
            .withString("comment_source", commentSource)
            .withString(
                "user_id",
                if (userID.isEmpty()) Static.getUserIDByAppId(app_id) else userID
            )
            .withString("sheet_id", sheetID)
            .withString("sheet_type", sheetType)
            .withString("question_id", questionID)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withString("chapter_id", chapterId)
            .withBoolean("show_bottom_layout", showBottomLayout)
            .navigation()
    }

    /**
     * The app_type and app_id defaults are read from TiKuOnLineHelper on each call and fall back
     * to "". Every other nullable argument is turned from null into "" before it is written.
     * app_id and app_type are written as given, so an explicit null from the caller reaches the
     * screen as null.
     */
    fun goToUserHomeActivity(
        userIcon: String? = "",
        bigUserId: String? = "",
        userNick: String? = "",
        collegesName: String? = "",
        postgraduateName: String? = "",
        toUserID: String? = "",
        isOfficial: String? = "",
        circleId: String? = "",
        tabKey: String? = "",
        app_type: String? = TiKuOnLineHelper.getCurrentAppType() ?: "",
        app_id: String? = TiKuOnLineHelper.getCurrentAppId() ?: "",
        programKey: String = ""
    ) {
        ARouter.getInstance().build("/my/UserHomePageActivity")
            .withString("avatar", userIcon ?: "")
            .withString("big_user_id", bigUserId ?: "")
            .withString("nickname", userNick ?: "")
            .withString("colleges_name", collegesName ?: "")
            .withString("postgraduate_name", postgraduateName ?: "")
            .withString("to_user_id", toUserID ?: "")
            .withString("is_official", isOfficial ?: "")
            .withString("circle_id", circleId ?: "")
            .withString("tab_key", tabKey ?: "")
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withString("program_key", programKey)
            .navigation()
    }

    /**
     * isShop is an Int here but is written as text, so 1 becomes "1". This matches the String
     * is_shop sent by gotoQuantitonH5 and goToPaySuccessActivity.
     */
    fun goToShopDetailActivity(
        goodsID: String?,
        isShop: Int,
        appId: String? = "",
        appType: String? = "",
        quantitong_service_id: String? = ""
    ) {
        ARouter.getInstance().build("/find/ShopDetailActivity")
            .withString("goods_id", goodsID)
            .withString("is_shop", isShop.toString())
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation()
    }

    /**
     * sheetTypeId is sent under "sheet_type". isAnalysis defaults to false, so callers outside an
     * analysis view can leave it out.
     */
    fun goToErrorCorrectionActivity(
        questionID: String = "",
        sheetID: String = "",
        appId: String?,
        appType: String?,
        tabKey: String?,
        sheetTypeId: String? = "",
        isAnalysis: Boolean = false
    ) {
        ARouter.getInstance().build("/module_tiku/ErrorCorrectionActivity")
            .withString("question_id", questionID)
            .withString("sheet_id", sheetID)
            .withString("sheet_type", sheetTypeId)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .withString("tab_key", tabKey)
            .withBoolean("is_analysis", isAnalysis)
            .navigation()
    }

    /**
     * The correction type goes under the upper-case key "J_C_TYPE", the same key
     * goToErrorCListActivity uses.
     */
    fun goToNewErrorCActivity(
        questionID: String = "",
        jcType: String = "",
        sheetID: String? = "",
        tabKey: String?,
        appId: String?,
        appType: String?
    ) {
        ARouter.getInstance().build("/module_tiku/NewErrorCorrectionActivity")
            .withString("question_id", questionID)
            .withString("sheet_id", sheetID)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .withString("tab_key", tabKey)
            .withString("J_C_TYPE", jcType)
            .navigation()
    }

    /**
     * Sends the correction type and count under "J_C_TYPE" and "J_C_COUNT". jcCount is already a
     * String, so no conversion happens here.
     */
    fun goToErrorCListActivity(
        questionID: String = "",
        sheetID: String? = "",
        tabKey: String?,
        jcType: String,
        jcCount: String?,
        appId: String?,
        appType: String?
    ) {
        ARouter.getInstance().build("/module_tiku/ErrorCorrectionListActivity")
            .withString("question_id", questionID)
            .withString("sheet_id", sheetID)
            .withString("tab_key", tabKey)
            .withString("J_C_TYPE", jcType)
            .withString("J_C_COUNT", jcCount)
            .withString("app_id", appId)
            .withString(
                "app_type",
                appType
            )
            .navigation()
    }

    /**
     * A null goodsInfo does nothing at all. Otherwise the goods agreement flag picks one of two
     * screens. The agreement screen gets every extra the confirm-order screen needs, plus
     * web_view_url, so it can continue to ordering later.
     */
    fun gotoConfirmOrderWithAgreement(
        currentNum: Int,
        goodsInfo: GoodsDetailData?,
        toString: String,
        maxBuyNum: Int,
        tempOneList: ArrayList<GoodsOneItemData>,
        isFromGroup: Boolean,
        groupActivityId: String?,
        appId: String?,
        appType: String?,
        orderImage: String,
        discountPrice: Float = 0.0f,//折扣后的价格
        discountType: String? = "",
    ) {
        if (goodsInfo != null) {
            // Putting the literal first makes the check null-safe. An agreement value that is null
            // or anything other than "1" skips the agreement and goes straight to confirming the
            // order.
            if ("1" == goodsInfo.agreement) {//需要服务协议
                ARouter.getInstance().build("/find/ShopServiceAgreementActivity")
                    .withString("web_view_url", goodsInfo.agreement_addr)
                    .withInt("shop_buy_num", currentNum)
                    .withSerializable("shop_select_goods_info", goodsInfo)
                    .withString("shop_select_goods_str", toString)
                    .withInt("shop_max_buy_count", maxBuyNum)
                    .withSerializable("shop_select_one_list", tempOneList)
                    .withBoolean("is_from_group", isFromGroup)
                    .withString("group_activity_id", groupActivityId)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .withString("good_order_img", orderImage)
                    .withFloat("shop_discount_price", discountPrice)
                    .withString("shop_discount_type", discountType)
                    .navigation()
            } else {
                // Arguments are passed by position, so groupActivityId fills
                // goToConfirmOrderActivity's groupActivity parameter. Both methods must keep the
                // same parameter order.
                goToConfirmOrderActivity(
                    currentNum,
                    goodsInfo,
                    toString,
                    maxBuyNum,
                    tempOneList,
                    isFromGroup,
                    groupActivityId,
                    appId,
                    appType,
                    orderImage, discountPrice, discountType
                )
            }
        }

    }


    /**
     * The order-confirm screen uses the same shop_* keys as the agreement screen, so either route
     * delivers the same selection. Because withSerializable is called with goodsInfo and
     * tempOneList, GoodsDetailData must implement Serializable for this to compile.
     */
    fun goToConfirmOrderActivity(
        currentNum: Int,
        goodsInfo: GoodsDetailData?,
        toString: String,
        maxBuyNum: Int,
        tempOneList: ArrayList<GoodsOneItemData>,
        isFromGroup: Boolean,
        groupActivity: String?,
        appId: String?,
        appType: String?,
        orderImage: String,
        discountPrice: Float = 0.0f,//折扣后的价格
        discountType: String? = "",
    ) {
        ARouter.getInstance().build("/find/ConfirmOrderActivity")
            .withInt("shop_buy_num", currentNum)
            .withSerializable("shop_select_goods_info", goodsInfo)
            .withString("shop_select_goods_str", toString)
            .withInt("shop_max_buy_count", maxBuyNum)
            .withSerializable("shop_select_one_list", tempOneList)
            .withBoolean("is_from_group", isFromGroup)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .withString("good_order_img", orderImage)
            .withString("group_activity_id", groupActivity)
            .withFloat("shop_discount_price", discountPrice)
            .withString("shop_discount_type", discountType)
            .navigation()

    }

    /**
     * 去班级端的H5
     */
    fun gotoQuantitonH5(
        url: String,
        app_id: String,
        app_type: String,
        qtt_service_ids: String,
        isServiceId: String = "1",
    ) {

        // The URL first gets urlWithNight() and then urlWithBigUserId(), in that order.
        // qtt_service_ids is sent under "goods_id" and isServiceId under "is_shop", reusing the
        // shop detail keys.
        ARouter.getInstance()
            .build("/find/QuantitongWebActivity")
            .withString("url", url.urlWithNight().urlWithBigUserId())
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withString("goods_id", qtt_service_ids)
            .withString("is_shop", isServiceId)
            .navigation()
    }

    fun goToPaySuccessActivity(
        goodId: String?,
        isShop: String?,
        orderId: String?
    ) {
        // orderId is stored under the key "order_app_id", not "order_id" as in goToOrderDetails.
        ARouter.getInstance().build("/my/PaySuccessActivity")
            .withString("goods_id", goodId)
            .withString("is_shop", isShop)
            .withString("order_app_id", orderId)
            .navigation()
    }

    fun goToDetailsOfTheGroup(
        goodsId: String?,
        groupActivityId: String?,
        appId: String?,
        appType: String?
    ) {
        // Opens the group-buy details page for one goods item and group activity.
        ARouter.getInstance().build("/find/DetailsOfTheGroupActivity")
            .withString("goods_id", goodsId)
            .withString("group_activity_id", groupActivityId)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation()
    }

    fun goToOrderDetails(orderId: String?) {
        // The only route here that sends no app_id or app_type, only the order id.
        ARouter.getInstance().build("/my/MyOrderDetailActivity")
            .withString("order_id", orderId)
            .navigation()
    }

    fun goToWaitPay(
        orderId: String?,
        price: String?,
        downTime: String?,
        payType: String?,
        label: String?,
        isGroup: Boolean,
        market_id: String?,
        appId: String?,
        appType: String?
    ) {
        // price and downTime are passed as Strings without parsing, so any formatting or countdown
        // math is left to WaitForPayActivity.
        ARouter.getInstance().build("/find/WaitForPayActivity")
            .withString("order_id", orderId)
            .withString("price", price)
            .withString("down_time", downTime)
            .withString("pay_type", payType)
            .withString("label", label)
            .withBoolean("is_group", isGroup)
            .withString("market_id", market_id)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation()
    }

    /**
     * Does nothing when the user is not logged in, with no redirect or callback. The bean is
     * turned into JSON with GsonUtils and sent as one string under "sheet_info", so the receiver
     * must parse it back into ManMachineItemChildBean.
     */
    fun goToMMTypeOneActivity(
        bean: ManMachineItemChildBean,
        appId: String,
        appType: String
    ) {
        if (Static.isLogin()) {
            ARouter.getInstance().build("/online/MMTypeOneActivity")
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withString("sheet_info", GsonUtils.toJson(bean))
                .navigation()
        }
    }

    /**
     * Identical to goToMMTypeOneActivity, including the login check and the JSON sheet_info,
     * except for the target route.
     */
    fun goToMMTypeTwoActivity(
        bean: ManMachineItemChildBean,
        appId: String,
        appType: String
    ) {
        if (Static.isLogin()) {
            ARouter.getInstance().build("/online/MMTypeTwoActivity")
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withString("sheet_info", GsonUtils.toJson(bean))
                .navigation()
        }
    }

    /**
     * Returns the unsent Postcard, like getDetailRoute. tab_type defaults to "8" and tab_key to
     * "man_machine". The four time values are Long extras passed through unchanged, with 0 when
     * the caller leaves them out.
     */
    fun getMMTOneQuestionRoute(
        title: String?,
        app_id: String?,
        app_type: String?,
        sheet_id: String?,
        sheet_type_id: String?,
        position: Int = 0,
        tab_type: String? = "8",
        tab_key: String? = "man_machine",
        total_time: Long = 0,
        start_time: Long = 0,
        end_time: Long = 0,
        current_time: Long = 0
    ): Postcard {
        return ARouter.getInstance().build("/online/MMTOneQuestionActivity")
            .withString("title", title)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withString("tab_type", tab_type)
            .withString("tab_key", tab_key)
            .withString("sheet_id", sheet_id)
            .withString("sheet_type", sheet_type_id)
            .withInt("position", position)
            .withLong("total_time", total_time)
            .withLong("start_time", start_time)
            .withLong("end_time", end_time)
            .withLong("current_time", current_time)
    }

    /**
     * Same extras and defaults as getMMTOneQuestionRoute; only the route path differs.
     */
    fun getMMTTwoQuestionRoute(
        title: String?,
        app_id: String?,
        app_type: String?,
        sheet_id: String?,
        sheet_type_id: String?,
        position: Int = 0,
        tab_type: String? = "8",
        tab_key: String? = "man_machine",
        total_time: Long = 0,
        start_time: Long = 0,
        end_time: Long = 0,
        current_time: Long = 0
    ): Postcard {
        return ARouter.getInstance().build("/online/MMTTwoQuestionActivity")
            .withString("title", title)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withString("tab_type", tab_type)
            .withString("tab_key", tab_key)
            .withString("sheet_id", sheet_id)
            .withString("sheet_type", sheet_type_id)
            .withInt("position", position)
            .withLong("total_time", total_time)
            .withLong("start_time", start_time)
            .withLong("end_time", end_time)
            .withLong("current_time", current_time)
    }


    /**
     * Picks the sheet detail screen from sheetType by exact string match. For example, "60" opens
     * TiKuSheetDetailsActivity with is_case true, while null or an unknown value such as "90"
     * opens the same activity with no is_case extra. The "100" and "110" routes send neither
     * sheet_type nor is_level.
     */
    fun goSheetDetail(
        sheetId: String?,
        sheetType: String?,
        appId: String?,
        appType: String?,
        sheetLevel: String? = ""
    ) {
        if ("50" == sheetType) {//考试详情
            ARouter.getInstance()
                .build("/tiku/FindExamIntroduceActivity")
                .withString("sheet_id", sheetId)
                .withString("sheet_type", sheetType)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
        } else if ("60" == sheetType) {//案例分析详情
            ARouter.getInstance()
                .build("/module_tiku/TiKuSheetDetailsActivity")
                .withString("sheet_id", sheetId)
                .withString("is_level", sheetLevel)
                .withString("sheet_type", sheetType)
                .withBoolean("is_case", true)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
        } else if ("70" == sheetType) {//教材详情
            ARouter.getInstance()
                .build("/tiku/CustomsClearanceTextbooksActivity")
                .withString("sheet_id", sheetId)
                .withString("sheet_type", sheetType)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
        } else if ("80" == sheetType) {//试卷详情
            ARouter.getInstance()
                .build("/module_tiku/TestSheetDetailsActivity")
                .withString("sheet_id", sheetId)
                .withString("sheet_type", sheetType)
                .withString("is_level", sheetLevel)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
        } else if ("100" == sheetType) {//英语
            ARouter.getInstance()
                .build("/on/ESActivity")
                .withString("sheet_id", sheetId)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
        } else if ("110" == sheetType) {//速成
            ARouter.getInstance()
                .build("/online/SCSheetActivity")
                .withString("sheet_id", sheetId)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()

        } else {
            ARouter.getInstance()
                .build("/module_tiku/TiKuSheetDetailsActivity")
                .withString("sheet_id", sheetId)
                .withString("sheet_type", sheetType)
                .withString("is_level", sheetLevel)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
        }
    }

    /**
     * The page title is a fixed Chinese string, so the caller only supplies the URL.
     */
    fun goToCustomerWebViewActivity(url: String) {
        ARouter.getInstance()
            .build("/module_model/CustomerWebViewActivity")
            .withString("web_view_title", "问题详情")
            .withString("web_view_url", url)
            .navigation()
    }

    fun goToRewardCenter(
        id: String?,
        rewardType: String?,
        status: String?,
        serviceId: String?,
        appId: String?,
        appType: String?
    ) {
        // id goes under "category_id", rewardType under "from_type_" with a trailing underscore,
        // and serviceId under "goods_id". RewardCenterDActivity must read these exact keys.
        ARouter.getInstance().build("/my/RewardCenterDActivity")
            .withString("category_id", id)
            .withString("from_type_", rewardType)
            .withString("goods_id", serviceId)
            .withString("status", status)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation()
    }

}
