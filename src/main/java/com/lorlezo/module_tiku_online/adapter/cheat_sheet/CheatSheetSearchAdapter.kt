/*
 * Shows each search result's play content as HTML, with newlines turned into <br/> tags and every
 * search term wrapped in a red font tag, a darker red in night mode. Terms set by setSearchContent
 * affect only rows bound afterwards, because the setter does not refresh the list.
 */
package com.lorlezo.module_tiku_online.adapter.cheat_sheet

import android.text.Html
import com.lorlezo.lib_model.extensions.highlightOutsideTags
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class CheatSheetSearchAdapter : BaseQuickAdapter<CSQuestionBean, BaseViewHolder>(R.layout.item_english_search) {

    private var searchContent: List<String> = arrayListOf()

    override fun convert(holder: BaseViewHolder, item: CSQuestionBean) {
        var playContent = item.getPlayContent().replace("\n","<br/>")
        // Terms are applied in order to the already-tagged string, and highlightOutsideTags is
        // used so markup added earlier is not matched.
        searchContent.forEach {
            val fontTag = if (NightModeUtil.isNightMode()) "<font color='#9c4744'>" else "<font color='#E85F5A'>"
            playContent = playContent.highlightOutsideTags(it, fontTag)
        }
        holder.setText(R.id.tv_title, Html.fromHtml(playContent))
    }


    fun setSearchContent(searchContent: List<String>) {
        this.searchContent = searchContent
    }

}
