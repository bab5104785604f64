/*
 * Lists trial videos by title. A row tap asks the owning ShopDetailFragment to open the trial at
 * that row's position.
 */
package com.lorlezo.module_find.adapter

import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_find.R
import com.lorlezo.module_find.fragment.ShopDetailFragment

/**
 * 商品详情免费试看目录，点击进入试看
 */
class ShopTrySeeMenuAdapter(private val fragment: ShopDetailFragment) : BaseQuickAdapter<ItemVideoBean, BaseViewHolder>(R.layout.item_shop_try_see) {
    init {
        // Only the position is passed, so the fragment must index a list in the same order as this
        // adapter's data.
        setOnItemClickListener { _, _, position -> fragment.goToTrySee(position) }
    }

    override fun convert(holder: BaseViewHolder, item: ItemVideoBean) {
        holder.setText(R.id.tv_try_see_name, item.title)
    }
}
