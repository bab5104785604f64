/*
 * Binds the footer row of view type 3, which shows an empty-list notice and an expand or collapse
 * control. The notice text depends on whether the footer belongs to tests or to assignments. The
 * expand state is read from the adapter's head nodes on each bind. Each tap flips that state,
 * updates the label and arrow, and passes the new state to expendBtnClick.
 */
package com.lorlezo.module_tiku_online.adapter.high_class.provider

import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.bean.linetiku.HighHistoryFootBean
import com.lorlezo.lib_model.bean.linetiku.HighHistoryHeadBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class RootFooterNodeProvider : BaseNodeProvider() {
    /**
     * Receives true after a tap that expands and false after a tap that collapses.
     */
    var expendBtnClick: ((Boolean) -> Unit)? =
        null

    /**
     * One flag per provider instance, shared by every footer this provider binds and overwritten
     * on each bind while the control is shown.
     */
    internal var expendStatus: Boolean = false

    override val itemViewType: Int
        get() = 3

    override val layoutId: Int
        get() = R.layout.foot_high_history_adapter

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val bean = item as HighHistoryFootBean?
        bean?.run {
            // The notice is shown only when isEmpty is set; isTest picks the test text over the
            // assignment text.
            if (isEmpty) {
                helper.setGone(R.id.tv_footer_empty,false)
                if (bean.isTest) {
                    helper.setText(R.id.tv_footer_empty, "老师还未发布检测卷，请您耐心等待哦~")
                } else {
                    helper.setText(R.id.tv_footer_empty, "老师还未发布作业，请您耐心等待哦~")
                }
            } else {
                helper.setGone(R.id.tv_footer_empty, true)
            }
            if (isShowExpend) {
                helper.setGone(R.id.ll_footer_expend, false)
                val tv_footer_expend = helper.getView<TextView>(R.id.tv_footer_expend)
                // A reload brings the expandable head back collapsed, so the flag follows the head.
                expendStatus = adapter?.data?.any { it is HighHistoryHeadBean && it.isExpendHeader && it.isExpanded } == true
                tv_footer_expend.text = if (expendStatus) "收起" else "展开全部"
                // The arrow turns 180 degrees while expanded and points back at 0 degrees while
                // collapsed, matching the "收起" and "展开全部" labels.
                helper.getView<ImageView>(R.id.iv_footer_expend).rotation = if (expendStatus) 180f else 0f
                tv_footer_expend.clickWithTrigger {
                    // The label and arrow are switched from the old value, then the flag is
                    // flipped, so the callback receives the new state: a tap while collapsed sends
                    // true.
                    if (expendStatus) {
                        tv_footer_expend.text = "展开全部"
                        helper.getView<ImageView>(R.id.iv_footer_expend).rotation = 0f
                    } else {
                        tv_footer_expend.text = "收起"
                        helper.getView<ImageView>(R.id.iv_footer_expend).rotation = 180f
                    }
                    expendStatus = !expendStatus
                    expendBtnClick?.invoke(expendStatus)
                }
            } else {
                helper.setGone(R.id.ll_footer_expend, true)
            }

        }
    }

}
