/*
 * Does what WaitForLayoutHomeTabListener does without waiting for a layout: posts
 * changeTabToEndLayout onto the fragment's tab strip, and skips it when the strip is absent.
 */
package com.lorlezo.module_tiku_online.fragment

import android.view.View
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R

class WaitForLayoutHomeTabRunnable(private val inlinedView: View, private val fragment: TiKuHomeItemOnlineFragment): Runnable{

    override fun run() {
        uiThread {
            fragment.view!!.findViewById<SlidingTabLayout2?>(R.id.tab_tiku_item)?.post {
                fragment.changeTabToEndLayout()
            }
        }
    }

}
