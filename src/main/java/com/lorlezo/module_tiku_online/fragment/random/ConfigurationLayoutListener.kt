/*
 * One-shot layout listener that, after the view is laid out, shows the subject expand row only
 * when the subject flow layout is VISIBLE and its getMaxCount() reaches 3, and hides it otherwise.
 */
package com.lorlezo.module_tiku_online.fragment.random

import android.view.View
import android.view.ViewTreeObserver
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.RandFlowLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_tiku_online.R

/**
 * @description 重置布局
 */
class ConfigurationLayoutListener(
    private val view: View,
    private val anchor: View,
    private val fragment: RandomFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregisters first so the check runs once; the visibility change below causes another
        // layout pass that would otherwise call this again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread {
            if (fragment.requireView().findViewById<RandFlowLayout>(R.id.rand_flow_subject)
                    .getMaxCount() >= 3 && fragment.requireView().findViewById<RandFlowLayout>(
                    R.id.rand_flow_subject
                ).visibility == View.VISIBLE
            ) {
                fragment.requireView().findViewById<XUILinearLayout>(R.id.ll_subject_expend)
                    .visible()
            } else {
                fragment.requireView().findViewById<XUILinearLayout>(R.id.ll_subject_expend)
                    .gone()
            }
        }
    }
}
