/*
 * Shows each note chapter's title and its note count in a simple list row.
 */
package com.lorlezo.module_tiku_online.adapter.english

import com.lorlezo.lib_model.bean.online.EnglishNoteChapterBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class EnglishNoteAdapter :
    BaseQuickAdapter<EnglishNoteChapterBean, BaseViewHolder>(R.layout.item_english_c_note) {
    override fun convert(
        holder: BaseViewHolder,
        item: EnglishNoteChapterBean
    ) {
        holder.setText(R.id.tv_i_n_w_title, item.title)
        // The count gets the 条 unit suffix, e.g. count 5 shows "5条".
        holder.setText(R.id.tv_i_n_w_num, item.count.toString() + "条")
    }
}
