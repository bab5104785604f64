/*
 * Models one expandable review node that carries a chapter's answer totals and its questions. The
 * unanswered count is derived as number minus right_num minus wrong_num, so 10, 6 and 3 give 1.
 * Children come from childNodeList through getChildNode.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

/**
 * 随机数据 复核
 */
class RandomReviewBean : BaseExpandNode() {

    var title: String? = null

    var chapter_id: String? = null

    //总数量
    var number = 0

    //答对数量
    var right_num = 0

    //答错数量
    var wrong_num = 0

    //未做数量
    val un_do_num get() = number - right_num - wrong_num

    var level = 0

    //节点下的所有题目
    var questionList: List<OnlineQuestionBean>? = null
    var score = 0f

    var chapter_parent_id = ""

    /**
     * Every node starts collapsed.
     */
    init {
        isExpanded = false
        chapter_parent_id = ""
    }

    /**
     * Null means the node has no children; getChildNode returns it unchanged.
     */
    var childNodeList: MutableList<BaseNode>? = null

    override fun getChildNode(): MutableList<BaseNode>? {
        return childNodeList
    }


}
