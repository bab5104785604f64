/*
 * Routes every node to one ExamReviewListAdapterProvider, because getItemType always returns 1.
 * setTabKey passes the tab key, the tab type and the random flag to that provider in one call, and
 * setListener passes on the listener, which may be null.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.tree.provider.ExamReviewListAdapterProvider

/**
 * 试卷报告的统计列表：各级都用同一 provider（type 1）。
 */
class ExamReviewListAdapter(nodeList: MutableList<BaseNode>) : BaseNodeAdapter(nodeList) {
    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    private val provider = ExamReviewListAdapterProvider()

    init {
        addNodeProvider(provider)
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = 1

    fun setTabKey(tabKey: String, tabType: String, isRandom: Boolean) {
        provider.setTabKey(tabKey)
        provider.setTabType(tabType)
        provider.setIsRandom(isRandom)
    }

    fun setListener(listener: OnUnlockItemClickListener?) {
        provider.listener = listener
    }
}
