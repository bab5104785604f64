/*
 * Shows a book chapter tree through one Provider, with a check box on each row while in edit
 * state. Outside edit state, a tap on a chapter with sub-chapters expands it and collapses the
 * others, or collapses it if open. Every other tap goes to onItemClick. The check totals and ids
 * are gathered from the level-0 roots down through list.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import android.view.View

import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * 书籍章节树：普通状态点击末级章节做题，编辑（导出）状态勾选章节，勾选题数上限 500。
 */
class BookChapterExpandAdapter(nodeList: MutableList<BaseNode>?) : BaseNodeAdapter(nodeList) {
    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 110
        const val MAX_CHECK_NUM = 500
    }

    private var editState = false
    private var isFromQRCode = false
    private var wrongType: String? = null
    private val provider = Provider()

    init {
        addNodeProvider(provider)
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = 1

    fun setIsFromQRCode(isFromQRCode: Boolean) {
        this.isFromQRCode = isFromQRCode
    }

    fun setWrongType(wrongType: String?) {
        this.wrongType = wrongType
    }

    fun setListener(listener: OnUnlockItemClickListener) {
        provider.listener = listener
    }

    fun getEditState(): Boolean = editState

    fun setEditState(edit: Boolean) {
        editState = edit
        // Leaving edit state clears all checks through cancleCheckAll, which also redraws.
        // Entering edit state only redraws so the boxes appear.
        if (!edit) cancleCheckAll() else notifyDataSetChanged()
    }

    /**
     * Only level-0 nodes are taken from data. Deeper chapters are reached through list, so
     * children of collapsed chapters still count.
     */
    private fun roots() = data.filterIsInstance<BookChapterBean>().filter { it.level == 0 }

    private fun count(bean: BookChapterBean) = bean.count.checkNullOrEmptyReturn0().toInt()

    /**
     * A checked chapter contributes its own count and its children are not added again. A checked
     * chapter with count 30 whose checked children have 10 and 20 gives 30, not 60.
     */
    private fun checkedCount(bean: BookChapterBean): Int =
        if (bean.is_checked) count(bean) else bean.list?.sumOf { checkedCount(it) } ?: 0

    fun getNowCheckNum(): Int = roots().sumOf { checkedCount(it) }

    /**
     * Its already-checked descendants are in the current total, so they are subtracted. With a
     * total of 480, a bean count of 40 and 15 already checked, 480 + 40 - 15 = 505 exceeds 500, so
     * the result is true.
     */
    fun getSelectNumIsTooMany(bean: BookChapterBean): Boolean =
        !bean.is_checked && getNowCheckNum() + count(bean) - checkedCount(bean) > MAX_CHECK_NUM

    private fun setChecked(bean: BookChapterBean, check: Boolean) {
        bean.is_checked = check
        bean.list?.forEach { setChecked(it, check) }
    }

    fun chackAll() {
        roots().forEach { setChecked(it, true) }
        notifyDataSetChanged()
    }

    fun cancleCheckAll() {
        roots().forEach { setChecked(it, false) }
        notifyDataSetChanged()
    }

    private fun selectIds(bean: BookChapterBean, out: MutableList<String>) {
        // A checked chapter adds only its own id, which stands for its children. A null chapter_id
        // adds an empty string.
        if (bean.is_checked) out.add(bean.chapter_id.orEmpty()) else bean.list?.forEach { selectIds(it, out) }
    }

    fun getSelectChapters(): String = mutableListOf<String>().also { out -> roots().forEach { selectIds(it, out) } }.joinToString(",")

    inner class Provider : BaseNodeProvider() {
        var listener: OnUnlockItemClickListener? = null
        override val itemViewType: Int get() = 1
        override val layoutId: Int get() = R.layout.item_book_chapter

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val bean = item as BookChapterBean
            helper.setText(R.id.tv_title, bean.title)
            helper.setText(R.id.tv_num, "${bean.answer_count.checkNullOrEmptyReturn0()}/${count(bean)}")
            helper.setGone(R.id.tv_check, !editState)
            SkinManager.get().setViewBackground(helper.getView(R.id.tv_check), if (bean.is_checked) R.drawable.icon_select_yes else R.drawable.icon_select_no)
            helper.setGone(R.id.iv_open_type, bean.list.isNullOrEmpty())
            // The arrow turns 180 degrees while the chapter is expanded.
            helper.getView<View>(R.id.iv_open_type).rotation = if (bean.isExpanded) 180f else 0f
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            val bean = data as BookChapterBean
            if (!editState && !bean.list.isNullOrEmpty()) {
                if (bean.isExpanded) collapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD)
                else expandAndCollapseOther(position, false, false, true, true, EXPAND_COLLAPSE_PAYLOAD)
            } else {
                listener?.onItemClick(position, bean)
            }
        }
    }
}
