/*
 * Lists the words found by a search, rendering each title as HTML with every search term
 * highlighted in a color that depends on night mode.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.text.Html

import com.lorlezo.lib_model.extensions.highlightOutsideTags
import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class EnglishSearchAdapter :
    BaseQuickAdapter<EnWordBean, BaseViewHolder>(R.layout.item_english_search) {
    var searchContent: List<String> = arrayListOf()

    override fun convert(
        holder: BaseViewHolder,
        item: EnWordBean
    ) {
        // Newlines become <br/> because Html.fromHtml treats raw newlines as plain whitespace.
        var html = item.title.replace("\n", "<br/>")
        // Terms are applied in order to HTML that already carries the earlier terms' tags; with no
        // terms, the title shows without highlighting.
        for (content in searchContent) {
            html = html.highlightOutsideTags(content, "<font color=${if (NightModeUtil.isNightMode()) "'#9c4744'" else "'#E85F5A'"}>")
        }
        holder.setText(R.id.tv_title, Html.fromHtml(html))
    }
}
