/*
 * Binds each child row of the answer tree as an OnlineQuestionBean card: a number, a grid of
 * options and an is_b_y marker. convert fills the number, paints the card from is_b_y and builds a
 * fresh EnterAnswerCardAdapter over item.option. That adapter's clicks rewrite each option's
 * isSelect in place and then redraw the grid. Tapping rl_b_y flips is_b_y on the bean and repaints
 * the card at once. A popup is shown at most once per provider above the number of the row at
 * layout position 1, and only while the MMKV key pop_enter_answer_show reads false; this file
 * reads that key but never writes it.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.widget.EnterAnswerPopWindow
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.EnterAnswerCardAdapter
import com.tencent.mmkv.MMKV
import com.wind.me.xskinloader.SkinManager

class EnterAnswerChildProvider : BaseNodeProvider() {
    var listener: OnUnlockItemClickListener? = null
    /**
     * Replaced in every onViewHolderCreated, so it holds the window built for the most recently
     * created holder, and the posted popup action shows whichever window is current when it runs.
     */
    var pop: EnterAnswerPopWindow? = null
    /**
     * Set only inside the posted action, so a second bind of position 1 before that action runs
     * can post another show.
     */
    var isShowPop = false
    /**
     * Separates these rows from the parent header rows, which use type 1.
     */
    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.item_enter_answer_child

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        pop = EnterAnswerPopWindow(context)
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {

    }

    /**
     * The cast on the next lines throws ClassCastException if a node of another class reaches this
     * provider.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        LogUtils.e("superman", helper.layoutPosition)
        item as OnlineQuestionBean
        helper.setText(R.id.tv_num, item.s_num)
        helper.setGone(R.id.tv_b_y, !item.is_b_y)
        // The card must be painted in both branches because a recycled view may still carry the
        // other state's colours; the rl_b_y click handler below repeats the same painting.
        if (item.is_b_y) {
            helper.getView<XUILinearLayout>(R.id.xll_layout)
                .setBorderColor(SkinManager.get().getColor(R.color.color_ffecd0))
            helper.getView<XUILinearLayout>(R.id.xll_layout)
                .setBackgroundColor(SkinManager.get().getColor(R.color.color_fff9f1))
        } else {
            helper.getView<XUILinearLayout>(R.id.xll_layout)
                .setBorderColor(SkinManager.get().getColor(R.color.white_ffffff))
            helper.getView<XUILinearLayout>(R.id.xll_layout)
                .setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        }
        // Column count uses integer division, (screen width − 82dp) / 60dp; for example 1080px at
        // density 3 gives (1080 − 246) / 180 = 4 columns.
        helper.getView<RecyclerView>(R.id.rv_option).grid(
            (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(82f)) / SizeUtils.dp2px(60f)
        ).adapter(EnterAnswerCardAdapter().apply {
            setNewInstance(item.option)
            // The handler reads and mutates item.option directly, so selections are stored on the
            // bean and survive rebinds.
            setOnItemClickListener { baseAdapter, view, position ->
                if (position < item.option.size) {
                    // Types "2" and "8" toggle each option on its own: null or "2" becomes "1",
                    // and anything else becomes "2". A fresh option therefore goes null → "1" →
                    // "2" → "1".
                    if (item.type == "2" || item.type == "8") {
                        if (item.option[position].isSelect != null && item.option[position].isSelect != "2") {
                            item.option[position].setIsSelect("2")
                        } else {
                            item.option[position].setIsSelect("1")
                        }
                    } else {
                        // All other types are single choice: every option is set to "2" and the
                        // tapped one to "1", so tapping the selected option again leaves it at
                        // "1".
                        item.option.forEach {
                            it.setIsSelect("2")
                        }
                        item.option[position].setIsSelect("1")
                    }
                    // The whole grid is refreshed because in the single-choice branch any option
                    // may have changed.
                    baseAdapter.notifyDataSetChanged()
                }
            }
        })

        // The popup is considered only for layout position 1, only if this provider has not shown
        // it yet, and only if the MMKV flag is false (it defaults to false when absent).
        if (helper.layoutPosition == 1 && !isShowPop && !MMKV.defaultMMKV().getBoolean(
                "pop_enter_answer_show",
                false
            )
        ) {
            val tvNum = helper.getView<TextView>(R.id.tv_num)
            // The show is queued on the view's message queue so it runs after the current binding
            // pass, when tvNum can act as the anchor.
            tvNum.post {
                pop?.let {
                    it.setPopupGravity(Gravity.TOP)
                    it.setTouchable(true)
                    it.setBackgroundColor(Color.parseColor("#00ffffff"))
                    it.showPopupWindow(tvNum)
                }
                // Set even when pop is null, so no later bind tries again.
                isShowPop = true
            }
        }
        // The listener is attached again on every bind and captures this bind's item and helper.
        helper.getView<RelativeLayout>(R.id.rl_b_y).clickWithTrigger {
            // Flipping the bean rather than only the view lets a later convert repaint the same
            // state.
            item.is_b_y = !item.is_b_y
            helper.setGone(R.id.tv_b_y, !item.is_b_y)
            if (item.is_b_y) {
                helper.getView<XUILinearLayout>(R.id.xll_layout)
                    .setBorderColor(SkinManager.get().getColor(R.color.color_ffecd0))
                helper.getView<XUILinearLayout>(R.id.xll_layout)
                    .setBackgroundColor(SkinManager.get().getColor(R.color.color_fff9f1))
            } else {
                helper.getView<XUILinearLayout>(R.id.xll_layout)
                    .setBorderColor(SkinManager.get().getColor(R.color.white_ffffff))
                helper.getView<XUILinearLayout>(R.id.xll_layout)
                    .setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
            }
        }
    }
}
