/*
 * Shows a two-level tree of EnglishChapterBean parents and EnQuestionBean children, drawn by a
 * parent provider and a child provider. The adapter keeps edit mode and the checked selection.
 * checkAll and calculateCheckCount walk the flat data list: questions that are visible rows are
 * counted directly, and those of collapsed chapters are counted through question_list, so each
 * question is seen once. Results reach the listener as (all checked, count), and the checked IDs
 * are exposed as a comma-joined string. The child provider calls changeChecked after each toggle
 * in edit mode.
 */
package com.lorlezo.module_tiku_online.adapter.english

import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class EnglishGlossaryAdapter(nodes: List<BaseNode>) : BaseNodeAdapter(nodes) {
    companion object {
        var EXPAND_COLLAPSE_PAYLOAD = 120
            private set
    }

    /**
     * EnQuestionBean rows are type 2, matching the child provider's itemViewType. Every other node
     * is type 1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is EnQuestionBean -> 2
            else -> 1
        }

    }
    /**
     * checkCount and checkIds are only filled in by calculateCheckCount, or reset by
     * checkAll(false), and only while a listener is set.
     */
    var checkCount = 0
    private var editStatus = false
    private var onCheckChangeListener: ((Boolean, Int) -> Unit)? = null
    var checkIds: MutableList<String> = arrayListOf()

    val provider by lazy {
        EnglishGlossaryParentProvider()
    }
    val childProvider by lazy { EnglishGlossaryChildProvider() }

    init {
        addNodeProvider(provider)
        addNodeProvider(childProvider)
    }

    fun setCheckChangeListener(lis: ((Boolean, Int) -> Unit)?) {
        onCheckChangeListener = lis
    }

    fun setIndexType(index: Int) {
        provider.setIndexType(index)
    }

    /**
     * Does nothing if the mode is unchanged. Leaving edit mode first clears every check, then
     * tells both providers and redraws.
     */
    fun changeEditStatus(isEdit: Boolean) {
        if (this.editStatus != isEdit) {
            this.editStatus = isEdit
            if (!isEdit) {
                checkAll(isEdit)

            }
            provider.changeEditStatus(isEdit)
            childProvider.changeEditStatus(isEdit)
            notifyDataSetChanged()
        }
    }

    /**
     * An expanded chapter's questions are already rows in data and are set by the EnQuestionBean
     * branch. A collapsed chapter's questions are reached only through question_list.
     */
    fun checkAll(isCheck: Boolean) {
        data.forEach {
            when (it) {
                is EnglishChapterBean -> {
                    it.isChecked = isCheck
                    if (!it.isExpanded) {
                        it.question_list.forEach { parentChild ->
                            parentChild.isChecked = isCheck
                        }
                    }
                }
                is EnQuestionBean -> {
                    it.isChecked = isCheck
                }
            }
        }
        if (isCheck) {
            calculateCheckCount()
        } else {
            onCheckChangeListener?.let {
                checkCount = 0
                checkIds.clear()
                it.invoke(isCheck, checkCount)
            }
        }
        notifyDataSetChanged()
    }


    fun changeChecked() {
        calculateCheckCount()
        notifyDataSetChanged()

    }

    /**
     * isCheck stays true only if every question seen is checked, so an empty list reports (true,
     * 0). Example: a collapsed chapter with 3 questions, 2 of them checked, plus one checked
     * visible question gives count 3 and false.
     */
    private fun calculateCheckCount() {
        checkIds.clear()
        onCheckChangeListener?.let {
            var isCheck = true
            checkCount = 0
            data.forEach {
                when (it) {
                    is EnglishChapterBean -> {
                        if (!it.isExpanded) {
                            it.question_list.forEach { parentChild ->
                                if (parentChild.isChecked) {
                                    checkCount++
                                    checkIds.add(parentChild.question_id)
                                } else {
                                    isCheck = false
                                }
                            }
                        }
                    }
                    is EnQuestionBean -> {
                        if (it.isChecked) {
                            checkCount++
                            checkIds.add(it.question_id)
                        } else {
                            isCheck = false
                        }
                    }
                }
            }
            it.invoke(isCheck, checkCount)
        }
    }

    /**
     * For example, IDs 12 and 15 give "12,15"; with nothing checked the result is an empty string.
     */
    fun getCheckQuestionIds() = checkIds.joinToString(",")

    fun setToQuestionClick(click: ((String) -> Unit)?) {
        childProvider.setToQuestionClick(click)
    }
}
