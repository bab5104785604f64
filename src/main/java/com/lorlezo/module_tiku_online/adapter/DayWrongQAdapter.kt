/*
 * Shows each wrong-answer-by-day bean as a numbered red circle with white text, setting colors
 * through the skin manager and adding a click-scale effect to the row.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class DayWrongQAdapter : BaseQuickAdapter<WrongAnswerByDayCacheBean, BaseViewHolder>(R.layout.item_tiku_online_answer_card) {

    override fun convert(holder: BaseViewHolder, item: WrongAnswerByDayCacheBean) {
        try {
            // The number comes from the holder's layout position, not from the bean, so with no
            // header the first row shows 0.
            holder.setText(R.id.tv_num, holder.layoutPosition.toString())

            val tv = holder.getView<TextView>(R.id.tv_num)
            SkinManager.get().setViewBackground(tv,R.drawable.circle_bg_red)
            SkinManager.get().setTextViewColor(tv,R.color.white)


            holder.itemView.applyClickScale()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
