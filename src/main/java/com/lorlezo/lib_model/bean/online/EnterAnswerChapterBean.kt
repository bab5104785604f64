/*
 * Chapter node that starts collapsed, whose children are the OnlineQuestionBean items held in
 * list.
 */
package com.lorlezo.lib_model.bean.online

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class EnterAnswerChapterBean : BaseExpandNode() {
    override fun getChildNode(): MutableList<BaseNode>? {
        // While list is still its default null, the node reports no children; once list is set to
        // a MutableList, that same list is returned.
        return if (list is MutableList<*>) list as MutableList<BaseNode> else null
    }

    private var childNode: MutableList<BaseNode>? = null
    fun setChildNode(childNode: MutableList<BaseNode>?) {
        this.childNode = childNode
    }

    var list: List<OnlineQuestionBean>? = null

    init {
        isExpanded = false
        setChildNode(if (list is MutableList<*>) list as MutableList<BaseNode> else null)
    }

    var title: String = ""//章节
}
