/*
 * Expandable header node of the history tree whose children and footer come from fields that
 * callers must set.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.entity.node.NodeFooterImp

class HighHistoryHeadBean: BaseExpandNode(), NodeFooterImp {

    var title = ""
    var list: MutableList<BaseNode>? = null
    var start = 0.0
    var footer: HighHistoryFootBean? = null

    var isExpendHeader = false

    /**
     * Returns the list itself, not a copy, so later edits to list show up as children, and it is
     * null until assigned.
     */
    override fun getChildNode(): MutableList<BaseNode>? {
        return list
    }

    /**
     * Gives the stored footer, or null if none was assigned.
     */
    override fun getFooterNode(): BaseNode? {
        return footer
    }

    var isWork = false

}
