/*
 * Binds ManMachineItemChildBean rows of the paper tree, each with a title, a blue-outlined enter
 * button and a lock icon, and shows either the lock or the button depending on is_unlock. Taps on
 * the row layout go to childClickListener through clickWithTrigger, while the provider's own
 * onClick does nothing, so all handling of these rows lives in that callback.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.view.View
import android.widget.RelativeLayout

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemChildBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class MMTPaperChildProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.item_mmt_paper_child

    var childClickListener: ((ManMachineItemChildBean) -> Unit)? = null


    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        (item as ManMachineItemChildBean).let { data ->
            val viewById = helper.getView<RoundButton>(R.id.rb_enter)
            // The 0.5dp stroke width is converted to pixels, and the colour is read from the
            // active skin on every bind.
            viewById.setStrokeWidthAndColor(SizeUtils.dp2px(0.5f),SkinManager.get().getColor(R.color.blue_3982f7))
            helper.setText(R.id.tv_title, data.sheet_title)
            // Only the exact value "1" counts as unlocked, which hides the lock and shows the
            // button; any other value, including empty, shows the lock and hides the button.
            if (data.is_unlock == "1") {
                helper.setGone(R.id.iv_lock, true)
                helper.setGone(R.id.rb_enter, false)
            } else {
                helper.setGone(R.id.iv_lock, false)
                helper.setGone(R.id.rb_enter, true)
            }
            // The handler is set again on each bind so that a recycled view reports the bean it
            // currently shows; a null listener makes taps do nothing.
            helper.getView<RelativeLayout>(R.id.rl_mmt_child_layout).clickWithTrigger {
                childClickListener?.invoke(data)
            }
        }

    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
    }
}
