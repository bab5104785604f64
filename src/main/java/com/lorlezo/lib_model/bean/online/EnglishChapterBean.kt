/*
 * Chapter node that starts collapsed and takes its child questions straight from question_list. It
 * is equal to another chapter by title and id alone, and it turns its string counters into Int.
 */
package com.lorlezo.lib_model.bean.online

import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class EnglishChapterBean : BaseExpandNode() {
    var title: String = ""
    var id: String = ""
    override fun getChildNode(): MutableList<BaseNode>? {
        // Hands back question_list itself, not a copy, when it is a MutableList, as the default
        // ArrayList is; any other list type gives null, meaning no children.
        return if (question_list is MutableList<*>) question_list as MutableList<BaseNode> else null
    }

    private var childNode: MutableList<BaseNode>? = null
    fun setChildNode(childNode: MutableList<BaseNode>?) {
        this.childNode = childNode
    }

    var subtitle = ""
    var question_list: List<EnQuestionBean> = ArrayList()
    var question_id: String = ""
    var right_count: String = ""
    var wrong_count: String = ""
    var question_num: String = ""
    var user_answer: String = ""
    var answer: String = ""
    var isChecked = false
    var os_speakUrl = ""//离线使用字段 不为空是离线使用
    var itemType = 1

    override fun equals(other: Any?): Boolean {
        if (other == null || this.javaClass != other.javaClass) return false
        val bean = other as EnglishChapterBean
        // Counts and questions play no part, so two beans with title "A" and id "1" are equal and
        // hash alike.
        return title == bean.title && id == bean.id&&hashCode()==bean.hashCode()
    }

    override fun hashCode(): Int {
        return java.util.Arrays.hashCode(arrayOf<Any>(title, id))
    }


    init {
        isExpanded = false
    }

    /**
     * Each counter getter passes its text through checkNullOrEmptyReturn0 and then toInt, which
     * throws NumberFormatException unless the result is a whole number such as "3".
     */
    fun getRightNumInt(): Int {
        return right_count.checkNullOrEmptyReturn0().toInt()
    }

    fun getWrongNumInt(): Int {
        return wrong_count.checkNullOrEmptyReturn0().toInt()
    }

    fun getAllNumInt(): Int {
        return question_num.checkNullOrEmptyReturn0().toInt()
    }
}
