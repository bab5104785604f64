/*
 * Shows OnLineReportData tags as chips with single selection. statusList holds one flag per
 * position and drives the colours in convert. selectedLableList holds the chosen item. A click
 * clears all state, then either leaves it cleared or selects the tapped chip. It then passes
 * selectedLableList to the listener and redraws every row.
 */
package com.lorlezo.lib_model.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.wind.me.xskinloader.SkinManager

class LableItemAdapter : BaseQuickAdapter<OnLineReportData, BaseViewHolder>(R.layout.item_lable) {

    private var itemClickListener: OnItemClickListener? = null
    var statusList = arrayListOf<Boolean>()

    fun setOnItemClickListener(itemClickListener: OnItemClickListener){
        this.itemClickListener = itemClickListener
    }

    var selectedLableList = ArrayList<OnLineReportData>()

    fun setDefaultStatus(statusList: ArrayList<Boolean>) {
        this.statusList = statusList
    }

    fun getSelectLable(): ArrayList<OnLineReportData> {
        return selectedLableList
    }

    override fun convert(helper: BaseViewHolder, item: OnLineReportData?) {

        helper?.setText(R.id.item_lable_tv, item?.tags_name)
        // 列表初始化标签颜色配置
        val b = statusList[helper.adapterPosition]
        if (b) {
            SkinManager.get().setTextViewColor(helper?.getView(R.id.item_lable_tv), R.color.white_ffffff)
            SkinManager.get().setViewBackground(helper?.getView(R.id.item_lable_tv), R.drawable.lable_selected_bg)
        }else{
            SkinManager.get().setViewBackground(helper?.getView(R.id.item_lable_tv), R.drawable.item_experience_tab_bg)
            SkinManager.get().setTextViewColor(helper?.getView(R.id.item_lable_tv), R.color.color_999999)
        }
        // 标签点击切换颜色
        helper?.getView<TextView>(R.id.item_lable_tv)?.setOnClickListener {
            // -1 is RecyclerView.NO_POSITION. It is returned for a holder that is no longer bound
            // to a position, and in that case the tap is ignored.
            if (helper.adapterPosition != -1) {
                val b = statusList[helper.adapterPosition]
                // Tapping the selected chip deselects it. After clearItemStatus, the listener
                // receives an empty list.
                if (b == true) {
                    clearItemStatus()
                    SkinManager.get().setTextViewColor(helper?.getView(R.id.item_lable_tv), R.color.gray_333333)
                    SkinManager.get().setViewBackground(helper?.getView(R.id.item_lable_tv), R.drawable.grey_radus_5_bg)
                } else if (b == false) {
                    // Clearing before selecting keeps at most one chip selected. For example, with
                    // chip 2 selected, tapping chip 4 leaves only index 4 true and the list as
                    // [item 4].
                    clearItemStatus()
                    SkinManager.get().setTextViewColor(helper?.getView(R.id.item_lable_tv), R.color.white_ffffff)
                    SkinManager.get().setViewBackground(helper?.getView(R.id.item_lable_tv), R.drawable.lable_selected_bg)
                    @Suppress("UNCHECKED_CAST")
                    (selectedLableList as ArrayList<OnLineReportData?>).add(item)
                    statusList[helper.adapterPosition] = true
                }
                itemClickListener?.onItemClick(selectedLableList)
                // The full redraw reruns convert for every row, which repaints the chips from
                // statusList and overrides the colours set just above.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Every flag is set to false and the selection is emptied; the size of statusList stays the
     * same.
     */
    fun clearItemStatus(){
        selectedLableList.clear()
        for (i in 0..statusList.size - 1){
            statusList[i] = false
        }
    }

    private fun removeLable(reportItemBean: OnLineReportData?) {
        for (item in selectedLableList) {
            if (reportItemBean?.tags_id.equals(item?.tags_id)) {
                selectedLableList.remove(item)
            }
        }
    }

    /**
     * Receives the live selectedLableList, which holds zero or one item after a click.
     */
    interface OnItemClickListener {
        fun onItemClick(selectedLable: List<OnLineReportData>)
    }
}
