/*
 * Binds error-correction comments into list rows: the author, a status icon, an optional reward
 * badge ahead of the text, an optional image, and agree, oppose and reply counters. A tap on agree
 * or oppose toggles the flag and the count on the bound ErrorCBean itself and refreshes only that
 * row's label. It then passes the changed bean to the callback set through setDiggLis or
 * setOppoLis. The reward badge appears only after setHaveReward(true), and the ExplosionField
 * given to the constructor plays an effect when an agree is added.
 */
package com.lorlezo.module_tiku.adapter

import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

class ErrorCorrectionListAdapter(explosionField: ExplosionField) : BaseQuickAdapter<ErrorCBean, BaseViewHolder>(R.layout.adapter_error_c) {


    init {
        addChildClickViewIds(R.id.tv_error_content)
        addChildClickViewIds(R.id.rl_comment_img)
        addChildClickViewIds(R.id.adapter_reply_layout)
        addChildClickViewIds(R.id.title_layout)
    }

    private var haveReward:Boolean = false
    fun setHaveReward(isHave:Boolean){
        haveReward = isHave
    }

    /**
     * Runs after is_digg and digg_count on the bean have already been updated; when it is null, a
     * tap changes only the row.
     */
    private var diggListener: ((ErrorCBean) -> Unit)? = null
    fun setDiggLis(lis: (ErrorCBean) -> Unit) {
        diggListener = lis
    }


    private var oppoListener: ((ErrorCBean) -> Unit)? = null
    fun setOppoLis(lis: (ErrorCBean) -> Unit) {
        oppoListener = lis
    }

    var explosionField: ExplosionField = explosionField
    private var jcType = ""
    fun setJcType(type:String){
        jcType = type
    }

    override fun convert(holder: BaseViewHolder, item: ErrorCBean) {
        GlideApp.with(context).load(item.avatar).apply(GlideHelp.userIconOptions()).into(holder.getView(R.id.adapter_user_icon))
        holder.setText(R.id.tv_user_name, item.nickname)
        holder.setText(R.id.tv_location_time, "${item.location} ${item.publish_time}")

        val view = holder.getView<ImageView>(R.id.iv_error_status)
        // Only statuses 2, 3 and 4 have an icon; any other value hides the view so a recycled row
        // doesn't keep the previous icon.
        when (item.status) {
            "2" -> {
                GlideApp.with(context).load(R.drawable.ic_jc_status_2).into(view)
                view.visible()
            }
            "3" -> {
                GlideApp.with(context).load(R.drawable.ic_jc_status_3).into(view)
                view.visible()
            }
            "4" -> {
                GlideApp.with(context).load(R.drawable.ic_jc_status_4).into(view)
                view.visible()
            }
            else -> view.inVisible()
        }

        val utils = SpanUtils()
        // The badge shows only for reward 1, 2 or 3, each mapped to its own drawable. The drawable
        // is sized to 63×20 dp and wrapped in a CenterImageSpan placed among spaces ahead of the
        // content.
        if (haveReward && (item.reward=="2"||item.reward=="3"||item.reward=="1") ){
            utils.append(" ")
            val drawable = when (item.reward) {
                "2" -> SkinManagerUtils.getDrawable(context, R.drawable.ic_jc_day_2)
                "3" -> SkinManagerUtils.getDrawable(context, R.drawable.ic_jc_day_3)
                else -> SkinManagerUtils.getDrawable(context, R.drawable.ic_jc_day_1)
            }
            drawable?.setBounds(0, 0, SizeUtils.dp2px(63f), SizeUtils.dp2px(20f))
            val otherSpan = CenterImageSpan(drawable, 1)
            utils.append("  ")
            utils.setSpans(otherSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            utils.append(" ")
        }
        utils.append(item.content)
        holder.setText(R.id.tv_error_content, utils.create())
        // An empty URL hides the image block, and the image loads only when a URL is present; the
        // preview click below is attached either way.
        holder.setGone(R.id.rl_comment_img, item.img_url.isEmpty())
        if (item.img_url.checkNotEmpty()) {
            holder.getView<View>(R.id.iv_error_img).applyNightMode()
            GlideApp.with(context).load(item.img_url).apply(GlideHelp.defaultOptions()).into(holder.getView(R.id.iv_error_img))
        }
        holder.getView<RoundedImageView>(R.id.iv_error_img).clickWithTrigger {
            ConvertImgUtils.showPreviewImg(context, holder.getView(R.id.iv_error_img), item.img_url, false)
        }
        // The prefix switches to the already-agreed wording when is_digg is "1", and the count
        // passes through checkLessThan0Return0 before it is shown.
        holder.setText(R.id.tv_adapter_digg_count, (if ("1" == item.is_digg) "已赞同(" else "赞同(") + item.digg_count.checkLessThan0Return0() + ")")
        holder.setText(R.id.tv_adapter_oppos_num, (if ("1" == item.is_oppos) "已反对(" else "反对(") + item.oppos_num.checkLessThan0Return0() + ")")
        // A reply count of zero shows only the word; otherwise the raw reply_num comes before it.
        holder.setText(R.id.tv_adapter_reply_num, if (item.reply_num.checkLessThan0Return0() == "0") "回复" else "${item.reply_num} 回复")

        // The background and the text colour follow one rule: a non-empty count other than "0"
        // gets the grey pill and dark text, and anything else gets white and light grey.
        SkinManager.get().setViewBackground(holder.getView(R.id.tv_adapter_reply_num),  if (item.reply_num.checkNotEmpty() && item.reply_num != "0") R.drawable.shape_radius_gray_ract_9 else R.color.white_ffffff)
        SkinManager.get().setTextViewColor(holder.getView(R.id.tv_adapter_reply_num),  if (item.reply_num.checkNotEmpty() && item.reply_num != "0") R.color.gray_333333 else R.color.gray_999999)
        addListener(holder, item)
    }

    /**
     * The listeners are reattached on each bind so the lambdas capture the current item and
     * holder, not those of a recycled row.
     */
    private fun addListener(holder: BaseViewHolder, item: ErrorCBean) {
        holder.getView<LinearLayout>(R.id.adapter_digg_layout).clickWithTrigger {
            item.is_digg = if ("1" == item.is_digg) "0" else "1"
            // A null or empty count is taken as 0. Example: digg_count "5" with is_digg "0"
            // becomes "1" and 6, and tapping again gives "0" and 5; a count of 0 never drops below
            // 0.
            var count = if (item.digg_count.isNullOrEmpty()) {
                0
            } else {
                item.digg_count!!.toInt()
            }
            when (item.is_digg) {
                "0" -> {
                    if (count > 0) {
                        count--
                    }
                }
                "1" -> {
                    count++
                    explosionField.explode(holder.getView<TextView>(R.id.tv_adapter_digg_count))
                    // Brings the count view back to full scale and opacity after the explosion
                    // effect.
                    holder.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1f).scaleY(1f).alpha(1f).start()
                }
            }
            // Writing the count back to the bean keeps later rebinds consistent, and the label is
            // set directly rather than through an adapter notification.
            item.digg_count = count.toString()
            holder.setText(R.id.tv_adapter_digg_count, (if ("1" == item.is_digg) "已赞同(" else "赞同(") + item.digg_count.checkLessThan0Return0() + ")")
            diggListener?.invoke(item)
        }
        holder.getView<LinearLayout>(R.id.adapter_oppos_layout).clickWithTrigger {
            // Uses the same toggle and count rule as agreeing, but without the explosion effect.
            item.is_oppos = if ("1" == item.is_oppos) "0" else "1"
            var count = if (item.oppos_num.isNullOrEmpty()) {
                0
            } else {
                item.oppos_num.toInt()
            }
            when (item.is_oppos) {
                "0" -> {
                    if (count > 0) {
                        count--
                    }
                }
                "1" -> {
                    count++
                }
            }
            item.oppos_num = count.toString()
            holder.setText(R.id.tv_adapter_oppos_num, (if ("1" == item.is_oppos) "已反对(" else "反对(") + item.oppos_num.checkLessThan0Return0() + ")")
            oppoListener?.invoke(item)
        }
    }
}
