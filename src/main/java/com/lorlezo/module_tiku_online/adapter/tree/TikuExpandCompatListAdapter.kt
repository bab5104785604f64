/*
 * Shows a chapter tree of OnLineChapterBean rows through one ChapterProvider. Each row shows
 * answered over total, where answered is right plus wrong. It also shows a lock icon unless
 * is_unlock is "1", and an arrow when it has children. A tap checks the lock first, so a locked
 * chapter goes to onUnlock even if it has children. An unlocked group expands or collapses, and an
 * unlocked leaf goes to onItemClick.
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

/**
 * 章节树：每章显示题数和做题进度，有下级的展开/收起，未解锁（is_unlock 不为 "1"）的章节点击走解锁
 */
class TikuExpandCompatListAdapter(nodeList: MutableList<BaseNode>?) : BaseNodeAdapter(nodeList) {

    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    private val provider = ChapterProvider()

    init {
        addNodeProvider(provider)
    }

    fun setListener(listener: OnUnlockItemClickListener) {
        provider.listener = listener
    }

    /**
     * Any node that is not an OnLineChapterBean gets type -1, and no provider is added for that
     * type.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int = if (data[position] is OnLineChapterBean) 1 else -1

    inner class ChapterProvider : BaseNodeProvider() {
        var listener: OnUnlockItemClickListener? = null
        override val itemViewType: Int get() = 1
        override val layoutId: Int get() = R.layout.item_tiku_chapter

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val bean = item as OnLineChapterBean
            // right_count "12" with wrong_count "3" gives done 15, shown as 15 over the count.
            val done = checkNullOrEmptyReturn0(bean.right_count).toInt() + checkNullOrEmptyReturn0(bean.wrong_count).toInt()
            helper.setText(R.id.tv_title, bean.title)
            helper.setText(R.id.tv_num, "$done/${checkNullOrEmptyReturn0(bean.count)}")
            helper.setGone(R.id.iv_lock, bean.is_unlock != "1")
            helper.setGone(R.id.iv_open_type, bean.childNode.isNullOrEmpty())
            helper.getView<View>(R.id.iv_open_type).rotation = if (bean.isExpanded) 180f else 0f
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            val bean = data as OnLineChapterBean
            when {
                bean.is_unlock != "1" -> listener?.onUnlock(position, bean)
                // expandAndCollapseOther opens this chapter and collapses other open ones. The
                // payload lets rows update in place.
                !bean.childNode.isNullOrEmpty() -> if (bean.isExpanded) collapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD)
                    else expandAndCollapseOther(position, false, false, true, true, EXPAND_COLLAPSE_PAYLOAD)
                else -> listener?.onItemClick(position, bean)
            }
        }
    }
}
