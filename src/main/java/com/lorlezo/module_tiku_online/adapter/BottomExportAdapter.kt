/*
 * Lists export choices as toggleable rows whose background color shows whether each ExportInfo is
 * checked; tapping a row flips check on the bean itself and rebinds the whole list.
 */
package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.online.ExportInfo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class BottomExportAdapter : BaseQuickAdapter<ExportInfo, BaseViewHolder>(R.layout.item_bottom_export) {

    override fun convert(holder: BaseViewHolder, item: ExportInfo) {
        if (item.check) {
            SkinManager.get().setViewBackground(holder.itemView, R.color.blue_ffcfe1ff)
        } else {
            SkinManager.get().setViewBackground(holder.itemView, R.color.color_f5f5f5)
        }
        // A null value shows as an empty title.
        holder.setText(R.id.tv_title, item.value ?: "")
        // A new click handler is set on each bind, so it always acts on the item currently bound
        // to this recycled row.
        holder.itemView.clickWithTrigger {
            item.check = !item.check
            notifyDataSetChanged()
        }
    }

}
