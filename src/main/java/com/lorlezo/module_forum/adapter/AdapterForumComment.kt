/*
 * Binds a forum comment list with two row kinds: a header row showing the comment total and a
 * sort-order toggle, and comment rows showing avatar, name label, text, image, like state and
 * nested replies. The host registers callbacks through the setters, and row clicks call them. Each
 * comment row builds a reply adapter whose callbacks pass back through these same fields, adding
 * the parent comment and row position. Per-row UI state (sort order, full-text expansion, visible
 * reply count, like status) is written onto the bean, so a later rebind of that row restores it.
 */
package com.lorlezo.module_forum.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.BaseHeaderAdapter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.wind.me.xskinloader.SkinManager

/**
 * The ExplosionField is handed to every nested reply adapter and plays the burst effect when a
 * comment is liked.
 */
class AdapterForumComment(var explosionField: ExplosionField) : BaseHeaderAdapter<PinnedHeaderEntity<ForumCommentBean>>(ArrayList()) {

    /**
     * Compared with each comment's big_user_id to decide whether the "(楼主)" suffix is appended to
     * the name; the value is also passed to reply adapters.
     */
    private var authorId = ""
    private var diggClickLis: ((ForumCommentBean) -> Unit?)? = null
    internal var orderClickLis: ((orderType: String?) -> Unit?)? = null
    /**
     * For a top-level comment the parent is null and childPosition is -1; for a reply the parent
     * is the enclosing comment and childPosition comes from the reply adapter.
     */
    private var showMenuClickLis: ((parentComment: ForumCommentBean?,
                                     comment: ForumCommentBean,
                                     position: Int,
                                     childPosition: Int) -> Unit?)? = null

    private var toUserHomeLis: ((comment: ForumCommentBean) -> Unit?)? = null

    private var toReplyClickLis: ((parentComment: ForumCommentBean?,comment: ForumCommentBean) -> Unit?)? = null


    fun setAuthorId(id: String) {
        authorId = id
    }

    fun setDiggCommentListener(lis: ((comment: ForumCommentBean) -> Unit)?) {
        diggClickLis = lis
    }

    fun setOrderListener(lis: ((orderType: String?) -> Unit)?) {
        orderClickLis = lis
    }

    fun setShowMenuListener(lis: ((parentComment: ForumCommentBean?,
                                  comment: ForumCommentBean,
                                  position: Int,
                                  childPosition: Int) -> Unit)?) {
        showMenuClickLis = lis
    }

    fun setToUserHomeListener(lis: ((comment: ForumCommentBean) -> Unit)?) {
        toUserHomeLis = lis
    }

    fun setToReplyListener(lis: ((parentComment: ForumCommentBean?,comment: ForumCommentBean) -> Unit)?) {
        toReplyClickLis = lis
    }

    override fun addItemTypes() {
        // 1: header, 2: comment
        addItemType(1, R.layout.header_adapter_forum_comment)
        addItemType(2, R.layout.adapter_forum_comment)
    }

    /**
     * Row type 1 is the header and row type 2 is a comment, matching addItemTypes; both branches
     * require a non-null item whose data is a ForumCommentBean, otherwise the cast throws.
     */
    override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<ForumCommentBean>?) {
        when (holder.itemViewType) {
            1 -> {
                val noteBean = item?.data as ForumCommentBean
                // pinnedHeaderName carries the total count shown in the header text.
                holder.setText(R.id.tv_forum_comment_count, "共 ${item.pinnedHeaderName} 条评论")
                holder.setGone(R.id.tv_forum_comment_empty, noteBean.isShowEmpty)
                val orderTypeView = holder.getView<TextView>(R.id.tv_forum_comment_order)
                orderTypeView.text = if (noteBean.orderType == "hot") "按热度排序" else "按时间排序"
                // The toggle flips between "hot" and "ctime" on the bean itself, so a rebind of
                // the header shows the current order, and it passes the new value to the order
                // listener.
                orderTypeView.clickWithTrigger {
                    if (noteBean.orderType == "hot") {
                        noteBean.orderType = "ctime"
                        orderTypeView.text = "按时间排序"
                    } else {
                        noteBean.orderType = "hot"
                        orderTypeView.text = "按热度排序"
                    }
                    orderClickLis?.invoke(noteBean.orderType)
                }
            }
            2 -> {
                val bean = item?.data as ForumCommentBean
                GlideApp.with(mContext)
                        .load(bean.avatar)
                        .apply(GlideHelp.userIconOptions())
                        .into(holder.getView<ImageView>(R.id.civ_f_c_user_icon))
                holder.getView<View>(R.id.civ_f_c_user_icon).applyNightMode()
                if (authorId == bean.big_user_id) {
                    holder.setText(R.id.tv_f_c_name, bean.nickname.emptyWithDefault("星河考生") + "(楼主)")
                } else {
                    holder.setText(R.id.tv_f_c_name, bean.nickname.emptyWithDefault("星河考生"))
                }
                // Builds the secondary label: official accounts get their official name, plus the
                // postgraduate name unless getIsOfficialLager holds; other users get the
                // postgraduate name or the default text.
                val builder = SpanUtils()
                if (UserUtils.getIsOfficialByType(bean.is_official)) {
                    SkinManager.get().setTextViewColor(holder.getView<View>(R.id.tv_f_c_name), R.color.color_ff7a57)
                    builder.append(UserUtils.getOfficialName(bean.is_official) ?: "").append(" ")
                    if (!UserUtils.getIsOfficialLager(bean.is_official) && !bean.postgraduate_name.isNullOrEmpty()) {
                        builder.append(bean.postgraduate_name ?: "").append(" ")
                    }
                } else {
                    SkinManager.get().setTextViewColor(holder.getView<View>(R.id.tv_f_c_name), R.color.grey_AAAAAA)
                    if (!bean.postgraduate_name.isNullOrEmpty()) {
                        builder.append(bean.postgraduate_name ?: "").append(" ")
                    } else {
                        builder.append("星河考生").append(" ")
                    }
                }

                // BRVAH's setGone(id, true) makes the view VISIBLE and false makes it GONE, so
                // both official badges appear only for the getIsOfficialLager type.
                if (UserUtils.getIsOfficialLager(bean.is_official)) {
                    holder.setGone(R.id.iv_f_c_official, true)
                    holder.setGone(R.id.iv_f_c_name_official, true)
                } else {
                    holder.setGone(R.id.iv_f_c_official, false)
                    holder.setGone(R.id.iv_f_c_name_official, false)
                }
                holder.setText(R.id.tv_f_c_location, builder.create())

                holder.setText(R.id.tv_f_c_content, bean.content)
                holder.setGone(R.id.tv_f_c_content, !bean.content.isNullOrEmpty())
                holder.setGone(R.id.riv_f_c_img, !bean.img_url.isNullOrEmpty())
                if (bean.img_url.checkNotEmpty()) {
                    holder.getView<View>(R.id.riv_f_c_img).applyNightMode()
                    GlideApp.with(mContext)
                            .load(bean.img_url)
                            .apply(GlideHelp.defaultOptions())
                            .into(holder.getView<ImageView>(R.id.riv_f_c_img))
                    holder.setGone(R.id.riv_f_c_img, true)
                } else {
                    holder.setGone(R.id.riv_f_c_img, false)
                }
                holder.setText(R.id.tv_f_c_time, bean.publish_time)
                holder.setText(R.id.tv_f_c_digg_count, bean.digg_count.checkNullOrEmptyReturn0())
                if ("1" == bean.is_digg) {
                    holder.getView<ImageView>(R.id.iv_f_c_digg_status).setBackground(SkinManager.get().getDrawable(R.drawable.ic_dianzan_yes))
                } else {
                    holder.getView<ImageView>(R.id.iv_f_c_digg_status).setBackground(SkinManager.get().getDrawable(R.drawable.ic_dianzan_no))
                }
                // The count text is hidden whenever the normalized count equals "0", so unliked
                // comments show only the icon.
                if (bean.digg_count.checkLessThan0Return0() == "0") {
                    holder.getView<View>(R.id.tv_f_c_digg_count).inVisible()
                } else {
                    holder.getView<View>(R.id.tv_f_c_digg_count).visible()
                }
                val textViewContent = holder.getView<TextView>(R.id.tv_f_c_content)
                // lineCount is 0 until the TextView has been laid out for its new text, so
                // non-empty content defers styling with post to read the real line count after
                // layout; empty content is styled at once.
                if (bean.content.isNullOrEmpty()) {
                    setCommentContentStyle(holder, bean)
                } else {
                    if (textViewContent.lineCount <= 0) {
                        textViewContent.post {
                            setCommentContentStyle(holder, bean)
                        }
                    } else {
                        setCommentContentStyle(holder, bean)
                    }
                }
                // The expand toggle is stored on the bean, so a recycled row that is bound again
                // keeps the expanded or collapsed state.
                holder.getView<View>(R.id.tv_f_c_content_look).clickWithTrigger {
                    bean.isShowAllCommentContent = !bean.isShowAllCommentContent
                    setCommentContentStyle(holder, bean)
                }
                holder.getView<View>(R.id.riv_f_c_img).clickWithTrigger {
                    ConvertImgUtils.showPreviewImg(mContext, holder.getView<View>(R.id.riv_f_c_img), bean.img_url ?: "", true)
                }
                holder.getView<View>(R.id.ll_f_c_user_layout).clickWithTrigger {
                    toUserHomeLis?.invoke(bean)
                }

                holder.getView<View>(R.id.tv_f_c_reply).clickWithTrigger {
                    toReplyClickLis?.invoke(null,bean)
                }

                // Liking flips is_digg first, then adjusts the count: liking adds one and plays
                // the explosion, unliking subtracts one but never goes below zero (e.g. "0" stays
                // "0"). The bean is updated before the listener runs, so the listener sees the new
                // state.
                holder.getView<View>(R.id.ll_f_c_digg).clickWithTrigger {
                    bean.is_digg = if ("1" == bean.is_digg) "0" else "1"
                    var count = bean.digg_count.checkNullOrEmptyReturn0().toInt()
                    if ("1" == bean.is_digg) {
                        explosionField.explode(holder.getView<View>(R.id.iv_f_c_digg_status))
                        ++count
                    } else {
                        if (count > 0) {
                            --count
                        }
                    }
                    bean.digg_count = count.toString()
                    holder.setText(R.id.tv_f_c_digg_count, bean.digg_count)
                    diggClickLis?.invoke(bean)
                    notifyDataSetChanged()
                }
                // Rows with no replies collapse the whole reply block; otherwise a fresh reply
                // adapter is built on every bind.
                if (bean.reply_comment.isNullOrEmpty()) {
                    holder.setGone(R.id.ll_f_c_reply, false)
                } else {
                    val replyRecyclerView = holder.getView<RecyclerView>(R.id.rv_f_c_reply)
                    // Inside apply, `it` is the outer adapter, so each forwarded callback reads
                    // the outer listener field when clicked, and listeners set after binding still
                    // take effect.
                    replyRecyclerView.linear().adapter(AdapterForumCommentReply(explosionField).apply {
                        this@AdapterForumComment.let {
                            // At least one reply is always shown, even when showReplyCount is 0 or
                            // negative.
                            setShowCount(bean.showReplyCount.coerceAtLeast(1))
                            setAuthorId(it.authorId)
                            setCommentAuthorId(bean.big_user_id ?: "")
                            setNewData(bean.reply_comment)
                            setPCommentId(bean.comment_id ?: "")
                            setDiggCommentListener { comment ->
                                it.diggClickLis?.invoke(comment)
                            }
                            setShowMenuListener { comment, childPosition ->
                                it.showMenuClickLis?.invoke(bean, comment, holder.layoutPosition, childPosition)
                            }
                            setToUserHomeListener { comment ->
                                it.toUserHomeLis?.invoke(comment)
                            }
                            setToReplyListener { comment ->
                                it.toReplyClickLis?.invoke(bean, comment)
                            }
                        }
                    })
                    val replySize = bean.reply_comment?.size ?: 0
                    // The expander is hidden when every reply is already visible. With
                    // showReplyCount 1 and 8 replies it reads "展开 7 条回复"; once more replies have
                    // been shown it uses the generic text.
                    if (replySize == 1 || replySize <= bean.showReplyCount) {
                        holder.setGone(R.id.ll_f_c_reply_expend, false)
                    } else {
                        if (bean.showReplyCount == 1) {
                            holder.setText(R.id.tv_f_c_reply_expend, "展开 ${replySize.minus(1)} 条回复")
                        } else {
                            holder.setText(R.id.tv_f_c_reply_expend, "展开更多回复")
                        }
                        // The arrow tint is read from the skin manager so it follows the active
                        // theme.
                        holder.getView<ImageView>(R.id.iv_f_c_reply_expend).backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_272F58))
                        holder.setGone(R.id.ll_f_c_reply_expend, true)
                    }
                    holder.setGone(R.id.ll_f_c_reply, true)
                }
                // Clicks on the text or the image area open the menu for the top-level comment,
                // with no parent and child position -1.
                holder.getView<View>(R.id.tv_f_c_content).clickWithTrigger {
                    showMenuClickLis?.invoke(null, bean, holder.layoutPosition, -1)
                }
                holder.getView<View>(R.id.rl_f_c_img).clickWithTrigger {
                    showMenuClickLis?.invoke(null, bean, holder.layoutPosition, -1)
                }
                // Each press reveals five more replies, capped at the reply count. With 8 replies
                // and showReplyCount 1: 1 becomes 6, and the expander stays; then 6 becomes 8,
                // which equals the size, so the expander hides.
                holder.getView<View>(R.id.ll_f_c_reply_expend).clickWithTrigger {
                    with(holder.getView<RecyclerView>(R.id.rv_f_c_reply)) {
                        // The cast relies on the reply list's adapter having been set during
                        // binding; the expander is only shown when replies exist.
                        val replyAdapter = adapter as AdapterForumCommentReply
                        bean.showReplyCount = bean.showReplyCount.plus(5).coerceAtMost(replyAdapter.data.size)
                        if (bean.showReplyCount >= replyAdapter.data.size) {
                            holder.setGone(R.id.ll_f_c_reply_expend, false)
                        } else {
                            holder.setText(R.id.tv_f_c_reply_expend, "展开更多回复")
                        }
                        replyAdapter.setShowCount(bean.showReplyCount)
                        replyAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Uses the real line count when the view has been laid out; otherwise it estimates from width.
     * Any exception leaves the views as they were.
     */
    private fun setCommentContentStyle(holder: BaseViewHolder, item: ForumCommentBean?) {
        try {
            val tv = holder.getView<TextView>(R.id.tv_f_c_content)
            if (tv.lineCount == 0) {
                // Not laid out yet: estimate the line count from the width of one character
                val textMaxWidth = tv.measuredWidth
                val textSize = tv.paint.measureText("测")
                // Estimates characters per line from the width of one wide glyph. A 600px view
                // with 30px glyphs gives 20 per line, so 250 characters make ceil(12.5) = 13
                // lines, which is above the 10-line limit and collapses the text.
                val countPerLine = Math.floor((textMaxWidth / textSize).toDouble())
                val length = item?.content?.length ?: 0
                var totalLineCount = Math.ceil(length / countPerLine).toInt()
                // An unmeasured view has width 0, so dividing by a zero per-line count would give
                // an infinite line count; forcing 0 lines hides the expand toggle instead.
                if (countPerLine == 0.0) {
                    totalLineCount = 0
                }
                changeContentCount(holder, tv, item, totalLineCount)
            } else {
                changeContentCount(holder, tv, item, tv.lineCount)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Rows over 10 lines show the toggle and are either capped at 10 lines ("查看全部" with the down
     * arrow) or fully shown ("收起" with the up arrow), depending on isShowAllCommentContent.
     * Shorter content hides the toggle and removes the line cap.
     */
    private fun changeContentCount(holder: BaseViewHolder, tv: TextView, item: ForumCommentBean?, lineCount: Int) {
        val mDown = mContext.getDrawable(R.drawable.gray_down_icon)
        val mUp = mContext.getDrawable(R.drawable.gray_up_icon)
        // setCompoundDrawables draws each icon at its current bounds, so the bounds are set to the
        // drawable's minimum size first; without this the arrows would have no size.
        mDown?.setBounds(0, 0, mDown.minimumWidth, mDown.minimumHeight)
        mUp?.setBounds(0, 0, mUp.minimumWidth, mUp.minimumHeight)
        if (lineCount > 10) {
            if (item?.isShowAllCommentContent == true) {
                holder.setText(R.id.tv_f_c_content_look, "收起")
                holder.getView<TextView>(R.id.tv_f_c_content_look).setCompoundDrawables(null, null, mUp, null)
                // Clearing ellipsize together with the line cap makes the fully expanded text show
                // without a trailing ellipsis.
                tv.maxLines = Integer.MAX_VALUE
                tv.ellipsize = null
                holder.setGone(R.id.tv_f_c_content_look, true)
            } else {
                holder.setGone(R.id.tv_f_c_content_look, true)
                tv.maxLines = 10
                holder.getView<TextView>(R.id.tv_f_c_content_look).setCompoundDrawables(null, null, mDown, null)
                holder.setText(R.id.tv_f_c_content_look, "查看全部")
            }
        } else {
            holder.setGone(R.id.tv_f_c_content_look, false)
            tv.maxLines = Integer.MAX_VALUE
            tv.ellipsize = null
        }
    }
}
