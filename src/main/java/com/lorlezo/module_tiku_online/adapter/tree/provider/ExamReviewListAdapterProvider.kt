/*
 * Binds RandomReviewBean nodes of a tree list to a score row with a title, a summary line, a
 * percent-correct label, a two-layer progress bar and a pair of expand arrows. A full bind through
 * convert fills the row and snaps the arrows to the node's expanded state. When the adapter
 * rebinds with EXPAND_COLLAPSE_PAYLOAD, the payload convert animates only the arrows; onClick
 * passes that payload when it collapses or expands a node. A node with no children never expands,
 * and its click goes to listener instead. Callers set isRandom before binding to choose which
 * summary text is shown.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.ExamReviewListAdapter
import com.wind.me.xskinloader.SkinManager

import java.text.DecimalFormat

class ExamReviewListAdapterProvider : BaseNodeProvider() {

    private var tabKey = ""
    private var tabType = ""
    /**
     * When true, the summary leads with the total question count; when false, it leads with the
     * score.
     */
    private var isRandom = false

    fun setTabKey(key: String) {
        tabKey = key
    }

    fun setTabType(type: String) {
        tabType = type
    }

    fun setIsRandom(isRandom: Boolean) {
        this.isRandom = isRandom
    }

    /**
     * Receives clicks on rows whose childNode is null or empty, together with the adapter
     * position; if it is null, such clicks do nothing.
     */
    var listener: OnUnlockItemClickListener? = null

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_group_matter_score

    /**
     * Keeps exactly one decimal digit, so 66.666… is formatted as "66.7".
     */
    private val df = DecimalFormat("0.0")

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item.let {
            (item as? RandomReviewBean)?.let { bean ->
                helper.setText(R.id.tv_title, bean.title)
                // Both summary variants end with the same right, wrong and undone counts; only the
                // leading part differs.
                if (isRandom) {
                    helper.setText(R.id.tv_score, "共" + bean.number + "题，对" + bean.right_num + "，错" + bean.wrong_num + "，未做" + bean.un_do_num)
                } else {
                    helper.setText(R.id.tv_score, " 得分" + bean.score + "，对" + bean.right_num + "，错" + bean.wrong_num + "，未做" + bean.un_do_num)
                }
                // The percentage is right_num * 100 / number in double arithmetic, left at 0.0
                // when number is 0 so an empty group shows "0.0" rather than NaN; for example, 2
                // right of 3 gives 66.67 and is displayed as " 66.7 %".
                var progressNum =0.0
                if(bean.number != 0) {
                    progressNum = bean.right_num.toDouble() * 100 / bean.number
                }

                helper.setText(R.id.tv_percent, " " + df.format(progressNum) + " %")

                // The arrow and the right-rate label appear only when the node has at least one
                // child; otherwise the arrow is INVISIBLE, so it keeps its space, and the label is
                // GONE.
                val childNode = bean.childNode
                if (childNode != null) {
                    if (childNode.size > 0) {
                        helper.getView<ImageView>(R.id.iv_open_type).visibility = View.VISIBLE
                        helper.getView<TextView>(R.id.tv_right_rate).visibility = View.VISIBLE
                    } else {
                        helper.getView<ImageView>(R.id.iv_open_type).visibility = View.INVISIBLE
                        helper.getView<TextView>(R.id.tv_right_rate).visibility = View.GONE
                    }
                } else {
                    helper.getView<ImageView>(R.id.iv_open_type).visibility = View.INVISIBLE
                    helper.getView<TextView>(R.id.tv_right_rate).visibility = View.GONE
                }
                val progressBar = helper.getView<ProgressBar>(R.id.progress_bar_h)
                // The bar's scale is the question count, primary progress counts answered
                // questions and secondary progress counts right ones; with number 10, right 4 and
                // wrong 3, progress is 7 and secondary is 4, leaving 3 undone unfilled.
                progressBar.max = bean.number
                progressBar.progress = bean.wrong_num + bean.right_num
                progressBar.secondaryProgress = bean.right_num
                applyNightMode(progressBar)
            }
            // Top-level rows (level 0) get a 16sp title on white, deeper rows a 14sp title on the
            // other skin colour; an item that is not a RandomReviewBean yields null here and takes
            // the else branch.
            if ((item as? RandomReviewBean)?.level == 0) {
                helper.getView<TextView>(R.id.tv_title).setTextSize(16f)
                SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
            } else {
                helper.getView<TextView>(R.id.tv_title).setTextSize(14f)
                SkinManager.get().setViewBackground(helper.itemView, R.color.F6F6F6_000)
            }
        }
        // A full bind always sets the arrows without animation, so recycled views show the current
        // expanded state immediately.
        setArrowSpin(helper, item, false)
    }

    /**
     * Any other payload leaves the row as it was; only the expand/collapse payload triggers an
     * animated arrow update.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == ExamReviewListAdapter.EXPAND_COLLAPSE_PAYLOAD) {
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
        // The two arrow images cross-fade: when expanded, iv_open_type is turned 180° and hidden
        // while iv_open_type1 sits at 0° fully visible, and collapsing reverses this, either at
        // once or over 200 ms with deceleration.
        val entity = data as RandomReviewBean

        val ivArrow = helper.getView<ImageView>(R.id.iv_open_type)
        val ivArrow1 = helper.getView<ImageView>(R.id.iv_open_type1)
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(ivArrow).setDuration(200).setInterpolator(DecelerateInterpolator()).rotation(180f).alpha(0.0f).start()
                ViewCompat.animate(ivArrow1).setDuration(200).setInterpolator(DecelerateInterpolator()).rotation(0f).alpha(1.0f).start()
            } else {
                ivArrow.rotation = 180f
                ivArrow.alpha = 0.0f
                ivArrow1.rotation = 0f
                ivArrow1.alpha = 1.0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(ivArrow).setDuration(200).setInterpolator(DecelerateInterpolator()).rotation(0f).alpha(1.0f).start()
                ViewCompat.animate(ivArrow1).setDuration(200).setInterpolator(DecelerateInterpolator()).rotation(180f).alpha(0.0f).start()
            } else {
                ivArrow.rotation = 0f
                ivArrow.alpha = 1.0f
                ivArrow1.rotation = 180f
                ivArrow1.alpha = 0.0f
            }
        }
    }

    /**
     * Leaf rows report to listener and stop; rows with children toggle their expansion instead.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val entity = data as RandomReviewBean
        val childNode = entity.childNode
        if (childNode == null || childNode.size == 0) {
            listener?.onItemClick(position, entity)
            return
        }
        if (entity.isExpanded) {
            adapter?.collapse(position, true, true, ExamReviewListAdapter.EXPAND_COLLAPSE_PAYLOAD)
        } else {
            // Expands this node and collapses the others, passing the payload so each affected row
            // rebinds through the payload convert and animates its arrows.
            adapter?.expandAndCollapseOther(position, false, false, true, true, ExamReviewListAdapter.EXPAND_COLLAPSE_PAYLOAD)
        }
    }


}
