/*
 * Footer node for the history tree, carrying a title and flags for empty, expand and test state,
 * with no children and no footer of its own.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.entity.node.NodeFooterImp

class HighHistoryFootBean: BaseExpandNode(), NodeFooterImp {
    var title: String = ""
    var isEmpty = false
    var isShowExpend = false
    var isTest = false
    /**
     * Returns a new empty list on every call, so this node never has children.
     */
    override fun getChildNode(): List<BaseNode> {
        return arrayListOf()
    }

    /**
     * A footer has no footer of its own.
     */
    override fun getFooterNode(): BaseNode? {
        return null
    }

}
