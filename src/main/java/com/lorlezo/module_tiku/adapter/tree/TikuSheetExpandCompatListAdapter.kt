/*
 * Shows a sheet's chapter tree through one provider for SheetChapter nodes, computing each row's
 * lock state instead of reading it from the chapter. locked drives both the lock icon in convert
 * and the click branch in onClick, using isUnlock and haveTestSee as set by the caller. A click
 * unlocks, expands or collapses, or opens the chapter.
 */
package com.lorlezo.module_tiku.adapter.tree

import android.view.View
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R

/**
 * 套卷章节树：每章显示题数，有下级的展开/收起。套卷未解锁时章节都锁着，可试看的套卷只开放第一章；
 * 锁着的章节点击走解锁（解锁内容取自套卷本身，这里只给一个空的占位）
 */
class TikuSheetExpandCompatListAdapter(nodeList: MutableList<BaseNode>?) : BaseNodeAdapter(nodeList) {

    private val provider = ChapterProvider()
    private var isUnlock = "0"
    private var haveTestSee = false

    init {
        addNodeProvider(provider)
    }

    var emptyView: View? = null
        /**
         * JvmName keeps this setter from clashing on the JVM with the base setEmptyView; assigning
         * null only clears the field.
         */
        @JvmName("setEmptyViewValue") set(value) {
            field = value
            value?.let { setEmptyView(it) }
        }

    fun setListener(listener: OnUnlockItemClickListener) {
        provider.listener = listener
    }

    /**
     * isUnlock and haveTestSee are read on each bind and click, so rows already drawn keep their
     * lock icon until rebound.
     */
    fun setUnlock(isUnlock: String) {
        this.isUnlock = isUnlock
    }

    fun setHaveTestSee(haveTestSee: Boolean) {
        this.haveTestSee = haveTestSee
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = if (data[position] is SheetChapter) 1 else -1

    private fun locked(bean: SheetChapter): Boolean {
        if (isUnlock == "1") return false
        var top = bean
        // Walks up through parent_id to the top chapter present in data; "0" marks no parent, and
        // a parent missing from data also ends the walk.
        while (true) top = data.firstOrNull { it is SheetChapter && it.chapter_id == top.parent_id && top.parent_id != "0" } as? SheetChapter ?: break
        // With isUnlock not "1" and haveTestSee true, only chapters whose top chapter is the very
        // first node of data are open; identity, not equality, is compared.
        return !(haveTestSee && data.firstOrNull() === top)
    }

    inner class ChapterProvider : BaseNodeProvider() {
        var listener: OnUnlockItemClickListener? = null
        override val itemViewType: Int get() = 1
        override val layoutId: Int get() = R.layout.item_tiku_chapter

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val bean = item as SheetChapter
            helper.setText(R.id.tv_title, bean.title)
            helper.setText(R.id.tv_num, "${checkNullOrEmptyReturn0(bean.question_num)}题")
            helper.setGone(R.id.iv_lock, !locked(bean))
            helper.setGone(R.id.iv_open_type, bean.chapter_list.isNullOrEmpty())
            helper.getView<View>(R.id.iv_open_type).rotation = if (bean.isExpanded) 180f else 0f
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            val bean = data as SheetChapter
            when {
                // onUnlock gets a new empty SheetInfoNewBean rather than the chapter.
                locked(bean) -> listener?.onUnlock(position, SheetInfoNewBean())
                !bean.chapter_list.isNullOrEmpty() -> if (bean.isExpanded) collapse(position) else expand(position)
                else -> listener?.onItemClick(position, bean)
            }
        }
    }
}
