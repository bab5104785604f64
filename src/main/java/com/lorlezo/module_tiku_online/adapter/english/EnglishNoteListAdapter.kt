/*
 * Binds one note per row: its text, time, source question title and an optional photo loaded with
 * Glide, while four of the row's views report their clicks separately from the row itself.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.widget.ImageView

import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class EnglishNoteListAdapter :
    BaseQuickAdapter<NoteListBean, BaseViewHolder>(R.layout.adapter_e_note_list) {
    init {
        // Taps on delete, edit, source and photo go to the adapter's child-click listener, not to
        // the item click.
        addChildClickViewIds(R.id.tv_n_delete)
        addChildClickViewIds(R.id.tv_n_edit)
        addChildClickViewIds(R.id.ll_n_source)
        addChildClickViewIds(R.id.iv_n_photo)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: NoteListBean
    ) {
        holder.setText(R.id.tv_n_content, item.content)
        // Null or empty content hides the text view instead of leaving a blank line.
        holder.setGone(R.id.tv_n_content, item.content.isNullOrEmpty())
        holder.setText(R.id.tv_n_time, item.cdate)
        holder.setText(R.id.tv_n_english, "来源：" + item.question_title)
        // Both branches set visibility because rows are reused; without setVisible, a row that
        // once hid its photo would stay hidden when it shows a note that has one.
        if (checkEmpty(item.note_img_url)) {
            holder.setGone(R.id.iv_n_photo, true)
        } else {
            holder.setVisible(R.id.iv_n_photo, true)
            GlideApp.with(context)
                .load(item.note_img_url)
                .apply(GlideHelp.defaultOptions())
                .into(holder.getView<ImageView>(R.id.iv_n_photo))
        }
    }
}
