/*
 * Draws the year filter tags. notifyChanged stores the selected position and, only for position 1,
 * the chosen year, then redraws so the selected tag gets the checked background.
 */
package com.lorlezo.module_tiku_online.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * 首页筛选：年份（全部、自定义、近 N 年），选中的一项高亮；自定义选中时显示所选年份
 */
class TiKuPreparationAdapter(val context: Context, private var selectPosition: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tiku_select_tag) {
    private var customYear = ""

    fun notifyChanged(position: Int, year: String) {
        selectPosition = position
        if (position == 1) customYear = year
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val position = helper.layoutPosition - headerLayoutCount
        // Tag 1 shows customYear instead of its own text only while it is selected and a year has
        // been set. Otherwise every tag shows its own string.
        helper.setText(R.id.tv_title, if (position == 1 && selectPosition == 1 && customYear.isNotEmpty()) customYear else item)
        SkinManager.get().setViewBackground(helper.getView(R.id.tv_title), if (position == selectPosition) R.drawable.search_check_bg else R.drawable.search_normal)
    }
}
