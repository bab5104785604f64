/*
 * An expandable tree node with an optional footer row, which getFooterNode returns and which is
 * absent while footer is null. Its children come from a private list that starts empty and that
 * nothing here fills from problem_list. Callers must therefore add nodes to getChildNode()
 * themselves.
 */
package com.lorlezo.lib_model.bean.personal

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.entity.node.NodeFooterImp

/** A group of the service centre's common questions: the first ones shown, the rest on expanding. */
class CustomIssueTypeBean : BaseExpandNode(), NodeFooterImp {
    var key: String = ""
    var is_show: String = ""
    var title: String = ""
    var iconRes: Int = 0
    var problem_list: MutableList<CustomIssueBean> = ArrayList()
    var footer: CustomIssueFooterNode? = null
    /**
     * Reads and writes the inherited isExpanded; JvmName keeps this property's JVM accessor names
     * apart from the base class's.
     */
    var expanded: Boolean
        @JvmName("expandedState") get() = isExpanded
        @JvmName("expandedState") set(value) {
            isExpanded = value
        }
    private val children: MutableList<BaseNode> = ArrayList()

    override fun getChildNode(): MutableList<BaseNode> = children
    override fun getFooterNode(): BaseNode? = footer
}
