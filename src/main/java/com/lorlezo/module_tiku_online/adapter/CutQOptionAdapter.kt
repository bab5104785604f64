/*
 * Renders a question's options as "key.value" text, formatting embedded LaTeX with the list given
 * to setLatexList, which CutQListAdapter sets before the options.
 */
package com.lorlezo.module_tiku_online.adapter

import android.text.SpannableStringBuilder
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class CutQOptionAdapter : BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.item_tiku_cut_q) {

    private var latexList:MutableList<String> = mutableListOf()

    /**
     * A null list is replaced with an empty one, so convert never receives null.
     */
    fun setLatexList(latexList: MutableList<String>?) {
        this.latexList = latexList ?: mutableListOf()
    }

    override fun convert(holder: BaseViewHolder, item: OptionBean) {
        val option = item.key + "." + item.value
        holder.getView<TextView>(R.id.tv_option).apply {
            // Runs after layout so the width is known; for example, key A and value 5 give "A.5",
            // fitted to the width minus 30dp.
            post {
                text = LatexUtil.formatText(
                        context = context, text = option, spanBuilder = SpannableStringBuilder(option),
                        latexList = latexList, maxWidth = width - SizeUtils.dp2px(30f))
            }
        }
    }

}
