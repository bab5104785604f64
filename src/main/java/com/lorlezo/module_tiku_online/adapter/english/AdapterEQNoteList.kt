/*
 * Binds each note to a row showing its list number, text, date and an optional image button. Taps
 * on the edit and delete views are registered with the base adapter as child clicks, so the host
 * screen handles them. applyFontSizeChange stores a text-size multiplier and rebinds every row,
 * and convert applies it on each bind.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class AdapterEQNoteList :
    BaseQuickAdapter<NoteListBean, BaseViewHolder>(R.layout.adapter_e_q_note_list) {

    /**
     * These view IDs are registered with the base adapter as child-click views, so the screen can
     * act on a tapped note's edit or delete control.
     */
    init {
        addChildClickViewIds(R.id.tv_edit)
        addChildClickViewIds(R.id.tv_n_delete)
    }

    /**
     * Text-size multiplier for the base sizes of 15 and 11; the default of 1 keeps them unchanged.
     */
    private var fontChange: Float = 1f
    fun applyFontSizeChange(change: Float) {
        this.fontChange = change
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: NoteListBean) {
        // Sizes are only rewritten when the multiplier is at least 1. For example, 1.2 gives 18
        // for the number and content, and 13.2 for the time and buttons.
        if (fontChange >= 1) {
            holder.getView<TextView>(R.id.tv_position).textSize = 15f * fontChange
            holder.getView<TextView>(R.id.tv_content).textSize = 15f * fontChange

            holder.getView<TextView>(R.id.tv_time).textSize = 11f * fontChange
            holder.getView<TextView>(R.id.tv_edit).textSize = 11f * fontChange
            holder.getView<TextView>(R.id.tv_n_delete).textSize = 11f * fontChange
        }

        // The number comes from layoutPosition, so the first row reads "1.".
        holder.setText(R.id.tv_position, (holder.layoutPosition + 1).toString() + ".")
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_time, item.cdate)
        holder.setGone(R.id.tv_show_img, item.note_img_url.checkEmpty())
        holder.getView<View>(R.id.tv_show_img).clickWithTrigger {
            // The image viewer needs an Activity, so taps do nothing when the adapter's context is
            // not one; a null URL is passed as an empty string and the viewer opens at index 0.
            if (context is Activity) {
                ImageShowUtils.showDotImgView(
                    context as Activity,
                    ConvertImgUtils.toImgList(holder.getView(R.id.tv_show_img), item.note_img_url ?: ""),
                    0
                )
            }
        }
    }
}
