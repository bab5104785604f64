/*
 * Sizes the question progress bar once a layout pass has finished, as a global layout listener
 * registered on withView. It unregisters itself first and then runs the resize through uiThread,
 * reading the list size and current position from the fragment's view model.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.module_tiku_online.R

/**
 * 进度条布局监听器。
 * 在布局完成后根据当前题目位置动态调整进度条宽度：
 * 宽度 = 屏幕宽度 / max(总题数 - 1, 1) * (当前位置 + 1)。
 * 通过 uiThread 执行。
 */
class ProgressLayoutListener(
    private val withView: View,
    private val inlinedView: View,
    private val fragment: QuestionTestCenterFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing the listener first makes this a one-shot callback. Otherwise every later layout
        // pass, including the one caused by setting layoutParams below, would fire it again.
        withView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread {
            fragment.viewModel?.let { viewModel ->
                val line = fragment.requireView()
                    .findViewById<TextView>(R.id.tv_q_progress)
                val layoutParams = line.layoutParams as RelativeLayout.LayoutParams
                ScreenUtils.getAppScreenWidth()
                // The division happens before the multiply. For example, width 1080 with 5
                // questions gives 1080 / 4 = 270, and position 2 gives 270 * 3 = 810. A list of 0
                // or 1 items still divides by 1.
                layoutParams.width =
                    ScreenUtils.getAppScreenWidth() / (viewModel.list.size - 1).coerceAtLeast(1) *
                            ((viewModel.currentPosition.value ?: 0) + 1)
                line.layoutParams = layoutParams
            }
        }
    }
}
