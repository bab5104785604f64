/*
 * Shows category names and shows the tick only on the row whose id equals the stored appId.
 */
package com.lorlezo.module_find.adapter

import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_find.R

/**
 * 商城类目列表，当前类目高亮
 */
class ShopTypeListAdapter : BaseQuickAdapter<ShopTypeBean, BaseViewHolder>(R.layout.item_shop_type_list) {
    private var appId = ""

    fun setAppId(appId: String) {
        // Does not redraw rows; set it before data arrives or notify afterwards.
        this.appId = appId
    }

    override fun convert(holder: BaseViewHolder, item: ShopTypeBean) {
        holder.setText(R.id.tv_type_name, item.app_name)
                .setGone(R.id.iv_type_select, item.id != appId)
    }
}
