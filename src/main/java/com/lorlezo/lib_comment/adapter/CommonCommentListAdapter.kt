/*
 * Binds header and comment rows from PinnedHeaderEntity items. A click on like, oppose or
 * favourite flips that flag and its count on the item at once, rewrites the count texts, and then
 * tells itemClickListener, which makes the request. tabKey decides which actions show and how
 * ownership is judged, and appID picks the user id to compare against; both must be set before
 * rows bind.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.BaseHeaderAdapter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField

/**
 * The comment list of a question, sheet, lecture, experience or post: a header row (type 1) with
 * the total and one row per comment (type 2) with its like, oppose, favourite and reply actions.
 */
class CommonCommentListAdapter(var explosionField: ExplosionField) :
    BaseHeaderAdapter<PinnedHeaderEntity<CommentListItemBean>>(ArrayList()) {

    /**
     * When null, clicks still update the row but nothing is sent.
     */
    var itemClickListener: CommentItemClickListener? = null
    /**
     * Read on every bind; it controls which action layouts show and how isMyComment is worked out.
     */
    private var tabKey = ""
    private var appID = ""

    override fun addItemTypes() {
        addItemType(1, R.layout.adapter_reply_header)
        addItemType(2, R.layout.adapter_comment_search)
    }

    fun setTabKey(tabKey: String) {
        this.tabKey = tabKey
    }

    fun setAppID(appID: String) {
        this.appID = appID
    }

    override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<CommentListItemBean>) {
        // Header rows show only the total from pinnedHeaderName and return before any comment data
        // is read.
        if (holder.itemViewType == 1) {
            holder.setText(R.id.tv_reply_num, "共 ${item.pinnedHeaderName} 条留言")
            return
        }
        val data = item.data
        GlideApp.with(mContext).load(data.avatar).apply(GlideHelp.userIconOptions())
            .into(holder.getView<ImageView>(R.id.adapter_user_icon))
        holder.setText(R.id.adapter_user_nick, data.nickname)
        // A missing location or time becomes empty, and trim drops the space left between them.
        holder.setText(R.id.adapter_location_and_time, "${data.location ?: ""} ${data.publish_time ?: ""}".trim())
        holder.setText(R.id.adapter_user_comment_content, data.content)
        // The second argument to setGone means "stays visible", so the image box shows only when
        // the comment has an image.
        holder.setGone(R.id.rl_comment_img, !data.img_url.isNullOrEmpty())
        if (!data.img_url.isNullOrEmpty()) {
            GlideApp.with(mContext).load(data.img_url).apply(GlideHelp.defaultOptions())
                .into(holder.getView<ImageView>(R.id.adapter_user_comment_img))
        }
        // Oppose shows only on the circle tab, and favourite only on the six tabs listed.
        holder.setGone(R.id.adapter_oppos_layout, "circle" != tabKey)
        holder.setGone(R.id.adapter_coll_layout, tabKey !in listOf("circle", "experience", "sheet", "sheet_test_center", "sheet_muster", "course"))
        setCounts(holder, data)
        // Listeners are set on every bind and capture this row's data. The flip comes before the
        // listener call, so the text changes at once; is_digg "0" with digg_count "5" becomes "1"
        // and "6", and the burst plays only when a like is added.
        holder.getView<android.view.View>(R.id.adapter_digg_layout).clickWithTrigger {
            data.is_digg = if ("1" == data.is_digg) "0" else "1"
            data.digg_count = step(data.digg_count, "1" == data.is_digg)
            if ("1" == data.is_digg) explosionField.explode(holder.getView(R.id.tv_adapter_digg_count))
            setCounts(holder, data)
            itemClickListener?.onDiggClick(data.comment_id ?: "")
        }
        holder.getView<android.view.View>(R.id.adapter_oppos_layout).clickWithTrigger {
            data.is_oppos = if ("1" == data.is_oppos) "0" else "1"
            data.oppos_num = step(data.oppos_num, "1" == data.is_oppos)
            setCounts(holder, data)
            itemClickListener?.onOpposClick(data.comment_id ?: "")
        }
        // The favourite request also carries the comment's question_id.
        holder.getView<android.view.View>(R.id.adapter_coll_layout).clickWithTrigger {
            data.is_coll = if ("1" == data.is_coll) "0" else "1"
            data.coll_num = step(data.coll_num, "1" == data.is_coll)
            setCounts(holder, data)
            itemClickListener?.onCollClick(data.comment_id ?: "", data.question_id ?: "")
        }
        holder.getView<android.view.View>(R.id.adapter_reply_layout).clickWithTrigger {
            itemClickListener?.goToCommentReplyActivity(data.comment_id ?: "")
        }
        holder.getView<android.view.View>(R.id.adapter_user_comment_img).clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mContext, holder.getView(R.id.adapter_user_comment_img), data.img_url ?: "", true)
        }
        // Clicking the text opens the menu. On circle and experience tabs, isMyComment also counts
        // the post author (is_author "1"); elsewhere only a match with the current user's id
        // counts.
        holder.getView<android.view.View>(R.id.adapter_user_comment_content).clickWithTrigger {
            itemClickListener?.showMenu(TempCommentData(data.question_id ?: "", data.comment_id ?: "", data.user_id ?: "",
                data.content ?: "", data.img_url ?: "", user_id = data.user_id ?: "", nickname = data.nickname ?: "",
                sheet_id = data.sheet_id ?: "", isMyComment = if (tabKey == "circle" || tabKey == "experience")
                    data.is_author == "1" || data.user_id == UserUtils.getUserIDByAppId(appID) else data.user_id == UserUtils.getUserIDByAppId(appID),
                digg_count = data.digg_count, coll_count = data.coll_num, c_time = data.ctime))
        }
    }

    /**
     * Null or unparsable counts read as 0, and counting down never goes below 0: "0" stays "0",
     * while "abc" going up gives "1".
     */
    private fun step(count: String?, up: Boolean): String {
        val n = count?.toIntOrNull() ?: 0
        return (if (up) n + 1 else (n - 1).coerceAtLeast(0)).toString()
    }

    /**
     * The prefix text follows each flag, and counts pass through checkLessThan0Return0.
     */
    private fun setCounts(holder: BaseViewHolder, data: CommentListItemBean) {
        holder.setText(R.id.tv_adapter_digg_count, (if ("1" == data.is_digg) "已赞同(" else "赞同(") + "${data.digg_count.checkLessThan0Return0()})")
        holder.setText(R.id.tv_adapter_oppos_num, (if ("1" == data.is_oppos) "已反对(" else "反对(") + "${data.oppos_num.checkLessThan0Return0()})")
        holder.setText(R.id.tv_adapter_coll_num, (if ("1" == data.is_coll) "已收藏(" else "收藏(") + "${data.coll_num.checkLessThan0Return0()})")
        // When the checked reply count is "0", only the label shows; otherwise the raw reply_num
        // is shown.
        holder.setText(R.id.tv_adapter_reply_num, if (data.reply_num.checkLessThan0Return0() == "0") "回复" else "${data.reply_num} 回复")
    }
}
