/*
 * Lists question-bank tabs and highlights the one whose key equals tabK with white text on a blue
 * background. An icon is shown only when the tab has an image URL. setNewInstance records the
 * incoming key order as a comma-joined snapshot. isTabChange compares the current data against
 * that snapshot to tell whether tabs were reordered, added or removed. Dragging is wired in
 * through BaseDraggableModule but switched off at construction.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.module.BaseDraggableModule
import com.lorlezo.library.adapter.base.module.DraggableModule
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

/**
 * 显示题库标签
 */
class AdapterEditTiKuTab(tabK: String) : BaseQuickAdapter<QuestionTab, BaseViewHolder>(R.layout.item_edit_tiku_tab), DraggableModule {

    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule = BaseDraggableModule(this)

    init {
        // Callers that need reordering must enable dragging on draggableModule themselves.
        draggableModule.setDragEnabled(false)

    }

    /**
     * Assigning a new key does not restyle rows already bound, so the adapter must be notified
     * afterwards.
     */
    var tabK: String=tabK

    override fun convert(holder: BaseViewHolder, item: QuestionTab) {
        val tab = holder.getView<XUIRelativeLayout>(R.id.xrl_e_tk_layout)
        holder.setText(R.id.tv_name, item.value)
        // The icon is hidden explicitly when there is no URL, so a recycled row does not keep a
        // previous tab's icon visibility.
        if (checkNotEmpty(item.img_url)){
            holder.setVisible(R.id.iv_e_tk_icon,true)
            GlideApp.with(context).load(item.img_url).into(holder.getView<ImageView>(R.id.iv_e_tk_icon))
        }else{
            holder.setVisible(R.id.iv_e_tk_icon,false)
        }
        if (tabK==item.key){
            holder.setTextColor(R.id.tv_name, SkinManager.get().getColor(R.color.white_ffffff))
            tab.setBackgroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
        }else{
            holder.setTextColor(R.id.tv_name, SkinManager.get().getColor(R.color.gray_333333))
            tab.setBackgroundColor(SkinManager.get().getColor(R.color.color_f6f6f6))
        }
    }

    private var tempKeyStr=""
    override fun setNewInstance(list: List<QuestionTab>?) {
        // With keys a, b, c the snapshot is "a,b,c". A null list snapshots the same as an empty
        // list.
        tempKeyStr=list?.joinToString(","){
            it.key
        }?:""
        super.setNewInstance(list)
    }

    fun isTabChange():Boolean{
        // If c is dragged to the front, the current string is "c,a,b". That differs from the
        // snapshot, so this returns true. An unchanged order returns false.
        return data.joinToString(",") {
            it.key
        }!=tempKeyStr
    }
}
