/*
 * Shows each option of a search result as "key.value" formatted through LatexUtil. The search
 * terms are given to SpanHelper.matchingStrings for highlighting, and the parent question's
 * latex_data is passed to formatText. The parent adapter sets the list and the LaTeX data before
 * setting options.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.help.SpanHelper
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class HomeSearchOptionAdapter(private var searchContent: MutableList<String>) : BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.item_tiku_search_options) {

    private var latexList = mutableListOf<String>()

    fun setLatexList(latexList: MutableList<String>?) {
        // A null list is replaced by an empty one, so formatText never receives null from this
        // adapter.
        this.latexList = latexList ?: mutableListOf()
    }

    override fun convert(holder: BaseViewHolder, item: OptionBean) {
        val itemTitle = item.key + "." + item.value

        holder.getView<TextView>(R.id.tv_option).apply {
            // Deferred with post so the TextView width, minus 30dp, is read on a later turn of the
            // UI thread rather than at bind time.
            post {
                text = LatexUtil.formatText(context, itemTitle, SpanHelper.matchingStrings(itemTitle, searchContent), latexList, width - SizeUtils.dp2px(30f))
            }
        }
    }
}
