/*
 * Binds each question to a numbered circle on an exam answer card and colors it through
 * SkinManager. A question marked uncertain gets the yellow drawable. Otherwise a question whose
 * DetailUtils.getAnswer result is empty gets the red drawable, and any other question gets the
 * default circle.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.helper.DetailUtils
import com.wind.me.xskinloader.SkinManager

class MMTTwoCardAdapter :
    BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_tiku_answer_card_exam, null) {
    var currentPosition = 0
    override fun convert(holder: BaseViewHolder, item: QuestionBean) {
        holder.getView<TextView>(R.id.tv_num).text = item.s_num
        val tvNum = holder.getView<TextView>(R.id.tv_num)
        // The uncertain flag is checked first, so a flagged question shows yellow even when it
        // already has an answer.
        if (item.isUncertain) {
            SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg_yellow_1)
            SkinManager.get().setTextViewColor(tvNum, R.color.color_33_1a)
        } else {
            if (DetailUtils.getAnswer(item.option).checkEmpty()) {
                // Each branch sets both the background and the text color because holders are
                // recycled, and a branch that skipped one would leave the previous item's color on
                // the view.
                SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg_red_1)
                SkinManager.get().setTextViewColor(tvNum, R.color.color_33_1a)
            } else {
                SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg)
                SkinManager.get().setTextViewColor(tvNum, R.color.gray_333333)
            }
        }
    }
}
