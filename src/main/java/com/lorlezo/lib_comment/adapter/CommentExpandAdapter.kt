/*
 * Shows OnLineChapterBean nodes as expandable rows through one CommentExpandProvider and reopens
 * the last expanded row after the list is replaced. The provider records the expanded position on
 * click, and setList reads it once the new data is in place.
 */
package com.lorlezo.lib_comment.adapter

import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class CommentExpandAdapter(nodeList: MutableList<BaseNode>?) : BaseNodeAdapter(nodeList) {

    /**
     * 点开时候的状态， improve performance , show expand animation and collapse animation
     */
    companion object {
        val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    val provider: CommentExpandProvider by lazy {
        CommentExpandProvider()
    }

    init {
        addNodeProvider(provider)
    }

    fun setListener(listener: OnUnlockItemClickListener) {
        provider.listener = listener
    }

    /**
     * Only OnLineChapterBean maps to type 1, which must match the provider's itemViewType; any
     * other node gets -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is OnLineChapterBean -> {
                1
            }
            else -> -1
        }
    }

    override fun setList(list: Collection<BaseNode>?) {
        super.setList(list)
        //上次点开
        if (provider.expendPosition != -1) {
            // Any exception thrown by expand is printed and ignored, so setList still completes.
            try {
                expand(provider.expendPosition, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
