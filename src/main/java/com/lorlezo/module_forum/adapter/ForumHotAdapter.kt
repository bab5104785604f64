/*
 * Binds each row of the hot forum list. The title gets a rank badge chosen by the row's layout
 * position and, for known post types, a type badge in front of it. Both badges are image spans
 * laid over placeholder spaces in one SpannableStringBuilder, which is assigned to the name
 * TextView. The update time and view count fill the remaining fields.
 */
package com.lorlezo.module_forum.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.lib_model.widget.TopImageSpan
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_forum.R

class ForumHotAdapter : BaseQuickAdapter<ForumItemDetailBean, BaseViewHolder>(R.layout.item_forum_hot) {

    override fun convert(helper: BaseViewHolder, item: ForumItemDetailBean) {
        val position = helper.layoutPosition
        // Positions 0 to 18 map to ic_hot_1 through ic_hot_19. Position 19 and every later row
        // share ic_hot_20.
        val topIcon = when(position){
            0 -> R.drawable.ic_hot_1
            1 -> R.drawable.ic_hot_2
            2 -> R.drawable.ic_hot_3
            3 -> R.drawable.ic_hot_4
            4 -> R.drawable.ic_hot_5
            5 -> R.drawable.ic_hot_6
            6 -> R.drawable.ic_hot_7
            7 -> R.drawable.ic_hot_8
            8 -> R.drawable.ic_hot_9
            9 -> R.drawable.ic_hot_10
            10 -> R.drawable.ic_hot_11
            11 -> R.drawable.ic_hot_12
            12 -> R.drawable.ic_hot_13
            13 -> R.drawable.ic_hot_14
            14 -> R.drawable.ic_hot_15
            15 -> R.drawable.ic_hot_16
            16 -> R.drawable.ic_hot_17
            17 -> R.drawable.ic_hot_18
            18 -> R.drawable.ic_hot_19
            else -> R.drawable.ic_hot_20
        }
        // Only the five listed cycle_property values get a type badge. Any other value, null
        // included, yields -1 and no badge.
        val iconId = when {
            item.cycle_property == "vote" -> {
                R.drawable.icon_vote
            }
            item.cycle_property == "enclosure" -> {
                R.drawable.icon_enclosure
            }
            item.cycle_property == "faq" -> {
                R.drawable.icon_faq
            }
            item.cycle_property == "experience" -> {
                R.drawable.icon_experience
            }
            item.cycle_property == "recruit" -> {
                R.drawable.icon_recruit
            }
            else -> {
                -1
            }
        }
        val spannableStringBuilder: SpannableStringBuilder = SpanUtils().create()
        if(topIcon != -1){
            // The !! throws if the skin lookup returns no drawable. Bounds are set to the
            // intrinsic size because an image span draws inside the drawable's bounds.
            val drawable = SkinManagerUtils.getDrawable(context, topIcon)!!
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val imageSpan = TopImageSpan(drawable, 0)
            // A space is appended and only the last character is spanned, so the image replaces
            // that space. SPAN_EXCLUSIVE_EXCLUSIVE keeps the badge and the title appended later
            // out of this span.
            spannableStringBuilder.append(" ")
            spannableStringBuilder.setSpan(imageSpan, spannableStringBuilder.length - 1,spannableStringBuilder.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if(iconId != -1){
            val drawable = SkinManagerUtils.getDrawable(context, iconId)!!
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val imageSpan = CenterImageSpan(drawable, 1)
            spannableStringBuilder.append(" ")
            spannableStringBuilder.setSpan(imageSpan, spannableStringBuilder.length - 1,spannableStringBuilder.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Position 2 with cycle_property "faq" and title Q gives two spaces followed by Q.
        // ic_hot_3 covers index 0 and icon_faq covers index 1.
        spannableStringBuilder.append(item.title)
        helper.getView<TextView>(R.id.tv_name).text = spannableStringBuilder
        // utime is shown through its plain string form, with no date formatting.
        helper.setText(R.id.tv_time, "${item.utime}")
        helper.setText(R.id.tv_count, "${item.browse_count}次浏览")
    }
}
