/*
 * Binds word entries: the title, a pronunciation line hidden when empty, a translation, and an
 * explanations block hidden when empty. The play button, word and pronunciation views are
 * registered as child-click views for the host to handle.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.widget.TextView
import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class EnglishExplainWordAdapter :
    BaseQuickAdapter<EnWordBean, BaseViewHolder>(R.layout.item_english_explain_word) {
    init {
        addChildClickViewIds(R.id.iv_i_e_e_play)
        addChildClickViewIds(R.id.tv_i_e_e_word)
        addChildClickViewIds(R.id.tv_i_e_e_voice)
    }
    override fun convert(holder: BaseViewHolder, item: EnWordBean) {
        val tvWord = holder.getView<TextView>(R.id.tv_i_e_e_word)
        tvWord.text = item.title
        holder.setText(R.id.tv_i_e_e_voice, item.pronunciation)
        holder.setGone(R.id.tv_i_e_e_voice, item.pronunciation.isEmpty())
        // An empty subtitle is written as "", and any other subtitle is written through toString.
        holder.setText(
            R.id.tv_i_e_e_tran,
            if (item.subtitle.isEmpty()) "" else item.subtitle.toString()
        )
        // The whole explanations container is hidden, not just its text, when explains is empty.
        holder.setGone(R.id.ll_i_e_e_explains, item.explains.isEmpty())
        holder.setText(R.id.tv_i_e_e_explains, item.explains)
    }
}
