/*
 * Binds the shop header tabs and keeps exactly one tab highlighted. The adapter stores the
 * selected index, and convert compares it with each row's adapter position to choose highlighted
 * or plain styling. changeSelectTab moves the highlight by refreshing only the old row and the new
 * row.
 */
package com.lorlezo.module_find.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.module_find.R

/**
 * 商铺头部标签Adapter
 */
class AdapterShopTab : BaseQuickAdapter<ShopHomeTabData, BaseViewHolder>(R.layout.adapter_shop_home_tab) {

    /**
     * Index of the highlighted tab. It starts at 0, so the first tab is highlighted until
     * changeSelectTab is called.
     */
    private var defaultSelectPosition:Int = 0

    /**
     * The old index is notified before it is overwritten, and both rebinds run later and read the
     * new value. Example: with 0 selected, changeSelectTab(2) refreshes rows 0 and 2, so row 0
     * turns plain and row 2 turns highlighted. Passing the current index refreshes that row twice.
     */
    fun changeSelectTab(currentPosition: Int) {
        notifyItemChanged(defaultSelectPosition)
        defaultSelectPosition = currentPosition
        notifyItemChanged(currentPosition)
    }

    override fun convert(helper: BaseViewHolder, item: ShopHomeTabData) {
        helper.getView<TextView>(R.id.adapter_tab_title).text = item.cate_name
        helper.getView<TextView>(R.id.adapter_tab_child_title).text = item.ad_title

        // The divider is hidden only on the first tab.
        if (helper.adapterPosition == 0) {
            helper.getView<View>(R.id.adapter_tab_line).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.adapter_tab_line).visibility = View.VISIBLE
        }
        // Both branches set the background and the text colour, so a recycled view never keeps the
        // previous row's styling.
        if (defaultSelectPosition == helper.adapterPosition) {
            helper.getView<TextView>(R.id.adapter_tab_child_title).setBackgroundResource(R.drawable.blue_radius_10)
            helper.getView<TextView>(R.id.adapter_tab_child_title).setTextColor(mContext.resources.getColor(R.color.white_ffffff))
        } else {
            helper.getView<TextView>(R.id.adapter_tab_child_title).setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            helper.getView<TextView>(R.id.adapter_tab_child_title).setTextColor(mContext.resources.getColor(R.color.gray_c7c7c7))
        }
        val layoutParams = helper.getView<TextView>(R.id.adapter_tab_child_title).layoutParams
        // isTrimEmpty treats a null or whitespace-only subtitle as empty. Such a tab shrinks the
        // subtitle to a 3dp strip, which is blue when the tab is selected. Otherwise the subtitle
        // is 19dp tall.
        if (StringUtils.isTrimEmpty(item.ad_title)) {
            layoutParams.height = SizeUtils.dp2px(3f)
            helper.getView<TextView>(R.id.adapter_tab_child_title).layoutParams = layoutParams
        } else {
            layoutParams.height = SizeUtils.dp2px(19f)
            helper.getView<TextView>(R.id.adapter_tab_child_title).layoutParams = layoutParams
        }
    }
}
