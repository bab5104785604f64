/*
 * Tree node for a chapter in an expandable list, carrying its ids, title, sort key and answer
 * counts as nullable strings. Sub-chapters are held in list and handed to the tree through
 * getChildNode, so nesting depth follows the data.
 */
package com.lorlezo.lib_model.bean

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class BookChapterBean : BaseExpandNode() {
    var id: String? = ""
    var manage_id: String? = ""
    var chapter_id: String? = ""
    var parent_id: String? = ""
    var title: String? = ""
    var app_id: String? = ""
    var app_type: String? = ""
    var sort: String? = ""
    var count: String? = ""
    var right_count: String? = ""
    var wrong_count: String? = ""
    var answer_count: String? = ""
    var is_checked = false
    var level = -1

    init {
        // Each node starts collapsed.
        isExpanded = false
    }

    /**
     * Sub-chapters of this node, read by getChildNode.
     */
    var list: List<BookChapterBean>? = null

    // Children are only exposed when the backing list is mutable
    override fun getChildNode(): MutableList<BaseNode>? {
        // A null list gives null from the safe cast instead of throwing.
        return list as? MutableList<BaseNode>
    }
}
