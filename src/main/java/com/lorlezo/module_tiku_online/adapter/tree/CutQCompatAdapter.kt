/*
 * Shows a chapter tree with one provider for the OnLineChapterBean rows. In edit state a tap flips
 * the chapter and all its descendants and recomputes the direct parent from its children.
 * notifyCheck then redraws and reports the checked count and whether every root is checked.
 * Outside edit state, a chapter with children expands or collapses, and a leaf goes to the
 * listener.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import android.view.View
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * Chapter tree of the cut (mastered) questions with their counts. In edit state a tap checks a
 * chapter (with its sub-chapters) for moving its questions back into the bank.
 */
class CutQCompatAdapter(nodeList: MutableList<BaseNode>?) : BaseNodeAdapter(nodeList) {
    private var isEdit = false
    private var listener: ((Int, Any) -> Unit)? = null
    private var checkChangeLis: ((Int, Boolean) -> Unit)? = null

    init {
        addNodeProvider(CutQChapterProvider())
    }

    /**
     * Nodes that are not OnLineChapterBean get type -1, and no provider is registered for that
     * type.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int = if (data[position] is OnLineChapterBean) 1 else -1

    fun setListener(listener: (Int, Any) -> Unit) {
        this.listener = listener
    }

    fun setCheckChangeLis(lis: (Int, Boolean) -> Unit) {
        checkChangeLis = lis
    }

    private fun roots() = data.filterIsInstance<OnLineChapterBean>().filter { it.level == 0 }

    private fun collect(bean: OnLineChapterBean, out: MutableList<OnLineChapterBean>) {
        if (bean.is_checked) out.add(bean) else bean.list?.forEach { collect(it, out) }
    }

    /** The checked chapters; a checked chapter stands for its sub-chapters. */
    val checkedList: List<OnLineChapterBean>
        get() = mutableListOf<OnLineChapterBean>().also { out -> roots().forEach { collect(it, out) } }

    private fun setChecked(bean: OnLineChapterBean, check: Boolean) {
        bean.is_checked = check
        bean.list?.forEach { setChecked(it, check) }
    }

    private fun notifyCheck() {
        notifyDataSetChanged()
        // The count is the size of checkedList, where a checked parent counts once instead of its
        // children, so one checked root with three sub-chapters reports 1. An empty tree reports
        // false for all-checked.
        checkChangeLis?.invoke(checkedList.size, roots().isNotEmpty() && roots().all { it.is_checked })
    }

    fun changeEditStatus(edit: Boolean) {
        isEdit = edit
        // Leaving edit state unchecks everything before reporting, so the callback receives 0 and
        // false.
        if (!edit) roots().forEach { setChecked(it, false) }
        notifyCheck()
    }

    fun setCheckAll(check: Boolean) {
        roots().forEach { setChecked(it, check) }
        notifyCheck()
    }

    inner class CutQChapterProvider : BaseNodeProvider() {
        override val itemViewType: Int get() = 1
        override val layoutId: Int get() = R.layout.item_wrong_report_chapter

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val bean = item as OnLineChapterBean
            helper.setText(R.id.tv_title, bean.title)
            helper.setText(R.id.tv_num, "${bean.countInt}题")
            helper.setGone(R.id.tv_check, !isEdit)
            SkinManager.get().setViewBackground(helper.getView(R.id.tv_check), if (bean.is_checked) R.drawable.icon_select_yes else R.drawable.icon_select_no)
            helper.setGone(R.id.iv_open_type, bean.childNode.isNullOrEmpty())
            helper.getView<View>(R.id.iv_open_type).rotation = if (bean.isExpanded) 180f else 0f
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            val bean = data as OnLineChapterBean
            when {
                isEdit -> {
                    setChecked(bean, !bean.is_checked)
                    // findParentNode gives a negative index for a root, and takeIf turns that into
                    // null, so no parent is touched.
                    val parent = findParentNode(position).takeIf { it >= 0 }?.let { getItem(it) as? OnLineChapterBean }
                    // Only the direct parent is recomputed; it becomes checked when all its
                    // children are. Checking the last unchecked of three siblings checks the
                    // parent, but grandparents are left as they were.
                    parent?.is_checked = parent?.list?.all { it.is_checked } == true
                    notifyCheck()
                }
                !bean.childNode.isNullOrEmpty() -> if (bean.isExpanded) collapse(position) else expand(position)
                else -> listener?.invoke(position, bean)
            }
        }
    }
}
