/*
 * Colours one answer-card circle per question. The label is the row's 1-based place among data
 * rows, or 全部 for type "120". The background shows right, wrong or unanswered, and the text turns
 * white once answered.
 */
package com.lorlezo.module_tiku.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

/**
 * 套卷答题卡：每题一个序号圆圈，绿色答对、红色答错、灰色未做；type "120" 的一项是"全部"入口
 */
class TiKuSheetAnswerCardAdapter : BaseQuickAdapter<OnlineQuestionBean, BaseViewHolder>(R.layout.item_tiku_answer_card) {
    override fun convert(helper: BaseViewHolder, item: OnlineQuestionBean?) {
        val view = helper.getView<TextView>(R.id.tv_num)
        // Subtracting headerLayoutCount keeps numbering data rows from 1; with one header,
        // layoutPosition 1 shows 1.
        view.text = if ("120" == item?.type) "全部" else (helper.layoutPosition - headerLayoutCount + 1).toString()
        val answered = item?.user_answer.checkNotEmpty()
        SkinManager.get().setViewBackground(view, when {
            // An answer is right only when user_answer equals answer as whole strings; any other
            // answered item is red.
            answered && item?.user_answer == item?.answer -> R.drawable.circle_bg_green
            answered -> R.drawable.circle_bg_red
            else -> R.drawable.circle_bg
        })
        SkinManager.get().setTextViewColor(view, if (answered) R.color.white else R.color.gray_333333)
    }
}
