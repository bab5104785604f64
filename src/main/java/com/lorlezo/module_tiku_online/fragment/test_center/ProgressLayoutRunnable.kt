/*
 * Performs the same progress-bar resize as ProgressLayoutListener, packaged as a Runnable instead
 * of a layout listener, with the same width formula and the same fallback of 0 for a null
 * position.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.module_tiku_online.R

/**
 * 进度条更新任务。
 * 在 UI 线程上调整进度条（tv_q_progress）的宽度。
 */
class ProgressLayoutRunnable(
    private val inlinedView: View,
    private val fragment: QuestionTestCenterFragment
) : Runnable {
    override fun run() {
        uiThread {
            fragment.viewModel?.let { viewModel ->
                val line = fragment.requireView()
                    .findViewById<TextView>(R.id.tv_q_progress)
                val layoutParams = line.layoutParams as RelativeLayout.LayoutParams
                ScreenUtils.getAppScreenWidth()
                // The divisor is clamped to at least 1, so an empty or single-item list avoids
                // division by zero. With 11 questions at position 9 on a 1000 px screen, the width
                // is 100 * 10 = 1000.
                layoutParams.width =
                    ScreenUtils.getAppScreenWidth() / (viewModel.list.size - 1).coerceAtLeast(1) *
                            ((viewModel.currentPosition.value ?: 0) + 1)
                line.layoutParams = layoutParams
            }
        }
    }
}
