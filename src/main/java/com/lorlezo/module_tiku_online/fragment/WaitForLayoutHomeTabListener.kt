/*
 * After the watched view's next layout, posts the fragment's changeTabToEndLayout onto its tab
 * strip, so it runs after the strip's queued work.
 */
package com.lorlezo.module_tiku_online.fragment

import android.view.View
import android.view.ViewTreeObserver
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R

class WaitForLayoutHomeTabListener(private val view: View, private val inlinedView: View, private val fragment: TiKuHomeItemOnlineFragment): ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistered first so this runs once rather than on every later layout pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread {
            fragment.view!!.findViewById<SlidingTabLayout2?>(R.id.tab_tiku_item)?.post {
                fragment.changeTabToEndLayout()
            }
        }
    }

}
