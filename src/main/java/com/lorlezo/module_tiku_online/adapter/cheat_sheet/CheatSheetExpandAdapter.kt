/*
 * Shows a chapter tree in which every node uses the one Provider. setList reads the history stored
 * under "s_c_history", flags the chapters on the path to that history chapter, and then hands the
 * list on. A tap on a chapter with sub-chapters expands or collapses it. An unlocked leaf goes to
 * onItemClick, and a locked leaf goes to onUnlock with unlockBean, but only when unlockBean is
 * set.
 */
package com.lorlezo.module_tiku_online.adapter.cheat_sheet

import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.online.SmallCopyHistoryBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

/**
 * 速记章节树：末级章节进入速记，未解锁章节走解锁；上次看到的章节（s_c_history）标“继续”。
 */
class CheatSheetExpandAdapter(nodeList: MutableList<BaseNode>) : BaseNodeAdapter(nodeList) {
    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    private var appType = ""
    private var history: SmallCopyHistoryBean? = null
    var unlockBean: UnlockBean? = null
    private val provider = Provider()

    init {
        addNodeProvider(provider)
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = 1

    fun setListener(listener: OnUnlockItemClickListener) {
        provider.listener = listener
    }

    fun setAppType(appType: String) {
        this.appType = appType
    }

    fun getHistoryQId(): String = history?.questionId.orEmpty()

    override fun setList(list: Collection<BaseNode>?) {
        // If reading or parsing the stored history fails, history is left null and no chapter gets
        // marked.
        history = try {
            GsonUtils.fromJson(SpMMKVUtil.getInstance().decodeString("s_c_history"), SmallCopyHistoryBean::class.java)
        } catch (e: Exception) {
            null
        }
        // Every element must be a SheetChapter. Marking runs before super.setList so the flags are
        // already in place when the rows are first drawn.
        list?.forEach { markContinue(it as SheetChapter) }
        super.setList(list)
    }

    private fun markContinue(bean: SheetChapter): Boolean {
        // map visits every child before any is tested, so each subtree is marked even after a
        // match is found. A chapter is flagged when it matches history.chapterId or when any of
        // its descendants does.
        val child = bean.chapter_list?.map { markContinue(it) }?.any { it } ?: false
        bean.isContinue = child || (history != null && bean.chapter_id == history?.chapterId)
        return bean.isContinue
    }

    inner class Provider : BaseNodeProvider() {
        var listener: OnUnlockItemClickListener? = null
        override val itemViewType: Int get() = 1
        override val layoutId: Int get() = R.layout.item_cheat_sheet_chapter

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val bean = item as SheetChapter
            helper.setText(R.id.tv_title, bean.title)
            helper.setText(R.id.tv_num, "${bean.question_num ?: "0"}条")
            helper.setGone(R.id.iv_lock, bean.is_unlock == "1")
            // The continue label appears only on a flagged leaf. A flagged parent keeps its flag,
            // but the label stays hidden.
            helper.setGone(R.id.tv_continue, !bean.isContinue || !bean.chapter_list.isNullOrEmpty())
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            val bean = data as SheetChapter
            when {
                !bean.chapter_list.isNullOrEmpty() ->
                    if (bean.isExpanded) collapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD)
                    else expand(position, true, true, EXPAND_COLLAPSE_PAYLOAD)
                bean.is_unlock == "1" -> listener?.onItemClick(position, bean)
                else -> unlockBean?.let { listener?.onUnlock(position, it) }
            }
        }
    }
}
