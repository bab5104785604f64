/*
 * Binds one numbered circle per question in an answer card. The colour comes from comparing the
 * user's answer with the right answer. A continue label shows on the question marked isContinue. A
 * cut icon shows only when the card allows cut questions and the question's is_chop is "1".
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * 答题卡：每题一个序号圆圈，绿色答对、红色答错、灰色未做；继续做题的题目和已斩的题目另有标记
 */
class TiKuAnswerCardAdapter : BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_tiku_answer_card) {
    private var isHaveCutQ = false

    /**
     * Does not notify the adapter, so set it before data is bound or refresh afterwards.
     */
    fun setIsHaveCutO(isHaveCutQ: Boolean) {
        this.isHaveCutQ = isHaveCutQ
    }

    override fun convert(holder: BaseViewHolder, item: QuestionBean) {
        val tvNum = holder.getView<TextView>(R.id.tv_num)
        // Numbering skips header rows: with one header, the first question sits at layout position
        // 1 and reads 1.
        tvNum.text = (holder.layoutPosition - headerLayoutCount + 1).toString()
        val bg = when {
            // Answers are compared as exact strings, so with answer "AB" a user answer of "BA"
            // turns red; an empty answer stays gray.
            item.user_answer.checkNotEmpty() && item.user_answer == item.answer -> R.drawable.circle_bg_green
            item.user_answer.checkNotEmpty() -> R.drawable.circle_bg_red
            else -> R.drawable.circle_bg_gray
        }
        SkinManager.get().setViewBackground(tvNum, bg)
        holder.setGone(R.id.tv_continue, !item.isContinue)
        // Both conditions are needed: a chopped question shows no icon while isHaveCutQ is false.
        holder.setGone(R.id.iv_cut, !(isHaveCutQ && item.is_chop == "1"))
    }
}
