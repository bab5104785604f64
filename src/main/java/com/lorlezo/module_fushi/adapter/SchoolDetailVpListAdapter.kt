/*
 * Binds each school-detail page item: two header texts come from the YearInfoData given to the
 * constructor, and the item's own list goes into a vertical RecyclerView inside the row, backed by
 * a new SchoolDetailSecondAdapter.
 */
package com.lorlezo.module_fushi.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.fushi.SchoolDetailItemData
import com.lorlezo.lib_model.bean.fushi.YearInfoData
import com.lorlezo.module_fushi.R

class SchoolDetailVpListAdapter(var info:YearInfoData) : BaseQuickAdapter<SchoolDetailItemData, BaseViewHolder>(R.layout.fragment_school_detail_second){

    override fun convert(helper: BaseViewHolder, item: SchoolDetailItemData?) {
        item?.apply {
            val rv_section = helper.getView<RecyclerView>(R.id.rv_section)
            val adapter = SchoolDetailSecondAdapter()
            // Both header texts come from info, not from the item, so every row shows the same two
            // strings.
            helper.getView<TextView>(R.id.tv_one_text).text = info.one_text
            helper.getView<TextView>(R.id.tv_two_text).text = info.two_text
            rv_section.apply {
                layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false)
                setHasFixedSize(true)//使RecyclerView保持固定的大小
                isNestedScrollingEnabled = false
                this.adapter = adapter
            }
            // A fresh inner adapter is made on each bind, so a recycled row never keeps the
            // previous item's list.
            adapter.setNewData(list)
        }
    }

}
