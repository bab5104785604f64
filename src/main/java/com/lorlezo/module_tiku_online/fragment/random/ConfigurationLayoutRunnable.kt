/*
 * Runs the same expand-row check as the global-layout listener, packaged as a Runnable so it can
 * be posted without waiting for a layout pass, and with nothing to unregister.
 */
package com.lorlezo.module_tiku_online.fragment.random

import android.view.View
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.RandFlowLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_tiku_online.R

class ConfigurationLayoutRunnable(
    private val view: View,
    private val fragment: RandomFragment
) : Runnable {
    override fun run() {
        uiThread {
            // Both conditions must hold: a count of 2 hides the row, and a count of 3 also hides
            // it if the flow layout itself is not VISIBLE.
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
