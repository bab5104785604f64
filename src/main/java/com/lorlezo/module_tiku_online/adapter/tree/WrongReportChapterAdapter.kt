/*
 * Shows a chapter tree through one provider and adds check boxes while editState is true. Outside
 * edit state, a tap on a chapter with children toggles it and collapses other open ones. In edit
 * state, or on a leaf, the tap goes to onItemClick. The counting and id helpers start from the
 * level-0 roots and stop at the first checked chapter on each path.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import android.view.View
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * Chapter tree of the wrong book, favourites and notes. In edit state each row shows a check box;
 * the checked question count is capped at [MAX_CHECK_NUM] for an export.
 */
class WrongReportChapterAdapter(nodeList: MutableList<BaseNode>?) : BaseNodeAdapter(nodeList) {

    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 110
        const val MAX_CHECK_NUM = 500
    }

    private var editState = false
    private val provider = WrongReportChapterProvider()

    init {
        addNodeProvider(provider)
    }

    fun setListener(listener: OnUnlockItemClickListener) {
        provider.listener = listener
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = if (data[position] is OnLineChapterBean) 1 else -1

    fun setEditState(edit: Boolean) {
        editState = edit
        // Leaving edit state clears every check and redraws. Entering edit state only redraws so
        // the boxes appear.
        if (!edit) cancleCheckAll() else notifyDataSetChanged()
    }

    fun getEditState(): Boolean = editState

    /**
     * Only roots are read from data. Deeper chapters are reached through list, so children of
     * collapsed chapters still count.
     */
    private fun roots(): List<OnLineChapterBean> = data.filterIsInstance<OnLineChapterBean>().filter { it.level == 0 }

    /**
     * A checked chapter with countInt 40 returns 40 and skips its children. An unchecked chapter
     * whose checked children have 10 and 5 returns 15.
     */
    private fun checkedCount(bean: OnLineChapterBean): Int = when {
        bean.is_checked -> bean.countInt
        else -> bean.list?.sumOf { checkedCount(it) } ?: 0
    }

    /** Questions in the checked chapters. */
    fun getNowCheckNum(): Int = roots().sumOf { checkedCount(it) }

    /** Whether checking [bean] would take the checked count over the cap. */
    fun getSelectNumIsTooMany(bean: OnLineChapterBean): Boolean =
        !bean.is_checked && getNowCheckNum() + bean.countInt - checkedCount(bean) > MAX_CHECK_NUM

    /**
     * Sets the flag on this chapter and, recursively, on every descendant through list, so
     * checking a parent also checks its hidden children.
     */
    private fun setChecked(bean: OnLineChapterBean, check: Boolean) {
        bean.is_checked = check
        bean.list?.forEach { setChecked(it, check) }
    }

    /**
     * Checks each root and, through setChecked, every chapter below it, then redraws.
     */
    fun chackAll() {
        roots().forEach { setChecked(it, true) }
        notifyDataSetChanged()
    }

    fun cancleCheckAll() {
        roots().forEach { setChecked(it, false) }
        notifyDataSetChanged()
    }

    private fun selectIds(bean: OnLineChapterBean, out: MutableList<String>) {
        // A null chapter_id adds an empty string, so the joined list still has one slot for each
        // checked chapter.
        if (bean.is_checked) out.add(bean.chapter_id ?: "") else bean.list?.forEach { selectIds(it, out) }
    }

    /** The checked chapter ids, comma-joined (a checked parent stands for its children). */
    fun getSelectChapters(): String = mutableListOf<String>().also { out -> roots().forEach { selectIds(it, out) } }.joinToString(",")

    inner class WrongReportChapterProvider : BaseNodeProvider() {
        var listener: OnUnlockItemClickListener? = null
        override val itemViewType: Int get() = 1
        override val layoutId: Int get() = R.layout.item_wrong_report_chapter

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val bean = item as OnLineChapterBean
            helper.setText(R.id.tv_title, bean.title)
            helper.setText(R.id.tv_num, "${bean.countInt}题")
            // tv_check is hidden outside edit state, but its icon is still set from is_checked on
            // every bind.
            helper.setGone(R.id.tv_check, !editState)
            SkinManager.get().setViewBackground(helper.getView(R.id.tv_check), if (bean.is_checked) R.drawable.icon_select_yes else R.drawable.icon_select_no)
            helper.setGone(R.id.iv_open_type, bean.childNode.isNullOrEmpty())
            helper.getView<View>(R.id.iv_open_type).rotation = if (bean.isExpanded) 180f else 0f
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            val bean = data as OnLineChapterBean
            // In edit state even a chapter with children goes to the listener instead of
            // expanding.
            if (!editState && !bean.childNode.isNullOrEmpty()) {
                if (bean.isExpanded) collapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD)
                else expandAndCollapseOther(position, false, false, true, true, EXPAND_COLLAPSE_PAYLOAD)
            } else {
                listener?.onItemClick(position, bean)
            }
        }
    }
}
