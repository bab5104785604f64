/*
 * Makes a titled group an expandable tree node whose children come from list.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class ManMachineItemBean : BaseExpandNode() {
    var title: String = ""
    var list: MutableList<ManMachineItemChildBean>? = null

    /**
     * Returns a new copy per call, or null when list is null.
     */
    override fun getChildNode(): MutableList<BaseNode>? = list?.toMutableList()
}
