/*
 * A leaf tree node, since getChildNode returns null, holding assignment strings and flags. The two
 * image lists start null, unlike the strings, which start empty.
 */
package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.library.adapter.base.entity.node.BaseNode

class HighClassAssignmentBean : BaseNode() {
    override fun getChildNode(): MutableList<BaseNode>? = null
    var id: String = ""
    var class_id: String = ""
    var sheet_id: String = ""
    var title: String = ""
    var work_title: String = ""
    var status: String = ""
    var answer: String = ""
    var img_url: MutableList<String>? = null
    var comments: String = ""
    var comments_img_url: MutableList<String>? = null
    var and_url: String = ""
    var is_new: Boolean = false
}
