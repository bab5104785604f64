/*
 * Shows day labels as single-choice chips. The row at currentSelectPosition is drawn filled blue
 * with white text and no border. Every other row is white with a grey border of width 2.
 * setSelectPosition moves the choice and rebinds all rows, and getSelectDay returns the label at
 * the chosen index.
 */
package com.lorlezo.lib_model.adapter

import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class AdapterGagAndDelDay : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_gag_and_del_day) {
    /**
     * Starts at 0, so the first label is selected until setSelectPosition is called.
     */
    private var currentSelectPosition = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        val layout = holder.itemView as XUIRelativeLayout
        val tv = holder.getView<TextView>(R.id.tv_day)
        tv.text = item
        if (holder.layoutPosition == currentSelectPosition) {
            SkinManager.get().setTextViewColor(tv, R.color.white_ffffff)
            layout.setBorderWidth(0)
            layout.setBackgroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
        } else {
            SkinManager.get().setTextViewColor(tv, R.color.gray_333333)
            layout.setBorderWidth(2)
            layout.setBorderColor(SkinManager.get().getColor(R.color.color_999999))
            layout.setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        }
    }

    fun setSelectPosition(index: Int) {
        currentSelectPosition = index
        // Rebinds the whole list so that both the previously selected row and the new one are
        // restyled.
        notifyDataSetChanged()
    }

    fun getSelectDay(): String {
        // Throws IndexOutOfBoundsException if data is empty or the selected index is past its end.
        return data[currentSelectPosition]
    }
}
