/*
 * Draws an answer card as sections of numbered circles under titled headers. Each circle is styled
 * as the current question, unanswered, or answered. The current state comes from currentPosition,
 * compared with each entry's cacheIndex. The answered state comes from DetailUtils.getAnswer on
 * the entry's options. Callers change currentPosition and must rebind for the circles to repaint.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView

import com.lorlezo.lib_model.bean.linetiku.ExamCardSection
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.helper.DetailUtils
import com.wind.me.xskinloader.SkinManager

class MMTOneCardAdapter : BaseSectionQuickAdapter<ExamCardSection, BaseViewHolder>(R.layout.item_answer_card_mmt_one_title, R.layout.tiku_answer_card_mmt_one, ArrayList()) {

    /**
     * Compared against each entry's cacheIndex. Setting it does not redraw anything by itself.
     */
    var currentPosition = 0
    override fun convertHeader(helper: BaseViewHolder, item: ExamCardSection) {
        helper.getView<TextView>(R.id.tv_name).text = item.title
        // The ll_des block appears only in the header bound at adapter position 0, so it shows
        // once at the top of the card.
        if (helper.layoutPosition == 0) {
            helper.setGone(R.id.ll_des, false)
        } else {
            helper.setGone(R.id.ll_des, true)
        }
        if (item.subTitle.checkEmpty()) {
            helper.setGone(R.id.tv_des, true)
        } else {
            helper.setGone(R.id.tv_des, false)
            helper.getView<TextView>(R.id.tv_des).text = item.subTitle
        }
    }

    /**
     * Rows whose t is null are left as the recycled view had them.
     */
    override fun convert(holder: BaseViewHolder, item: ExamCardSection) {
        val data = item.t
        data?.let {
            holder.getView<TextView>(R.id.tv_num).text = item.title
            val view = holder.getView<TextView>(R.id.tv_num)
            // The checks run in priority order, so the current question shows circle_bg_yellow
            // even if it is unanswered. Otherwise an empty getAnswer result gives the gray style,
            // and anything else gives the blue style.
            if (currentPosition == it.cacheIndex) {
                SkinManager.get().setViewBackground(view, R.drawable.circle_bg_yellow)
                SkinManager.get().setTextViewColor(view, R.color.white)
            } else if (DetailUtils.getAnswer(it.option).checkEmpty()) {
                SkinManager.get().setViewBackground(view, R.drawable.circle_bg_gray)
                SkinManager.get().setTextViewColor(view, R.color.gray_333333)
            } else {
                SkinManager.get().setViewBackground(view, R.drawable.circle_bg_blue)
                SkinManager.get().setTextViewColor(view, R.color.white)
            }
        }
    }

}
