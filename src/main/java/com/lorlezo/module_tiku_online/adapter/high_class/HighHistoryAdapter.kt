/*
 * Shows a history list of tree nodes, where head, assignment, test and footer beans are each drawn
 * by a node provider registered in the constructor. getItemType picks a type for each node class.
 * A tap on the footer's expand button expands or collapses the expandable head node found in the
 * current data. Callers hook into assignment-status and test taps through the two setters, which
 * write straight onto the providers.
 */
package com.lorlezo.module_tiku_online.adapter.high_class

import com.lorlezo.lib_model.bean.linetiku.HighHistoryFootBean
import com.lorlezo.lib_model.bean.linetiku.HighHistoryHeadBean
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.high_class.provider.HighTestExpendNodeProvider
import com.lorlezo.module_tiku_online.adapter.high_class.provider.HighTestNodeProvider
import com.lorlezo.module_tiku_online.adapter.high_class.provider.HighWorkNodeProvider
import com.lorlezo.module_tiku_online.adapter.high_class.provider.RootFooterNodeProvider
import com.lorlezo.module_tiku_online.adapter.high_class.provider.RootNodeProvider

class HighHistoryAdapter : BaseNodeAdapter() {
    /**
     * Declared lazy, but the constructor touches all four providers, so each is built while the
     * adapter is constructed and the setters below can be called any time afterwards.
     */
    private val workProvider by lazy {
        HighWorkNodeProvider()
    }

    private val testProvider by lazy {
        HighTestNodeProvider()
    }

    private val headerExpendProvider by lazy {
        HighTestExpendNodeProvider()
    }

    private val footerExpendProvider by lazy {
        RootFooterNodeProvider()
    }

    init {
        addFullSpanNodeProvider(RootNodeProvider())
        addFullSpanNodeProvider(headerExpendProvider)
        addNodeProvider(workProvider)
        addNodeProvider(testProvider)
        addFooterNodeProvider(footerExpendProvider)
        // Only the first head with isExpendHeader set is affected, and if data holds no such node
        // the tap does nothing. True expands that node at its current index and false collapses
        // it.
        footerExpendProvider.expendBtnClick = { isExpend -> //这块是用来更新头部的,改变动箭头展开收起头部数量时用
            val headNode = data.find { it is HighHistoryHeadBean && it.isExpendHeader }
            headNode?.let {
                val headIndex = data.indexOf(headNode)
                if (isExpend) {
                    expand(headIndex, false)
                } else {
                    collapse(headIndex, false)
                }
            }
        }
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        // For example, a head bean with isExpendHeader true gives 4 and a plain head gives 0,
        // while any node class not listed here gives -1.
        return when (val node = data[position]) {
            is HighHistoryHeadBean -> {
                if (node.isExpendHeader) {
                    4//展开头部数量
                } else {
                    0//正常展示
                }
            }
            is HighClassAssignmentBean -> 1
            is HighClassTestBean -> 2
            is HighHistoryFootBean -> 3
            else -> -1
        }
    }

    /**
     * 设置作业状态按钮点击回调
     */
    fun setWorkStatusClick(click: (HighClassAssignmentBean) -> Unit) {
        workProvider.itemStatusClick = click
    }

    /**
     * 设置测试点击回调
     */
    fun setTestClick(click: (HighClassTestBean) -> Unit) {
        testProvider.itemClick = click
    }

}
