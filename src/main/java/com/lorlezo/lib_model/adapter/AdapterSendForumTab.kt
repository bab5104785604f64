/*
 * Shows forum child tabs as draggable chips. The tab whose id equals childTabId gets blue text on
 * a light-blue background. The rest get grey text on a light-grey background. Dragging is enabled
 * as soon as the adapter is built, through the BaseDraggableModule created in addDraggableModule.
 */
package com.lorlezo.lib_model.adapter

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.module.BaseDraggableModule
import com.lorlezo.library.adapter.base.module.DraggableModule
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class AdapterSendForumTab(childTabId: String?) : BaseQuickAdapter<ForumChildTabBean, BaseViewHolder>(R.layout.item_send_forum_tab), DraggableModule {

    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule = BaseDraggableModule(this)

    init {
        draggableModule.setDragEnabled(true)
    }

    /**
     * A null value matches only a tab whose id is also null. Assigning a new id does not redraw
     * bound rows, so the caller must notify the adapter.
     */
    var childTabId: String? = childTabId

    override fun convert(holder: BaseViewHolder, item: ForumChildTabBean) {
        holder.setText(R.id.tv_name, item.title)
        // The item layout's root view must be an XUIRelativeLayout, or this cast throws
        // ClassCastException.
        val  layout = holder.itemView as XUIRelativeLayout
        if (childTabId == item.id) {
            holder.setTextColor(R.id.tv_name, SkinManager.get().getColor(R.color.blue_3982f7))
            layout.setBackgroundColor(SkinManager.get().getColor(R.color.color_E6F0FF))
        } else {
            holder.setTextColor(R.id.tv_name, SkinManager.get().getColor(R.color.gray_333333))
            layout.setBackgroundColor(SkinManager.get().getColor(R.color.color_f6f6f6))
        }
    }


}
