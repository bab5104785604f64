/*
 * Binds chapter rows by level, keeps their expand arrows in step with the expanded state, and
 * handles row clicks. The full convert styles the row and sets the arrows without animation. The
 * payload convert only animates the arrows, and it runs when onClick's expand or collapse call
 * passes EXPAND_COLLAPSE_PAYLOAD. onClick toggles rows that have children and records
 * expendPosition for CommentExpandAdapter.setList. It hands rows without children to the listener.
 * Two stacked arrow images crossfade: one is shown upright while the other is rotated 180 and
 * transparent.
 */
package com.lorlezo.lib_comment.adapter

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class CommentExpandProvider : BaseNodeProvider() {
    /**
     * onClick passes the clicked view's id and 500 here, and a true result drops that click.
     */
    val shakeUtils = AntiShake()
    /**
     * Adapter position of the row last expanded by a click, or -1 when none;
     * CommentExpandAdapter.setList reads it to reopen that row.
     */
    var expendPosition: Int = -1
    var listener: OnUnlockItemClickListener? = null
    /**
     * Must equal the 1 that CommentExpandAdapter.getItemType returns for OnLineChapterBean.
     */
    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_child_matter


    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val bean = item as OnLineChapterBean
        // Both arrows are unhidden first, because a reused holder may still carry them hidden from
        // a row without children.
        helper.setGone(R.id.iv_open_type, false)
        helper.setGone(R.id.iv_open_type1, false)
        // Level 0 gets a white background, 40dp minimum height, a 15sp title and a 50x5dp bar;
        // every other level gets 44dp, 14sp and 35x3dp. Backgrounds go through SkinManager so that
        // a skin change recolours them.
        if (bean.level == 0) {
            /**
             * 这里涉及换肤
             */
            SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
            SkinManager.get().setViewBackground(helper.getView(R.id.line_view), R.color.color_f8f8f8)
            helper.getView<LinearLayout>(R.id.item_layout).minimumHeight = SizeUtils.dp2px(40f)
            helper.getView<TextView>(R.id.tv_title).textSize = 15f
            // New LayoutParams replace the inflated ones, so margins or weight set in the layout
            // file are dropped for this bar.
            helper.getView<ProgressBar>(R.id.progress_bar_h).layoutParams =
                    LinearLayout.LayoutParams(SizeUtils.dp2px(50f), SizeUtils.dp2px(5f))
        } else {
            /**
             * 这里涉及换肤
             */
            SkinManager.get().setViewBackground(helper.itemView, R.color.F6F6F6_000)
            SkinManager.get().setViewBackground(helper.getView(R.id.line_view), R.color.color_e6_2c)
            helper.getView<LinearLayout>(R.id.item_layout).minimumHeight = SizeUtils.dp2px(44f)
            helper.getView<TextView>(R.id.tv_title).textSize = 14f
            helper.getView<ProgressBar>(R.id.progress_bar_h).layoutParams =
                    LinearLayout.LayoutParams(SizeUtils.dp2px(35f), SizeUtils.dp2px(3f))
        }
        //如果children为空，不显示小箭头
        if (bean.childNode.isNullOrEmpty()) {
            // Level 0 hides the arrows with gone, so their space collapses; other levels use
            // INVISIBLE, which keeps the space they take.
            if (bean.level == 0) {
                helper.getView<View>(R.id.iv_open_type).gone()
                helper.getView<View>(R.id.iv_open_type1).gone()
            } else {
                helper.getView<ImageView>(R.id.iv_open_type).visibility = View.INVISIBLE
                helper.getView<ImageView>(R.id.iv_open_type1).visibility = View.INVISIBLE
            }
        }
        helper.getView<TextView>(R.id.tv_title).text = bean.title
        helper.getView<LinearLayout>(R.id.ll_right_lock_img).background = null
        if (bean.level == 0) {
            helper.setGone(R.id.progress_bar_h, true)
            // The count is shown with a fixed suffix; for example, a countInt of 12 shows "12条 >".
            helper.setText(R.id.tv_num, bean.countInt.toString() + "条 >")
        } else {
            helper.setGone(R.id.progress_bar_h, true)
            helper.setText(R.id.tv_num, bean.countInt.toString() + "条 >")
        }
        // The lock image is hidden on every row, whatever its level.
        helper.setGone(R.id.item_right_lock_img, true)
        // The arrows are placed without animation so that a freshly bound row already matches
        // isExpanded.
        setArrowSpin(helper, item, false)
    }

    /*
    * 这个是点开的动画效果的处理
    * */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        // Only EXPAND_COLLAPSE_PAYLOAD has an effect, and only the arrows change; the title and
        // count are not rebound here. By this point isExpanded already holds the new state, so the
        // arrows animate toward it.
        for (payload in payloads) {
            if (payload is Int && payload == CommentExpandAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                // 增量刷新，使用动画变化箭头
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * 动画view
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode?, isAnimate: Boolean) {
        val bean = data as OnLineChapterBean
        val arrowImageLeft = helper.getView<ImageView>(R.id.iv_open_type)
        val arrowImageRight = helper.getView<ImageView>(R.id.iv_open_type1)
        // Expanded: over 200ms with deceleration, the left arrow turns to 180 and fades out, and
        // the right arrow turns back to 0 and fades in. Collapsed reverses both.
        if (bean.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(arrowImageLeft)
                        .setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(180f)
                        .alpha(0f)
                        .start()
                ViewCompat.animate(arrowImageRight)
                        .setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(0f)
                        .alpha(1.0f)
                        .start()
            } else {
                // Without animation, the end values are set directly and match what the animated
                // path finishes at.
                arrowImageLeft.rotation = 180f
                arrowImageLeft.alpha = 0f
                arrowImageRight.rotation = 0f
                arrowImageRight.alpha = 1.0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(arrowImageLeft)
                        .setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(0f)
                        .alpha(1.0f)
                        .start()
                ViewCompat.animate(arrowImageRight)
                        .setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(180f)
                        .alpha(0f)
                        .start()
            } else {
                arrowImageLeft.rotation = 0f
                arrowImageLeft.alpha = 1.0f
                arrowImageRight.rotation = 180f
                arrowImageRight.alpha = 0f
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // A second click on the same view id inside 500ms returns here without any effect.
        if (shakeUtils.check(view.id, 500)) {
            return
        }
        val bean = data as OnLineChapterBean
        //展开的总节点
        if (bean.childNode != null && bean.childNode!!.size != 0) {
            if (bean.isExpanded) { //展开
                expendPosition = -1
                // The payload makes the collapsed row go through the payload convert, which
                // animates its arrow back.
                adapter?.collapse(
                    position, true, true, CommentExpandAdapter.EXPAND_COLLAPSE_PAYLOAD
                )
            } else {//收回
                //保存记录点开的位置，下次setList时自动打开
                expendPosition = position
                // Other expanded rows are collapsed too, and the same payload animates the arrows
                // of the affected rows.
                adapter?.expandAndCollapseOther(
                    position, false, false, true, true,
                    CommentExpandAdapter.EXPAND_COLLAPSE_PAYLOAD
                )
                // Rows above may have collapsed, so read the row's position again.
                expendPosition = adapter?.data?.indexOfFirst { it === bean } ?: position
            }
        } else {//点击进页面
            // A row without children is passed to the listener when countInt is above 0, or when
            // tab_type is "3" even with a zero count. Otherwise a short toast is shown.
            if(bean.countInt > 0){
                listener?.onItemClick(position, bean)
            }else{
                if(bean.tab_type == "3"){
                    listener?.onItemClick(position, bean)
                }else{
                    ToastUtils.showShort("暂无评论")
                }
            }
        }

    }
}
