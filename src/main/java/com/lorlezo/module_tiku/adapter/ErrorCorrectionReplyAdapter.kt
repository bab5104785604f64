/*
 * Binds a list that mixes header rows with reply rows, all wrapped in
 * PinnedHeaderEntity<ErrorCBean>. The header row shows a total count taken from the entity's
 * header name, labelled according to isComment and jcType, so both should be set before the list
 * is bound. Reply rows show the author, text, optional image and agree, oppose and reply counters.
 * Agree and oppose taps first change the bean's flag and count in place and redraw the label, so
 * their callbacks receive the already-updated bean.
 */
package com.lorlezo.module_tiku.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.BaseHeaderAdapter
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.module_tiku.R
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

class ErrorCorrectionReplyAdapter(var explosionField: ExplosionField) :
        BaseHeaderAdapter<PinnedHeaderEntity<ErrorCBean>>(ArrayList()) {

    /**
     * View type 1 is the header row and 2 is the reply row; convert branches on the same numbers,
     * so both places must change together.
     */
    override fun addItemTypes() {
        addItemType(1, R.layout.adapter_reply_header)
        addItemType(2, R.layout.adapter_error_c)
    }

    /**
     * Chooses the header wording when isComment is false: RESTORE and ANALYSIS have their own
     * labels, and any other value, including the empty default, gets the error-correction label.
     */
    private var jcType = ""
    fun setJcType(type: String) {
        jcType = type
    }
    private var isComment: Boolean = false
    fun setIsComment(isComment: Boolean) {
        this.isComment = isComment
    }
    /**
     * Callbacks are nullable and invoked with safe calls, so a tap whose callback was never set
     * does nothing.
     */
    private var itemClickListener: ((bean: ErrorCBean, pos: Int) -> Unit)? = null
    fun setItemClickLis(lis: (bean: ErrorCBean, pos: Int) -> Unit) {
        this.itemClickListener = lis
    }

    private var diggListener: ((bean: ErrorCBean) -> Unit)? = null
    fun setDiggLis(lis: (bean: ErrorCBean) -> Unit) {
        this.diggListener = lis
    }

    private var oppoListener: ((bean: ErrorCBean) -> Unit)? = null
    fun setOppoLis(lis: (bean: ErrorCBean) -> Unit) {
        this.oppoListener = lis
    }

    private var replyListener: ((bean: ErrorCBean, pos: Int, isReply: Boolean) -> Unit)? = null
    fun setReplyLis(lis: (bean: ErrorCBean, pos: Int, isReply: Boolean) -> Unit) {
        this.replyListener = lis
    }

    private var toUserListener: ((bean: ErrorCBean) -> Unit)? = null
    fun setToUserLis(lis: (bean: ErrorCBean) -> Unit) {
        this.toUserListener = lis
    }


    override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<ErrorCBean>) {
        when (holder.itemViewType) {
            1 -> {
                // isComment takes priority over jcType; for example, with isComment false and
                // jcType ANALYSIS the header shows the answer-analysis label followed by the
                // count.
                val name = if (isComment) {
                    "评论"
                } else {
                    if (jcType == ArouterParams.jcType.RESTORE) {
                        "考点还原"
                    } else if (jcType == ArouterParams.jcType.ANALYSIS) {
                        "答案解析"
                    } else {
                        "题目纠错"
                    }
                }
                holder.setText(R.id.tv_reply_num, "以下为该" + name + "的全部回复，共 " + item.getPinnedHeaderName() + " 条")
            }
            2 -> {
                val bean = item.getData()
                GlideApp.with(mContext).load(bean.avatar).apply(GlideHelp.userIconOptions()).into(holder.getView(R.id.adapter_user_icon) as ImageView)
                holder.setText(R.id.tv_user_name, bean.nickname)
                holder.setText(R.id.tv_location_time, bean.location + " " + bean.publish_time)
                holder.setText(R.id.tv_error_content, bean.content)
                // The second argument is the visible flag, so the image view is shown only when
                // img_url is non-empty and is otherwise removed from the layout.
                holder.setGone(R.id.iv_error_img, bean.img_url.isNotEmpty())
                if (checkNotEmpty(bean.img_url)) {
                    applyNightMode(holder.getView(R.id.iv_error_img))
                    GlideApp.with(mContext).load(bean.img_url).apply(GlideHelp.defaultOptions()).into(holder.getView(R.id.iv_error_img) as ImageView)
                }
                holder.getView<RoundedImageView>(R.id.iv_error_img).clickWithTrigger {
                    ConvertImgUtils.showPreviewImg(mContext, holder.getView(R.id.iv_error_img), bean.img_url, false)
                }


                // The prefix follows the current flag and the count passes through
                // checkLessThan0Return0; for example, is_digg "1" with digg_count "3" gives
                // 已赞同(3).
                holder.setText(R.id.tv_adapter_digg_count, (if ("1" == bean.is_digg) "已赞同(" else "赞同(") + checkLessThan0Return0(bean.digg_count) + ')')
                holder.setText(R.id.tv_adapter_oppos_num, (if ("1" == bean.is_oppos) "已反对(" else "反对(") + checkLessThan0Return0(bean.oppos_num) + ')')
                // A count that checks to "0" shows the bare label; otherwise the raw reply_num is
                // prefixed, so "4" gives "4 回复".
                holder.setText(R.id.tv_adapter_reply_num, if (checkLessThan0Return0(bean.reply_num) == "0") "回复" else bean.reply_num + " 回复")

                // A non-empty reply_num other than "0" gets the grey rounded background and darker
                // text; any other value gets a transparent background and lighter grey text.
                SkinManager.get().setViewBackground(holder.getView(R.id.tv_adapter_reply_num), if (checkNotEmpty(bean.reply_num) && bean.reply_num != "0") R.drawable.shape_radius_gray_ract_9 else R.color.transparent)
                SkinManager.get().setTextViewColor(holder.getView(R.id.tv_adapter_reply_num), if (checkNotEmpty(bean.reply_num) && bean.reply_num != "0") R.color.gray_333333 else R.color.gray_999999)

                addListener(holder, bean)

            }
        }
    }

    private fun addListener(holder: BaseViewHolder, item: ErrorCBean) {
        holder.getView<RelativeLayout>(R.id.title_layout).clickWithTrigger {
            toUserListener?.invoke(item)
        }
        holder.getView<TextView>(R.id.tv_error_content).clickWithTrigger {
            // Subtracting headerLayoutCount turns the layout position into an index in the adapter
            // data, which also contains the pinned header entries.
            itemClickListener?.invoke(item, holder.layoutPosition - headerLayoutCount)
        }
        holder.getView<LinearLayout>(R.id.adapter_digg_layout).clickWithTrigger {
            // The flag is flipped before counting so that the branch below acts on the new state;
            // a null or empty count starts at 0.
            item.is_digg = if ("1" == item.is_digg) "0" else "1"
            var num = if (item.digg_count.isNullOrEmpty()) {
                0
            } else {
                Integer.parseInt(item.digg_count!!)
            }
            // Agreeing adds one, plays the explosion and animates the label back to full scale and
            // opacity; withdrawing subtracts one but never goes below 0, so "0" stays "0".
            if ("1" == item.is_digg) {
                num++
                explosionField.explode(holder.getView(R.id.tv_adapter_digg_count))
                (holder.getView(R.id.tv_adapter_digg_count) as TextView).animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .alpha(1.0f)
                        .start()
            } else {
                if (num > 0)
                    num--
            }
            item.digg_count = num.toString()

            holder.setText(R.id.tv_adapter_digg_count, (if ("1" == item.is_digg) "已赞同(" else "赞同(") + checkLessThan0Return0(item.digg_count) + ')')

            // The bean was changed in place, so diggListener sees the new flag and count, and a
            // later rebind shows them too.
            diggListener?.invoke(item)
        }
        holder.getView<LinearLayout>(R.id.adapter_oppos_layout).clickWithTrigger {
            // Follows the same toggle as agree but without the animation; for example, is_oppos
            // "0" with oppos_num "2" becomes "1" and "3".
            item.is_oppos = if ("1" == item.is_oppos) "0" else "1"
            var num = if (item.oppos_num.isNullOrEmpty()) {
                0
            } else {
                Integer.parseInt(item.oppos_num)
            }
            if ("1" == item.is_oppos) {
                num++
            } else {
                if (num > 0)
                    num--
            }
            item.oppos_num = num.toString()

            holder.setText(R.id.tv_adapter_oppos_num, (if ("1" == item.is_oppos) "已反对(" else "反对(") + checkLessThan0Return0(item.oppos_num) + ')')

            oppoListener?.invoke(item)
        }
        holder.getView<LinearLayout>(R.id.adapter_reply_layout).clickWithTrigger {
            // The third argument is true when the reply count checks to "0", which tells the
            // callback that this reply has no replies yet.
            replyListener?.invoke(item, holder.layoutPosition - headerLayoutCount, checkLessThan0Return0(item.reply_num) == "0")

        }
    }

}
