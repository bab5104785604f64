/*
 * Runnable form of the subject-row reset, for posting rather than waiting for a global layout
 * callback; it applies the same threshold of 3 and the same initial tag, label and icon rotation.
 */
package com.lorlezo.module_tiku_online.fragment.random

import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.RandFlowLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_tiku_online.R

class SubjectLayoutRunnable(
    private val view: View,
    private val fragment: RandomFragment
) : Runnable {
    override fun run() {
        uiThread {
            // For example, a count of 2 hides the row, while 3 or more shows it reset, whether or
            // not rand_flow_subject is visible.
            if (fragment.requireView().findViewById<RandFlowLayout>(R.id.rand_flow_subject)
                    .getMaxCount() >= 3
            ) {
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
