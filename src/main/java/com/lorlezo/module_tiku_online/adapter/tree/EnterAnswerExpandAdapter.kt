/*
 * Builds a two-level tree by node type. EnterAnswerChapterBean nodes get type 1 and every other
 * node gets type 2. All drawing and tap handling is left to the two providers registered for those
 * types.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.bean.online.EnterAnswerChapterBean
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.tree.provider.EnterAnswerChildProvider
import com.lorlezo.module_tiku_online.adapter.tree.provider.EnterAnswerParentProvider

/**
 * 填写答案：章节（type 1）下的试题（type 2），每题一行选项。
 */
class EnterAnswerExpandAdapter(nodeList: MutableList<BaseNode>) : BaseNodeAdapter(nodeList) {
    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    init {
        addNodeProvider(EnterAnswerParentProvider())
        addNodeProvider(EnterAnswerChildProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = if (data[position] is EnterAnswerChapterBean) 1 else 2
}
