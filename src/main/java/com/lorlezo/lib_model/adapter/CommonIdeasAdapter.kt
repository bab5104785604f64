/*
 * Binds comment rows in a list: each CommentListItemBean becomes avatar, nickname, location/time
 * line, text, optional image, agree/oppose/reply counters and a high-collection badge. convert
 * fills the views, then calls setCommentContentStyle to fold long text and addListener to wire the
 * row's taps. Taps on agree and oppose change the bean's own flag and count fields and redraw the
 * counter before the matching callback runs, so the owner receives the already-updated item. The
 * expand/collapse choice is kept on the bean as isShowAllCommentContent, so it survives when a
 * recycled holder is bound again.
 */
package com.lorlezo.lib_model.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager

import java.util.concurrent.TimeUnit

/**
 * The activity is kept only to open the full-screen image preview from a tapped comment picture.
 */
class CommonIdeasAdapter(var activity: AppCompatActivity) : BaseQuickAdapter<CommentListItemBean, BaseViewHolder>(R.layout.adapter_comment_ideas) {

    /**
     * Row callbacks assigned by the owner; each is null-checked at call time, so leaving one unset
     * just makes that tap do nothing beyond local updates.
     */
    var opposClick: ((CommentListItemBean) -> Unit)? = null
    var diggClick: ((CommentListItemBean) -> Unit)? = null
    /**
     * The Int passed to replyClick and showMenuClick is the holder's layoutPosition at tap time,
     * not the position it was bound at.
     */
    var replyClick: ((CommentListItemBean, Int) -> Unit)? = null
    var showMenuClick: ((TempCommentData, CommentListItemBean, Int) -> Unit)? = null
    var toUserHome: ((CommentListItemBean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: CommentListItemBean?) {
        // A null item leaves every view of the recycled holder showing its previous content.
        item?.apply {
            GlideApp.with(mContext)
                    .load(avatar)
                    .apply(GlideHelp.userIconOptions())
                    .into(helper.getView<ImageView>(R.id.adapter_user_icon))
            helper.getView<View>(R.id.adapter_user_icon).applyNightMode()
            helper.setText(R.id.adapter_user_nick, nickname)
            val spanUtils = SpanUtils()
            // Official accounts get a different nickname colour and their official name as the
            // first part of the location/time line.
            if (UserUtils.getIsOfficialByType(is_official)) {
                SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_user_nick), R.color.color_ff7a57)
                spanUtils.append(UserUtils.getOfficialName(is_official) ?: "")
                        .append(" ")
                if (UserUtils.getIsOfficialLager(is_official)) {
                    // In this adapter library setGone(id, true) makes the view VISIBLE and false
                    // makes it GONE, so here the badge icon and official nickname are shown.
                    helper.setGone(R.id.official_icon, true)
                    helper.setGone(R.id.adapter_user_nick_official, true)
                } else {
                    // Other official types hide the badge but, unlike the branch above, keep the
                    // location before the time.
                    helper.setGone(R.id.official_icon, false)
                    helper.setGone(R.id.adapter_user_nick_official, false)
                    if (!location.isNullOrEmpty()) {
                        spanUtils.append(location ?: "")
                                .append(" ")
                    }
                }
            } else {
                SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_user_nick), R.color.color_2D549A)
                helper.setGone(R.id.official_icon, false)
                helper.setGone(R.id.adapter_user_nick_official, false)
                // A regular user with no location gets a fixed placeholder label instead, so the
                // time line never starts bare.
                if (location.isNullOrEmpty()) {
                    spanUtils.append("示例考生").append(" ")
                } else {
                    spanUtils.append(location ?: "")
                            .append(" ")
                }
            }
            // The time is always the last span, giving for example "official-name location time"
            // or "location time".
            spanUtils.append(publish_time ?: "")
            helper.setText(R.id.adapter_location_and_time, spanUtils.create())
            helper.setText(R.id.adapter_user_comment_content, content)
            // Text and image views are hidden when their field is null or empty, so an image-only
            // comment shows no blank text block.
            helper.setGone(R.id.adapter_user_comment_content, !content.isNullOrEmpty())
            helper.setGone(R.id.adapter_user_comment_img, !img_url.isNullOrEmpty())
            if (img_url.checkNotEmpty()) {
                helper.getView<View>(R.id.adapter_user_comment_img).applyNightMode()
                GlideApp.with(mContext)
                        .load(img_url ?: "")
                        .apply(GlideHelp.defaultOptions())
                        .into(helper.getView<ImageView>(R.id.adapter_user_comment_img))
            }
            // The prefix depends on whether is_digg is exactly "1"; the count goes through
            // checkLessThan0Return0 and is closed by ')'.
            helper.setText(R.id.tv_adapter_digg_count, (if ("1" == is_digg) {
                "已赞同("
            } else {
                "赞同("
            }) + checkLessThan0Return0(digg_count) + ')')
            helper.setText(R.id.tv_adapter_oppos_num, (if ("1" == is_oppos) {
                "已反对("
            } else {
                "反对("
            }) + checkLessThan0Return0(oppos_num) + ')')
            // The plain reply label is used when the checked count equals "0"; otherwise the raw
            // reply_num is shown before it, e.g. "12 回复".
            helper.setText(R.id.tv_adapter_reply_num, if (checkLessThan0Return0(reply_num) == "0") "回复" else reply_num + " 回复")
            // Background and text colour are chosen from the raw reply_num: gray rounded
            // background and dark text for any non-empty value other than "0", white and light
            // gray otherwise.
            SkinManager.get().setViewBackground(helper.getView(R.id.tv_adapter_reply_num), if (reply_num.checkNotEmpty() && reply_num != "0") R.drawable.shape_radius_gray_ract_9 else R.color.white_ffffff)
            SkinManager.get().setTextViewColor(helper.getView(R.id.tv_adapter_reply_num), if (reply_num.checkNotEmpty() && reply_num != "0") R.color.gray_333333 else R.color.gray_999999)
            // Strictly more than 300: coll_num "301" shows the badge, "300" hides it; setVisible
            // is called in both branches so a recycled row never keeps a stale badge.
            if (Integer.parseInt(coll_num.checkNullOrEmptyReturn0()) > 300) {
                helper.setVisible(R.id.adapter_god_comment, true)
            } else {
                helper.setVisible(R.id.adapter_god_comment, false)
            }
            // Runs after the content text is set, because line counting measures that text.
            setCommentContentStyle(helper, item)
            addListener(helper, item)
        }
    }

    private fun addListener(holder: BaseViewHolder, item: CommentListItemBean?) {
        item?.apply {
            // Only rows whose is_del is exactly "0" get the interactive handlers; every other
            // value falls to the branch below.
            if ("0" == is_del) {
                holder.getView<View>(R.id.adapter_digg_layout).clickWithTrigger {
                    // Optimistic toggle: with is_digg "0" and digg_count "4", a tap sets is_digg
                    // "1", the count 5 and the label "已赞同(5)"; a second tap goes back to "0" and
                    // 4.
                    is_digg = if ("1" == is_digg) "0" else "1"
                    var mCount = Integer.parseInt(checkLessThan0Return0(digg_count))
                    if ("1" == is_digg) {
                        // The text is animated to full scale and alpha only when the item becomes
                        // agreed.
                        mCount++
                        holder.getView<TextView>(R.id.tv_adapter_digg_count).animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .alpha(1.0f)
                                .start()
                    } else {
                        // Guard so un-agreeing at 0 leaves the count at 0 rather than -1.
                        if (mCount > 0) mCount--
                    }
                    digg_count = mCount.toString()
                    holder.setText(R.id.tv_adapter_digg_count, (if ("1" == is_digg) {
                        "已赞同("
                    } else {
                        "赞同("
                    }) + checkLessThan0Return0(digg_count) + ')')
                    diggClick?.invoke(item)
                }
                holder.getView<View>(R.id.adapter_oppos_layout).clickWithTrigger {
                    // Same toggle as agree: flag flipped, count raised or lowered by one but not
                    // below 0, label rebuilt, then the callback.
                    is_oppos = if ("1" == is_oppos) "0" else "1"
                    var mCount = Integer.parseInt(checkLessThan0Return0(oppos_num))
                    if ("1" == is_oppos) {
                        mCount++
                    } else {
                        if (mCount > 0) mCount--
                    }
                    oppos_num = mCount.toString()
                    holder.setText(R.id.tv_adapter_oppos_num, (if ("1" == is_oppos) {
                        "已反对("
                    } else {
                        "反对("
                    }) + checkLessThan0Return0(oppos_num) + ')')
                    opposClick?.invoke(item)
                }
                holder.getView<View>(R.id.adapter_reply_layout).clickWithTrigger {
                    replyClick?.invoke(item, holder.layoutPosition)
                }
                holder.getView<View>(R.id.adapter_user_comment_img).clickWithTrigger {
                    ConvertImgUtils.showPreviewImg(activity, holder.getView(R.id.adapter_user_comment_img), img_url
                            ?: "", true)
                }
                holder.getView<View>(R.id.adapter_user_comment_content).clickWithTrigger {
                    // Null fields become empty strings before being packed into TempCommentData;
                    // user_id is passed in two places.
                    showMenuClick?.invoke(TempCommentData(question_id ?: "", comment_id
                            ?: "", user_id ?: "", content
                            ?: "", img_url ?: "", null, null, null, user_id
                            ?: "", nickname ?: "", sheet_id ?: "", false, digg_count, coll_num, ctime), item, holder.layoutPosition)
                }
                holder.getView<View>(R.id.rl_comment_img).clickWithTrigger {
                    // Tapping the image area replays the content view's click, so it opens the
                    // same menu as tapping the text.
                    holder.getView<TextView>(R.id.adapter_user_comment_content).performClick()
                }
                holder.getView<View>(R.id.adapter_user_comment_content_look).clickWithTrigger {
                    // The flag lives on the bean, so re-running the style applies it now and on
                    // later binds.
                    isShowAllCommentContent = !isShowAllCommentContent
                    setCommentContentStyle(holder, item)
                }
            } else {
                // For deleted rows RxBinding installs click listeners whose events are throttled
                // and ignored, so these views react to taps with nothing.
                RxView.clicks(holder.getView(R.id.adapter_digg_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe()
                RxView.clicks(holder.getView(R.id.adapter_oppos_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe()
                RxView.clicks(holder.getView(R.id.adapter_reply_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe()
                RxView.clicks(holder.getView(R.id.adapter_user_comment_content)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe()
                RxView.clicks(holder.getView(R.id.adapter_user_comment_img)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe()
                RxView.clicks(holder.getView(R.id.adapter_user_comment_content_look)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe()
            }
            // The header opens the user's home for every row, deleted or not.
            holder.getView<View>(R.id.title_layout).clickWithTrigger {
                toUserHome?.invoke(item)
            }
        }
    }

    private fun setCommentContentStyle(holder: BaseViewHolder, item: CommentListItemBean?) {
        item?.apply {
            try {
                val textView = holder.getView<TextView>(R.id.adapter_user_comment_content)
                // lineCount is 0 before the TextView has been laid out, so the line count is
                // estimated instead of read.
                if (textView.lineCount == 0) {
                    //解决第一次刷新的时候行高为0的问题实现方案
                    val paint = textView.paint
                    //获得一个文字的宽度
                    val textWidth = paint.measureText("测")
                    //textView的宽度
                    val mContentWidth = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(55.5f)
                    //每行显示的文字数
                    val textCountPerLine = Math.floor((mContentWidth / textWidth).toDouble())
                    val number = content?.length ?: 0
                    // Example: content width 912px and a glyph width of 42px give floor(21.7) = 21
                    // characters per line; a 130-character comment gives ceil(6.19) = 7 lines,
                    // which is more than 5, so it starts folded.
                    val lineCount = Math.ceil(number / textCountPerLine).toInt()
                    changeContentCount(holder, textView, item, lineCount)
                } else {
                    // After layout the real line count is used.
                    changeContentCount(holder, textView, item, (textView.lineCount))
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun changeContentCount(holder: BaseViewHolder, textView: TextView, item: CommentListItemBean, lineCount: Int) {
        item?.apply {
            val drawable1 = mContext.getDrawable(R.drawable.gray_down_icon)
            val drawable2 = mContext.getDrawable(R.drawable.gray_up_icon)
            // setCompoundDrawables draws with the drawable's own bounds, so bounds are set first;
            // without them the arrow icons would not be visible.
            drawable1?.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
            drawable2?.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
            // More than 5 lines shows the toggle; 5 or fewer hides it and lets the text run to
            // full length.
            if (5 < lineCount) {
                if (isShowAllCommentContent) {
                    holder.setText(R.id.adapter_user_comment_content_look, "收起")
                    holder.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, drawable2, null)
                    // Expanded state: no line limit or ellipsis, label and up arrow offer
                    // collapsing.
                    textView.maxLines = Integer.MAX_VALUE
                    textView.ellipsize = null
                    holder.setGone(R.id.adapter_user_comment_content_look, true)
                } else {
                    holder.setGone(R.id.adapter_user_comment_content_look, true)
                    // Collapsed state caps the text at 5 lines and shows the down arrow with the
                    // see-all label.
                    textView.maxLines = 5
                    holder.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, drawable1, null)
                    holder.setText(R.id.adapter_user_comment_content_look, "查看全部")
                }
            } else {
                holder.setGone(R.id.adapter_user_comment_content_look, false)
                textView.maxLines = Integer.MAX_VALUE
                textView.ellipsize = null
            }
        }
    }
}
