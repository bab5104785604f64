/*
 * Splits the nodes by type: ManMachineItemBean nodes get type 1 for the parent provider and all
 * other nodes get type 2. The child provider is held in a public field, so callers can reach it
 * after construction.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.bean.linetiku.ManMachineItemBean
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.tree.provider.MMTPaperChildProvider
import com.lorlezo.module_tiku_online.adapter.tree.provider.MMTPaperParentProvider

/**
 * 人机对话试卷分组（type 1）及其试卷（type 2）。
 */
class MMTPaperListAdapter(nodeList: MutableList<BaseNode>) : BaseNodeAdapter(nodeList) {
    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    val childProvider = MMTPaperChildProvider()

    init {
        addNodeProvider(MMTPaperParentProvider())
        addNodeProvider(childProvider)
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = if (data[position] is ManMachineItemBean) 1 else 2
}
