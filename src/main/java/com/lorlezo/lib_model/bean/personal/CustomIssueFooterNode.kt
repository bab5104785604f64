package com.lorlezo.lib_model.bean.personal

import com.lorlezo.library.adapter.base.entity.node.BaseNode

/** The "more" row under a group of common questions. */
class CustomIssueFooterNode : BaseNode() {
    override fun getChildNode(): MutableList<BaseNode>? = null
}
