/*
 * Binds the chapter header rows (EnterAnswerChapterBean) of the expandable answer tree and toggles
 * them on click. onClick asks the owning adapter to collapse or expand the node at that position
 * and passes EXPAND_COLLAPSE_PAYLOAD. The header then comes back through the payload convert,
 * which only animates the arrow and swaps the status text. A full convert sets the title and snaps
 * the arrow with no animation, unless isNoChapter is set; in that case it shrinks the header to
 * 10dp and hides it.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.online.EnterAnswerChapterBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.EnterAnswerExpandAdapter

class EnterAnswerParentProvider : BaseNodeProvider() {
    var listener: OnUnlockItemClickListener? = null
    /**
     * One instance is shared by every header this provider binds.
     */
    val shakeUtils = AntiShake()
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_enter_answer_parent

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        // Returns early whenever check reports true for the clicked view's id with a 500 ms
        // argument, so such taps neither expand nor collapse.
        if (shakeUtils.check(view.id, 500L)) {
            return
        }
        val entity = data as EnterAnswerChapterBean
        // The current isExpanded state decides the direction, so each accepted tap reverses it.
        if (entity.isExpanded) {
            adapter?.collapse(position, true, true, EnterAnswerExpandAdapter.EXPAND_COLLAPSE_PAYLOAD)
        } else {
            adapter?.expand(position, true, true, EnterAnswerExpandAdapter.EXPAND_COLLAPSE_PAYLOAD)
        }
    }

    /**
     * Read only by the full convert; a payload refresh does not apply a change to it.
     */
    var isNoChapter = false
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item as EnterAnswerChapterBean
        if (isNoChapter) {
            // The header gets a 10dp height before gone() is called, and its title and arrow are
            // left unbound.
            val params = helper.itemView.layoutParams as RecyclerView.LayoutParams
            params.height = SizeUtils.dp2px(10f)
            helper.itemView.layoutParams = params
            helper.itemView.gone()
        } else {
            helper.setText(R.id.tv_title, item.title)
            setArrowSpin(helper, item, false)
        }
    }

    /**
     * Only an Int payload equal to EXPAND_COLLAPSE_PAYLOAD has any effect; other payloads are
     * ignored and the title is not rebound.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == EnterAnswerExpandAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                // 增量刷新，使用动画变化箭头
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * 更改箭头方向
     *
     * @param helper BaseViewHolder
     * @param data   BaseNode
     * @param isAnimate 是否开启动画
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        // The arrow goes to 180° with status "收起" when expanded and to 0° with "展开题目" when
        // collapsed. The animation runs for 200 ms with deceleration toward that absolute angle,
        // so repeated calls in the same state leave the arrow still.
        val view2 = helper.getView<ImageView>(R.id.iv_open)
        data as EnterAnswerChapterBean
        if (data.isExpanded) {
            helper.setText(R.id.tv_status,"收起")
            if (isAnimate) {
                ViewCompat.animate(view2)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180f)
                    .start()
            } else {
                view2.rotation = 180f
            }
        } else {
            helper.setText(R.id.tv_status,"展开题目")
            if (isAnimate) {
                ViewCompat.animate(view2)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()

            } else {
                view2.rotation = 0f
            }
        }
    }
}
