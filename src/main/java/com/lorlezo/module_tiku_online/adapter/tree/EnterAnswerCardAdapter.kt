/*
 * Draws each option as its key inside a circle. When isSelect is exactly "1" the circle is blue
 * with white text; any other value gives a gray circle with dark text.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * 填写答案时一道题的选项格子，选中（isSelect "1"）为蓝底。
 */
class EnterAnswerCardAdapter : BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.item_enter_answer_option) {
    override fun convert(holder: BaseViewHolder, item: OptionBean) {
        holder.setText(R.id.tv_key, item.key)
        val select = item.isSelect == "1"
        SkinManager.get().setViewBackground(holder.getView(R.id.tv_key), if (select) R.drawable.circle_bg_blue else R.drawable.circle_bg_gray)
        SkinManager.get().setTextViewColor(holder.getView(R.id.tv_key), if (select) R.color.white else R.color.gray_333333)
    }
}
