package com.lorlezo.module_fushi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.fushi.SchoolDetailChildItemData
import com.lorlezo.module_fushi.R

/**
 * One row per section of a year's detail page; no caller reads a field of the row, so it binds nothing.
 */
class SchoolDetailSecondAdapter : BaseQuickAdapter<SchoolDetailChildItemData, BaseViewHolder>(R.layout.item_school_detail_second) {
    override fun convert(helper: BaseViewHolder, item: SchoolDetailChildItemData?) {
    }
}
