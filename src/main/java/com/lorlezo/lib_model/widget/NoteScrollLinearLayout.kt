/*
 * Lets a layout that wraps a nested-scrolling child be dragged downward and then either snap back
 * or report a dismiss. It follows the finger through dispatchTouchEvent, and it also takes in
 * downward scroll that the child could not use through onNestedScroll. isChildMove is set while a
 * nested scroll is in progress. While it is set, direct downward dragging is left to the child. On
 * release, the distance moved and the gesture time decide between animating back to zero and
 * calling the listener from setDismissLis.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.NestedScrollingParent
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.TimeUtils

/**
 * @describe 为包含NestScrollView或者RecycleView的layout添加下滑关闭的功能
 */
class NoteScrollLinearLayout : LinearLayout, NestedScrollingParent {

    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        ctx,
        attrs,
        defStyleAttr
    ) {
        // Only the child helper is switched on; the parent helper is never called anywhere in this
        // class.
        mNestedChild.isNestedScrollingEnabled = true
    }

    var downY = 0f
    var isFastScroll = false
    private var isChildMove = false
    protected var mNestedChild: NestedScrollingChildHelper = NestedScrollingChildHelper(this)
    protected var mNestedParent: NestedScrollingParentHelper = NestedScrollingParentHelper(this)

    private var dismissListener: (() -> Unit)? = null
    fun setDismissLis(lis: (() -> Unit)?) {
        this.dismissListener = lis
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        // A negative dyUnconsumed means the child is already at its top and cannot scroll further.
        // Subtracting it moves the layout down instead: -12 raises translationY by 12.
        if (dyUnconsumed < 0) {
            translationY -= dyUnconsumed
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {

    }

    override fun onStopNestedScroll(child: View) {
        isChildMove = false
    }

    /**
     * Accepts every nested scroll on any axis. The flag it sets stops dispatchTouchEvent from
     * translating on downward moves, so the same motion is not applied twice.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        isChildMove = true
        return true
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {

    }


    var downTime = 0L

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY
                downTime = TimeUtils.getNowMills()
            }
            MotionEvent.ACTION_MOVE -> {
                // downY is reset after each handled move, so every delta is the change since the
                // previous event. Returning true keeps these moves from reaching the children, so
                // an upward drag first brings the layout back to zero before the child can scroll.
                if (ev.rawY - downY < 0 && translationY > 0) {
                    translationY = maxOf(0f, translationY + (ev.rawY - downY));
                    downY = ev.rawY;
                    return true;
                }
                if (ev.rawY - downY > 0 && !isChildMove) {
                    translationY = translationY + (ev.rawY - downY);
                    downY = ev.rawY;
                    return true;
                }
                // Moves that are passed on still update downY, so a later translation does not
                // include distance the child already used.
                downY = ev.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val duration = TimeUtils.getNowMills() - downTime
                // The time is measured from ACTION_DOWN. Any gesture shorter than 300 ms counts as
                // fast, whatever its distance.
                this.isFastScroll = duration < 300
                // With measuredHeight 1000: a slow release at 400 animates back to 0, while a
                // release at 600, or a fast one at 400, calls the listener. Any release at 10 or
                // less always snaps back. The dismiss branch leaves translationY where it is.
                if (translationY > 0) {
                    // 不超过1/2高度，且不是快速移动，则返回初始状态
                    if ((translationY <= (measuredHeight / 2) && !isFastScroll) || translationY <= 10) {
                        ViewCompat.animate(this)
                            .setDuration(200)
                            .setInterpolator(DecelerateInterpolator())
                            .translationY(0f)
                            .start()
                    } else if (translationY > 10) {
                        // 抛出事件 关闭
                        dismissListener?.invoke()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
