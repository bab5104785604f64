/*
 * Shows a chapter tree for export with check boxes always visible, because editState is fixed at
 * true. As a result, every tap, on a group or a leaf, goes to onItemClick, and no tap here expands
 * or collapses a chapter. Totals are summed from the level-0 roots. A checked chapter adds its
 * whole count and its children are skipped.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import android.view.View

import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * 书籍导出的章节树：始终可勾选，勾选题数上限 500。
 */
class BookExportExpandAdapter(nodeList: MutableList<BaseNode>?) : BaseNodeAdapter(nodeList) {
    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 110
        const val MAX_CHECK_NUM = 500
    }

    /**
     * Fixed at true, so convert always shows tv_check and onClick never reaches the expand and
     * collapse branch.
     */
    private val editState = true
    private val provider = Provider()

    init {
        addNodeProvider(provider)
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = 1

    fun setListener(listener: OnUnlockItemClickListener) {
        provider.listener = listener
    }

    private fun roots() = data.filterIsInstance<OnLineChapterBean>().filter { it.level == 0 }

    private fun count(bean: OnLineChapterBean) = bean.count.checkNullOrEmptyReturn0().toInt()

    private fun checkedCount(bean: OnLineChapterBean): Int =
        if (bean.is_checked) count(bean) else bean.list?.sumOf { checkedCount(it) } ?: 0

    fun getNowCheckNum(): Int = roots().sumOf { checkedCount(it) }

    /**
     * Subtracts the bean's already-checked descendants because they are already in the total. A
     * total of 495, a count of 8 and 3 already checked gives 495 + 8 - 3 = 500, which is not over
     * the cap, so the result is false.
     */
    fun getSelectNumIsTooMany(bean: OnLineChapterBean): Boolean =
        !bean.is_checked && getNowCheckNum() + count(bean) - checkedCount(bean) > MAX_CHECK_NUM

    private fun selectIds(bean: OnLineChapterBean, out: MutableList<String>) {
        if (bean.is_checked) out.add(bean.chapter_id.orEmpty()) else bean.list?.forEach { selectIds(it, out) }
    }

    /**
     * Ids of the checked chapters, joined by commas. A checked parent adds only its own id. With
     * nothing checked the result is an empty string.
     */
    val selectChapters: String
        get() = mutableListOf<String>().also { out -> roots().forEach { selectIds(it, out) } }.joinToString(",")

    inner class Provider : BaseNodeProvider() {
        var listener: OnUnlockItemClickListener? = null
        override val itemViewType: Int get() = 1
        override val layoutId: Int get() = R.layout.item_book_chapter

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val bean = item as OnLineChapterBean
            helper.setText(R.id.tv_title, bean.title)
            // The row shows the parsed count followed by the 题 suffix.
            helper.setText(R.id.tv_num, "${count(bean)}题")
            helper.setGone(R.id.tv_check, !editState)
            SkinManager.get().setViewBackground(helper.getView(R.id.tv_check), if (bean.is_checked) R.drawable.icon_select_yes else R.drawable.icon_select_no)
            helper.setGone(R.id.iv_open_type, bean.list.isNullOrEmpty())
            helper.getView<View>(R.id.iv_open_type).rotation = if (bean.isExpanded) 180f else 0f
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            val bean = data as OnLineChapterBean
            if (!editState && !bean.list.isNullOrEmpty()) {
                if (bean.isExpanded) collapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD)
                else expandAndCollapseOther(position, false, false, true, true, EXPAND_COLLAPSE_PAYLOAD)
            } else {
                listener?.onItemClick(position, bean)
            }
        }
    }
}
