/*
 * Binds a pinned-header list of replies to one comment. Header rows show the total reply count.
 * Item rows show avatar, name, a location/time line, text, an optional image and
 * digg/oppose/collect/reply counters. The setters store page context (tab key, comment source,
 * sheet and app ids) that convert and the click handlers read later, so they must be called before
 * rows are bound. convert fills a row, then lets setCommentContentStyle decide the collapse state,
 * the two setGone helpers choose which controls appear, and addListener wires clicks; those clicks
 * mutate the bound CommentListItemBean in place, redraw labels and report to itemClickListener or
 * navigate.
 */
package com.lorlezo.lib_comment.adapter

import android.text.StaticLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.BaseHeaderAdapter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.wind.me.xskinloader.SkinManager

/**
 * The ExplosionField is only used to play an effect on the digg label when a reply becomes liked.
 */
class CommonReplyAdapter(var explosionField: ExplosionField) :
    BaseHeaderAdapter<PinnedHeaderEntity<CommentListItemBean>>(ArrayList()) {

    /**
     * Page context read on every bind and click: "circle" hides nothing extra but changes which id
     * is sent to the reply screen, which profile screen opens and how ownership is decided.
     */
    private var tabKey = ""
    private var tabType = ""
    private var mFromType = 0
    private var isFromCase = false
    var itemClickListener: CommentItemClickListener? = null
    /**
     * Chooses the id passed to the reply screen when tabKey is not "circle": "course" sends
     * media_id, the textbook sources send lecture_id, anything else sends question_id.
     */
    private var commentSource = ""
    private var sheetID = ""
    private var sheetType = ""
    private var appType = ""
    private var appID = ""

    /**
     * View type 1 is the reply-count header and type 2 a reply row; convert dispatches on these
     * same numbers.
     */
    override fun addItemTypes() {
        addItemType(1, R.layout.adapter_reply_header)
        addItemType(2, R.layout.adapter_question_bank_reply)
    }

    fun setTabKey(tabKey: String) {
        this.tabKey = tabKey
    }

    fun setTabType(tabType: String) {
        this.tabType = tabType
    }

    fun setAppType(appType: String) {
        this.appType = appType
    }

    fun setAppID(appID: String) {
        this.appID = appID
    }

    fun setCommentSource(commentSource: String){
        this.commentSource = commentSource
    }

    fun setSheetID(sheetID: String) {
        this.sheetID = sheetID
    }

    fun setSheetType(sheetType: String) {
        this.sheetType = sheetType
    }

    fun setFromType(type: Int) {
        mFromType = type
    }

    fun setIsFromCase(isFromCase: Boolean) {
        this.isFromCase = isFromCase
    }

    override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<CommentListItemBean>) {
        when (holder.itemViewType) {
            1 -> {
                // For the header row, pinnedHeaderName carries the reply total rather than a
                // title.
                holder.setText(R.id.tv_reply_num, "以下为该评论的全部回复，共 ${item.pinnedHeaderName} 条")
            }
            2 -> {
                val data = item.data
                GlideApp.with(mContext)
                    .load(data.avatar)
                    .apply(GlideHelp.userIconOptions())
                    .into(holder.getView<ImageView>(R.id.userIcon))
                holder.setText(R.id.userName, data.nickname)
                val spanUtils = SpanUtils()
                // Builds the grey line under the name: official users get their official name,
                // then location unless they are the larger official kind; other users get location
                // or the fixed fallback text, and publish_time always ends the line, e.g.
                // "<location> <publish_time>".
                if (UserUtils.getIsOfficialByType(data.is_official)) {
                    SkinManager.get().setTextViewColor(
                        holder.getView(R.id.userName),
                        R.color.color_ff7a57
                    )
                    spanUtils.append(UserUtils.getOfficialName(data.is_official) ?: "").append(" ")
                    // For the larger official kind, the badge icon and official name view are
                    // shown and location is left out; every other case hides both views.
                    if (UserUtils.getIsOfficialLager(data.is_official)) {
                        holder.setGone(R.id.official_icon, true)
                        holder.setGone(R.id.userName_official, true)
                    } else {
                        holder.setGone(R.id.official_icon, false)
                        holder.setGone(R.id.userName_official, false)
                        if (!data.location.isNullOrEmpty()) {
                            spanUtils.append(data.location ?: "").append(" ")
                        }
                    }
                } else {
                    SkinManager.get().setTextViewColor(
                        holder.getView(R.id.userName),
                        R.color.color_2D549A
                    )
                    holder.setGone(R.id.official_icon, false)
                    holder.setGone(R.id.userName_official, false)
                    if (!data.location.isNullOrEmpty()) {
                        spanUtils.append(data.location ?: "").append(" ")
                    } else {
                        spanUtils.append("示例考生").append(" ")
                    }
                }
                spanUtils.append(data.publish_time ?: "")
                holder.setText(R.id.current_location_and_time, spanUtils.create())
                holder.setText(R.id.current_user_content, data.content)
                // In this adapter the flag passed to setGone is true to show the view, so empty
                // content hides the text view.
                holder.setGone(
                    R.id.current_user_content,
                    !data.content.isNullOrEmpty()
                )
                // The image view is hidden when there is no URL, so a recycled row does not keep a
                // picture from an earlier reply.
                if (data.img_url.isNullOrEmpty()) {
                    holder.setGone(R.id.commentImg, false)
                } else {
                    holder.setGone(R.id.commentImg, true)
                    GlideApp.with(mContext)
                        .load(data.img_url)
                        .apply(GlideHelp.defaultOptions())
                        .into(holder.getView<ImageView>(R.id.commentImg))
                }
                // Each counter label carries its state as a prefix ("已" when the flag is "1")
                // followed by the count in parentheses; the click handlers rebuild the same format
                // after changing the count.
                val diggLabel = if ("1" == data.is_digg) "已赞同(" else "赞同("
                holder.setText(R.id.diggText, "${diggLabel}${data.digg_count})")
                val opposLabel = if ("1" == data.is_oppos) "已反对(" else "反对("
                holder.setText(R.id.opposText, "${opposLabel}${data.oppos_num})")
                val collLabel = if ("1" == data.is_coll) "已收藏(" else "收藏("
                holder.setText(R.id.collText, "${collLabel}${data.coll_num})")
                // Reads "回复" when the helper yields "0" and "<n> 回复" otherwise; the background and
                // colour below test the raw reply_num, so a filled grey chip appears only for a
                // non-empty value other than "0".
                holder.setText(R.id.replyText, if (checkLessThan0Return0(data.reply_num) == "0") "回复" else "${data.reply_num} 回复")
                SkinManager.get().setViewBackground(
                    holder.getView<TextView>(R.id.replyText),
                    if (checkNotEmpty(data.reply_num) && data.reply_num != "0") R.drawable.shape_radius_gray_ract_9 else R.color.transparent
                )
                SkinManager.get().setTextViewColor(
                    holder.getView<TextView>(R.id.replyText),
                    if (checkNotEmpty(data.reply_num) && data.reply_num != "0") R.color.gray_333333 else R.color.gray_999999
                )
                // Must run after the content text is set above, because the line count it measures
                // comes from the TextView's current text.
                setCommentContentStyle(holder, data)
                setGonOpposLayout(holder)
                setGoneCollLayout(holder)
                addListener(holder, data)
            }
        }
    }

    fun setOnItemClickListener(itemClickListener: CommentItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Handlers are attached only while is_del is "0"; deleted replies get do-nothing handlers in
     * the else branch, while the author header stays clickable either way.
     */
    private fun addListener(holder: BaseViewHolder, item: CommentListItemBean) {
        if(item.is_del=="0"){
            // Flips is_digg, then adjusts digg_count by one in the matching direction, never below
            // 0: e.g. "0" with count "12" becomes "1" with "13" and label "已赞同(13)"; undoing at
            // count 0 leaves 0.
            holder.getView<LinearLayout>(R.id.diggLayout).clickWithTrigger {
                item.is_digg = if (item.is_digg == "1") {
                    "0"
                } else {
                    "1"
                }
                var dig = 0
                if (!item.digg_count.isNullOrEmpty()) {
                    dig =
                        item.digg_count!!.toInt()
                }

                if (item.is_digg == "1") {
                    // The explosion and scale/alpha animation run only when the reply turns liked,
                    // not when the like is removed.
                    explosionField.explode(holder.getView<TextView>(R.id.diggText))
                    holder.getView<TextView>(R.id.diggText).animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1.0f)
                        .start()
                    dig += 1
                } else {
                    if (dig > 0) {
                        dig -= 1
                    }
                }
                item.digg_count=dig.toString()
                val diggLabel = if ("1" == item.is_digg) "已赞同(" else "赞同("
                holder.setText(R.id.diggText, "${diggLabel}${item.digg_count})")
                // The listener receives only the comment id; the bean already holds the new state
                // and count before it is told.
                itemClickListener?.onDiggClick(item.comment_id?:"")
            }
            // Same toggle-and-count rule as digg, applied to is_oppos and oppos_num, without the
            // animation.
            holder.getView<LinearLayout>(R.id.opposLayout).clickWithTrigger {
                item.is_oppos = if (item.is_oppos == "1") {
                    "0"
                } else {
                    "1"
                }
                var dig = 0
                if (!item.oppos_num.isNullOrEmpty()) {
                    dig =
                        item.oppos_num!!.toInt()
                }

                if (item.is_oppos == "1") {
                    dig += 1
                } else {
                    if (dig > 0) {
                        dig -= 1
                    }
                }
                item.oppos_num=dig.toString()
                val opposLabel = if ("1" == item.is_oppos) "已反对(" else "反对("
                holder.setText(R.id.opposText, "${opposLabel}${item.oppos_num})")
                itemClickListener?.onOpposClick(item.comment_id?:"")
            }
            // Same toggle-and-count rule applied to is_coll and coll_num; the listener also gets
            // question_id, sent as "" when null.
            holder.getView<LinearLayout>(R.id.collLayout).clickWithTrigger {
                item.is_coll = if (item.is_coll == "1") {
                    "0"
                } else {
                    "1"
                }
                var dig = 0
                if (!item.coll_num.isNullOrEmpty()) {
                    dig =
                        item.coll_num!!.toInt()
                }

                if (item.is_coll == "1") {
                    dig += 1
                } else {
                    if (dig > 0) {
                        dig -= 1
                    }
                }
                item.coll_num=dig.toString()
                val collLabel = if ("1" == item.is_coll) "已收藏(" else "收藏("
                holder.setText(R.id.collText,"${collLabel}${item.coll_num})")
                itemClickListener?.onCollClick(
                    item.comment_id?:"",
                    item.question_id?:""
                )
            }
            // With replies present the row opens the reply screen; with none (null, empty or "0")
            // the same tap opens the menu instead.
            holder.getView<LinearLayout>(R.id.replyLayout).clickWithTrigger {
                if (!item.reply_num.isNullOrEmpty() && item.reply_num != "0") {
                    // A "circle" tabKey wins over commentSource, so circle replies always send
                    // circle_id whatever the source is.
                    val id = when{
                        tabKey=="circle"-> {
                            item.circle_id
                        }
                        commentSource == "course" -> {
                            item.media_id
                        }
                        commentSource == "textbook_for_customs_clearance"||commentSource == "textbook_for_customs_clearance_my"||commentSource == "textbook_for_customs_my" ->{
                            item.lecture_id
                        }
                        else -> {
                            item.question_id
                        }
                    }
                    ARouterUtils.goToCommentReplyActivity(
                        item.comment_id?:"",
                        tabKey,
                        tabType,
                        commentSource,
                        item.user_id?:"",
                        sheetID,
                        sheetType,
                        id?:"",
                        appType,
                        appID
                    )
                } else {
                    // isMyComment: on "circle" and "experience" tabs a non-empty is_author decides
                    // ("1" means mine); otherwise, and on all other tabs, the reply's user_id is
                    // compared with the user id stored for appID.
                    itemClickListener?.showMenu(
                        TempCommentData(
                            item.question_id?:"", item.comment_id?:"", item.user_id?:"",
                            item.content?:"", item.img_url?:"", user_id = item.user_id?:"",
                            nickname = item.nickname?:"", sheet_id = item.sheet_id?:"",
                            isMyComment = if (tabKey == "circle"||tabKey == "experience")
                            {
                                if (item.is_author.isNullOrEmpty()) {
                                    item.user_id == UserUtils.getUserIDByAppId(appID)
                                }else{
                                    item.is_author == "1"
                                }
                            }else{
                                item.user_id == UserUtils.getUserIDByAppId(appID)
                            },
                            digg_count = item.digg_count,
                            coll_count = item.coll_num,
                            c_time = item.ctime
                        )
                    )
                }
            }
            // Tapping the text opens the same menu with the same TempCommentData as the reply tap
            // on a reply with no replies.
            holder.getView<TextView>(R.id.current_user_content).clickWithTrigger {
                itemClickListener?.showMenu(
                    TempCommentData(
                        item.question_id?:"", item.comment_id?:"", item.user_id?:"",
                        item.content?:"", item.img_url?:"", user_id = item.user_id?:"",
                        nickname = item.nickname?:"", sheet_id = item.sheet_id?:"",
                        isMyComment = if (tabKey == "circle"||tabKey == "experience")
                        {
                            if (item.is_author.isNullOrEmpty()) {
                                item.user_id == UserUtils.getUserIDByAppId(appID)
                            }else{
                                item.is_author == "1"
                            }
                        }else{
                            item.user_id == UserUtils.getUserIDByAppId(appID)
                        },
                        digg_count = item.digg_count,
                        coll_count = item.coll_num,
                        c_time = item.ctime
                    )
                )
            }
            // The image container forwards its click to the text view, so tapping there opens the
            // same menu.
            holder.getView<RelativeLayout>(R.id.rl_r_comment_img).clickWithTrigger {
                holder.getView<TextView>(R.id.current_user_content).performClick()
            }
            holder.getView<TextView>(R.id.adapter_user_comment_content_look)
                .clickWithTrigger {
                    // Toggles the per-item flag and reapplies the style at once; because the flag
                    // lives in the bean, a rebind keeps the expanded or collapsed state.
                    item.isShowAllCommentContent = !item.isShowAllCommentContent
                    setCommentContentStyle(holder, item)
                }
            holder.getView<ImageView>(R.id.commentImg)
                .clickWithTrigger {
                    // The tapped view is passed along with the URL to open the preview.
                    ConvertImgUtils.showPreviewImg(
                        mContext,
                        it,
                        item.img_url ?: "",
                        true
                    )
                }
        }else{
            // A rebound view keeps whatever handler an earlier live reply gave it, so each control
            // on a deleted reply is given an empty handler instead.
            holder.getView<LinearLayout>(R.id.diggLayout).clickWithTrigger {

            }
            holder.getView<LinearLayout>(R.id.opposLayout).clickWithTrigger {

            }
            holder.getView<LinearLayout>(R.id.collLayout).clickWithTrigger {

            }
            holder.getView<LinearLayout>(R.id.replyLayout).clickWithTrigger {

            }
            holder.getView<TextView>(R.id.current_user_content).clickWithTrigger {

            }
            holder.getView<TextView>(R.id.adapter_user_comment_content_look).clickWithTrigger {

            }
            holder.getView<ImageView>(R.id.commentImg).clickWithTrigger {

            }
        }

        // Author header: on "circle" it opens the forum personal home page by route path with
        // big_user_id, circle_id, program_key "circle", app ids and tabType as "tab_key";
        // elsewhere it goes through goToUserHomeActivity with the user's profile fields.
        holder.getView<LinearLayout>(R.id.title_layout).clickWithTrigger {
            if (tabKey == "circle") {
                ARouter.getInstance().build("/module_forum/PersonalHomePageActivity")
                    .withString("to_user_id", item.big_user_id)
                    .withString("circle_id", item.circle_id)
                    .withString(
                        "program_key",
                        if (tabKey == "circle") {
                            "circle"
                        } else {
                            ""
                        }
                    )
                    .withString(
                        "app_id",
                        appID
                    )
                    .withString(
                        "app_type",
                        appType
                    )
                    .withString(
                        "tab_key",
                        tabType
                    )
                    .navigation()
            } else{
                // Only the else branch of tabKey == "circle" reaches here, so circleId and the
                // final program key argument are both "".
                val circleId = if (tabKey == "circle") {
                    item.circle_id
                }else{
                    ""
                }
                ARouterUtils.goToUserHomeActivity(
                    item.avatar,
                    item.big_user_id,
                    item.nickname,
                    item.colleges_name,
                    item.postgraduate_name,
                    item.user_id,
                    item.is_official, circleId,
                    tabKey,
                    appType,
                    appID,
                    if (tabKey == "circle") {
                        "circle"
                    } else {
                        ""
                    }
                )
            }

        }
    }
    /**
     * Decides between three states: short text (at most five lines) shows in full with no toggle;
     * longer text is clamped to five lines with "查看全部" and a down arrow, or shown fully with "收起"
     * and an up arrow when isShowAllCommentContent is set.
     */
    private fun setCommentContentStyle(holder: BaseViewHolder, item: CommentListItemBean) {
        val commentContent = holder.getView<TextView>(R.id.current_user_content)
        val drawableMore = mContext.getDrawable(R.drawable.gray_down_icon)
        val drawableUp = mContext.getDrawable(R.drawable.gray_up_icon)
        // Compound drawables need bounds before setCompoundDrawables will draw them; their
        // intrinsic minimum size is used.
        drawableMore?.setBounds(
            0,
            0,
            drawableMore.minimumWidth,
            drawableMore.minimumHeight
        )
        drawableUp?.setBounds(0, 0, drawableUp.minimumWidth, drawableUp.minimumHeight)

        // Comments longer than five lines can be collapsed and expanded
        val maxLines = 5
        // lineCount is 0 before the first layout and stops at maxLines once the text is clamped, so
        // the text is laid out anew at the view's width (the screen's before the first layout),
        // e.g. 8 lines against a limit of 5 takes this branch.
        val width = (if (commentContent.width > 0) commentContent.width else ScreenUtils.getAppScreenWidth()) - commentContent.compoundPaddingLeft - commentContent.compoundPaddingRight
        if (maxLines < StaticLayout.Builder.obtain(commentContent.text, 0, commentContent.text.length, commentContent.paint, width).build().lineCount) {
           if(item.isShowAllCommentContent){
               holder.setText(R.id.adapter_user_comment_content_look, "收起")
               holder.getView<TextView>(R.id.adapter_user_comment_content_look)
                   .setCompoundDrawables(null, null, drawableUp, null)
               // Setting MAX_VALUE and clearing ellipsize undoes a clamp a recycled view may still
               // carry from an earlier long reply.
               commentContent.maxLines = Integer.MAX_VALUE
               commentContent.ellipsize = null
               holder.setGone(R.id.adapter_user_comment_content_look, true)
           } else{
               holder.setGone(R.id.adapter_user_comment_content_look, true)
               commentContent.maxLines = maxLines
               holder.getView<TextView>(R.id.adapter_user_comment_content_look)
                   .setCompoundDrawables(null, null, drawableMore, null)
               holder.setText(R.id.adapter_user_comment_content_look, "查看全部")
           }
        } else {
            // Short text hides the toggle and also clears any clamp left by a recycled view.
            holder.setGone(R.id.adapter_user_comment_content_look, false)
            commentContent.maxLines = Integer.MAX_VALUE
            commentContent.ellipsize = null
        }
    }

    /**
     * The oppose control shows on every tab except "circle".
     */
    private fun setGonOpposLayout(holder: BaseViewHolder) {
        if (tabKey == "circle") {
            holder.setGone(R.id.opposLayout,false)
        } else {
            holder.setGone(R.id.opposLayout,true)
        }
    }

    /**
     * The collect control is hidden on "circle", "experience", "sheet", "sheet_muster" and
     * "sheet_test_center" and shown on every other tab.
     */
    private fun setGoneCollLayout(holder: BaseViewHolder) {
        if (tabKey == "circle"||tabKey == "experience"
            ||tabKey == "sheet"||tabKey == "sheet_muster"
            ||tabKey == "sheet_test_center") {
            holder.setGone(R.id.collLayout,false)
        } else {
            holder.setGone(R.id.collLayout,true)
        }
    }
}
