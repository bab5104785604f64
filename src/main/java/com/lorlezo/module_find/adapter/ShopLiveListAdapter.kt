/*
 * Keeps the complete live list in allList while the adapter shows either all of it or a slice,
 * chosen by expendStatus. setExpendStatus flips the state and re-applies allList. Each row's
 * button label is derived from live_status and is_make.
 */
package com.lorlezo.module_find.adapter

import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_find.R

/**
 * 商品详情直播目录：收起时只显示前5个
 */
class ShopLiveListAdapter : BaseQuickAdapter<ItemLiveBean, BaseViewHolder>(R.layout.item_shop_live) {
    /**
     * Kept apart from the shown data so a collapsed list can be expanded again without reloading.
     */
    private var allList: List<ItemLiveBean> = arrayListOf()
    private var expendStatus = false

    init {
        addChildClickViewIds(R.id.rb_live_btn)
    }

    override fun setNewInstance(list: List<ItemLiveBean>?) {
        allList = list ?: arrayListOf()
        // toMutableList always copies, so the adapter never holds the caller's list. Collapsed,
        // eight items show five and three items show all three.
        super.setNewInstance(if (expendStatus) allList.toMutableList() else allList.take(5).toMutableList())
    }

    fun setExpendStatus(): Boolean {
        expendStatus = !expendStatus
        // Re-applies the stored list so the slice follows the new state; returns true when the
        // list is now expanded.
        setNewInstance(allList)
        return expendStatus
    }

    fun updateData(live: ItemLiveBean) {
        val index = data.indexOf(live)
        // indexOf compares with equals, so a live outside the shown slice, such as the sixth while
        // collapsed, is ignored. Header rows shift the adapter position.
        if (index >= 0) notifyItemChanged(index + headerLayoutCount)
    }

    override fun convert(holder: BaseViewHolder, item: ItemLiveBean) {
        holder.setText(R.id.tv_live_name, item.name)
                .setText(R.id.tv_live_time, item.live_time)
                .setText(R.id.rb_live_btn, when {
                    // The booked case must be tested before the plain status "0" case. Any
                    // live_status other than "0" or "1" shows the replay label.
                    item.live_status == "0" && item.is_make == "1" -> "已预约"
                    item.live_status == "0" -> "预约"
                    item.live_status == "1" -> "进入直播"
                    else -> "看回放"
                })
    }
}
