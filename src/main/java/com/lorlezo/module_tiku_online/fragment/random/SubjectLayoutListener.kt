/*
 * One-shot layout listener that resets the subject expand row after layout. When the subject flow
 * layout's getMaxCount() is at least 3, the row is shown in its initial state; otherwise it is
 * hidden. Unlike the configuration variant, it does not check the flow layout's own visibility.
 */
package com.lorlezo.module_tiku_online.fragment.random

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.RandFlowLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_tiku_online.R

/**
 * @description 重置题库布局
 */
class SubjectLayoutListener(
    private val view: View,
    private val anchor: View,
    private val fragment: RandomFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed before acting, so the changes below do not retrigger it on the next layout pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread {
            if (fragment.requireView().findViewById<RandFlowLayout>(R.id.rand_flow_subject)
                    .getMaxCount() >= 3
            ) {
                // Tag 1, the label "展开更多" and zero icon rotation are set together, so the toggle
                // restarts from the same state whatever it showed before.
                fragment.requireView().findViewById<XUILinearLayout>(R.id.ll_subject_expend).tag = 1
                fragment.requireView().findViewById<TextView>(R.id.tv_subject_expend).text = "展开更多"
                fragment.requireView().findViewById<TextView>(R.id.tv_ic_subject_expend).rotation = 0f
                fragment.requireView().findViewById<XUILinearLayout>(R.id.ll_subject_expend)
                    .visible()
            } else {
                fragment.requireView().findViewById<XUILinearLayout>(R.id.ll_subject_expend)
                    .gone()
            }
        }
    }
}
