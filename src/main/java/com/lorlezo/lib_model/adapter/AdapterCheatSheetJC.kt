/*
 * Lists plain strings, each with a check background from the current skin that shows a selected
 * state only on the entry equal to selectStr. setSelectStr just stores the value, so the list has
 * to be redrawn to show the change.
 */
package com.lorlezo.lib_model.adapter

import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class AdapterCheatSheetJC : BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_cheat_sheet_jc) {

        private var selectStr = ""

    fun setSelectStr(str: String) {
        selectStr = str
    }

    override fun convert(holder: BaseViewHolder, item: String) {
            if (selectStr == item) {
                holder.getView<TextView>(R.id.tv_check).background =
                    SkinManager.get().getDrawable(R.drawable.icon_select_yes)
            } else {
                holder.getView<TextView>(R.id.tv_check).background =
                    SkinManager.get().getDrawable(R.drawable.icon_select_no)
            }
            holder.setText(R.id.tv_name, item)
    }
}
