/*
 * Adapter for the activation-code list. Each row shows a time, a code prefixed with 激活码:, and a
 * link that passes the row's order id to a callback set from outside. Connector lines above and
 * below each row are shown or hidden by position, so the first row has no top line and the last
 * row has no bottom line.
 */
package com.lorlezo.module_my.adapter

import android.widget.LinearLayout
import com.lorlezo.lib_model.bean.personal.ConvertItemBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

class ConvertCenterAdapter : BaseQuickAdapter<ConvertItemBean, BaseViewHolder>(
    R.layout.item_convert_center
) {


    override fun convert(holder: BaseViewHolder, item: ConvertItemBean) {

        // The four checks run in order, and later ones overwrite earlier ones. With 3 items,
        // position 0 hides the top line, position 2 hides the bottom line, and position 1 shows
        // both. With 1 item, the first three checks all match and the third hides both lines.
        // Every position sets both views, which matters because recycled holders keep their old
        // visibility.
        if (holder.adapterPosition == 0) {
            holder.setVisible(R.id.tv_line_top, false)
            holder.setVisible(R.id.tv_line_bottom, true)
        }
        if (holder.adapterPosition == data.size - 1) {
            holder.setVisible(R.id.tv_line_top, true)
            holder.setVisible(R.id.tv_line_bottom, false)
        }
        if (holder.adapterPosition == 0 && holder.adapterPosition == data.size - 1) {
            holder.setVisible(R.id.tv_line_top, false)
            holder.setVisible(R.id.tv_line_bottom, false)
        }
        if (holder.adapterPosition != 0 && holder.adapterPosition != data.size - 1) {
            holder.setVisible(R.id.tv_line_top, true)
            holder.setVisible(R.id.tv_line_bottom, true)
        }

        holder.setText(R.id.tv_time,item.time)

        // A code of 123 shows as 激活码:123.
        holder.setText(R.id.tv_code,"激活码:${item.code}")

        holder.getView<LinearLayout>(R.id.ll_go_order).clickWithTrigger {
            // Nothing happens when orderid is null or when no callback has been set.
            item.orderid?.let {
                goToOrderClick?.invoke(it)
            }
        }
    }

    /**
     * Set through setGoToOrderClick. Passing null removes the handler.
     */
    private var goToOrderClick: ((String) -> Unit)? = null

    fun setGoToOrderClick(click: ((String) -> Unit)?) {
        this.goToOrderClick = click
    }

}
