package com.lorlezo.lib_model.bean.personal

import com.lorlezo.library.adapter.base.entity.node.BaseNode

/** A common question of the service centre. */
class CustomIssueBean : BaseNode() {
    var title: String = ""
    override fun getChildNode(): MutableList<BaseNode>? = null
}
