/*
 * Binds ManMachineItemBean parent rows of the paper tree, showing the title and a tv_open arrow
 * whose rotation reflects whether the node is expanded. A full bind sets the rotation directly,
 * while a rebind carrying MMTPaperListAdapter.EXPAND_COLLAPSE_PAYLOAD animates it. onClick is
 * debounced through AntiShake, then collapses or expands the node with that payload and records
 * the open row in expendPosition.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.content.res.ColorStateList
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.lorlezo.lib_model.bean.linetiku.ManMachineItemBean
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.MMTPaperListAdapter
import com.wind.me.xskinloader.SkinManager

class MMTPaperParentProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_mmt_paper_parent

    var isEdit = false
    val shakeUtils = AntiShake()
    /**
     * -1 means no parent is open; otherwise it holds the position of the last row expanded by a
     * click, and only onClick in this class updates it.
     */
    var expendPosition = -1

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        (item as ManMachineItemBean).let { data ->
            helper.getView<TextView>(R.id.tv_open).backgroundTintList =ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))
            helper.getView<TextView>(R.id.tv_title).text =data.title
        }
        setArrowSpin(helper, item, false)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == MMTPaperListAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                    // 增量刷新，使用动画变化箭头
                    setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * 使用动画变化箭头
     *
     * @param helper helper
     * @param data   数据
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val entity = data as ManMachineItemBean
        val ivArrow = helper.getView<TextView>(R.id.tv_open)
        // Expanded rows show the arrow at 0° and collapsed rows at 180°; alpha stays 1.0 in both
        // states, so the arrow only turns and never fades.
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(ivArrow).setDuration(200)
                        .setInterpolator(DecelerateInterpolator()).rotation(0f).alpha(1.0f).start()
            } else {
                ivArrow.setRotation(0f)
                ivArrow.alpha = 1.0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(ivArrow).setDuration(200)
                        .setInterpolator(DecelerateInterpolator()).rotation(180f).alpha(1.0f).start()
            } else {
                ivArrow.setRotation(180f)
                ivArrow.alpha = 1.0f
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Clicks that AntiShake.check flags for this view id within its 500 ms window are dropped
        // before any expansion change.
        if (shakeUtils.check(view.id, 500)){
            return
        }

        if ((data as ManMachineItemBean).isExpanded) {
            expendPosition = -1
            adapter?.collapse(position, true, true, MMTPaperListAdapter.EXPAND_COLLAPSE_PAYLOAD)
        } else {
            expendPosition = position
            // Expanding this node also collapses the others, and the payload makes every affected
            // parent animate its arrow rather than rebind fully.
            adapter?.expandAndCollapseOther(position, false, false, true, true, MMTPaperListAdapter.EXPAND_COLLAPSE_PAYLOAD)
        }
    }
}
