/*
 * A leaf tree node, as getChildNode returns null; score and total_score are strings that nothing
 * here compares or parses.
 */
package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.library.adapter.base.entity.node.BaseNode

class HighClassTestBean : BaseNode() {
    override fun getChildNode(): MutableList<BaseNode>? = null
    var sheet_id: String = ""
    var status: String = ""
    var title: String = ""
    var score: String = ""
    var start_time: String = ""
    var total_score: String = ""
}
