/*
 * Shows a tree of SheetChapter nodes through a single provider with view type 1; any other node
 * maps to -1, which has no provider here. Each row shows its title, a count whose format depends
 * on fromType, a lock icon and an expand arrow. On click, the unlock branch takes precedence over
 * expand/collapse, which takes precedence over the item listener.
 */
package com.lorlezo.module_tiku.adapter.tree

import android.view.View
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R

/**
 * 试卷考点章节树：全部考点页显示已学/总数，其他页显示考点数；is_unlock 不为 "1" 的章节点击走解锁
 */
class TestCenterExpandAdapter(nodeList: MutableList<BaseNode>?) : BaseNodeAdapter(nodeList) {

    private val provider = ChapterProvider()
    private var fromType = ArouterParams.TestCenterFrom.STATE_ALL
    private var appType = ""

    init {
        addNodeProvider(provider)
    }

    /**
     * The listener lives on the provider; until it is set, unlock and item clicks do nothing.
     */
    fun setListener(listener: OnUnlockItemClickListener) {
        provider.listener = listener
    }

    /**
     * Read during each bind, so rows already on screen keep the old count format until they are
     * rebound.
     */
    fun setFromType(from: Int) {
        fromType = from
    }

    fun setAppType(appType: String) {
        this.appType = appType
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = if (data[position] is SheetChapter) 1 else -1

    inner class ChapterProvider : BaseNodeProvider() {
        var listener: OnUnlockItemClickListener? = null
        override val itemViewType: Int get() = 1
        override val layoutId: Int get() = R.layout.item_tiku_chapter

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val bean = item as SheetChapter
            helper.setText(R.id.tv_title, bean.title)
            // Example: answerNumInt 3 and question_num "12" show 3/12 on the all-points page and
            // 12个考点 elsewhere.
            helper.setText(R.id.tv_num, if (fromType == ArouterParams.TestCenterFrom.STATE_ALL) "${bean.answerNumInt}/${checkNullOrEmptyReturn0(bean.question_num)}"
                else "${checkNullOrEmptyReturn0(bean.question_num)}个考点")
            helper.setGone(R.id.iv_lock, bean.is_unlock == "1")
            helper.setGone(R.id.iv_open_type, bean.chapter_list.isNullOrEmpty())
            helper.getView<View>(R.id.iv_open_type).rotation = if (bean.isExpanded) 180f else 0f
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            val bean = data as SheetChapter
            when {
                // The lock check comes first, so a locked chapter never expands; onUnlock gets a
                // new empty SheetInfoNewBean, not the chapter.
                bean.is_unlock != "1" -> listener?.onUnlock(position, SheetInfoNewBean())
                !bean.chapter_list.isNullOrEmpty() -> if (bean.isExpanded) collapse(position) else expand(position)
                else -> listener?.onItemClick(position, bean)
            }
        }
    }
}
