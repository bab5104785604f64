/*
 * Shows a fixed layout for list rows of view type 4 in a node-based list. The row inflates the
 * high_test_expend_history_adapter layout, and convert fills no views from the node, so the layout
 * appears as it is. Binding casts the node to HighHistoryHeadBean, so a non-null node of any other
 * type throws ClassCastException.
 */
package com.lorlezo.module_tiku_online.adapter.high_class.provider

import com.lorlezo.lib_model.bean.linetiku.HighHistoryHeadBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class HighTestExpendNodeProvider : BaseNodeProvider() {
    var itemClick: ((HighClassTestBean) -> Unit)? =
        null

    override val itemViewType: Int
        get() = 4

    override val layoutId: Int
        get() = R.layout.high_test_expend_history_adapter

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val bean = item as HighHistoryHeadBean?
    }
}
