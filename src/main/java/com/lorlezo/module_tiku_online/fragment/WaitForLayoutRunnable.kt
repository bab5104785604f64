/*
 * Does the same rl_wrong slide as WaitForLayoutListener, as a Runnable that can be posted instead
 * of waiting for a layout callback.
 */
package com.lorlezo.module_tiku_online.fragment

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.widget.BookAttachButton
import com.lorlezo.module_tiku_online.R
import de.hdodenhof.circleimageview.CircleImageView

class WaitForLayoutRunnable(private val inlinedView: View,private val fragment: AnswerCardFragment) : Runnable{
    override fun run() {
        uiThread {
            // If the avatar is not yet measured, its width reads 0 and the slide travels the full
            // screen width.
            val stayOnOrientation = ScreenUtils.getAppScreenWidth() - fragment.view!!.findViewById<CircleImageView>(R.id.civ_qkt_avatar).measuredWidth
            // Each run replaces fragment.xAnim with a new animator.
            fragment.xAnim = ObjectAnimator.ofFloat(fragment.view!!.findViewById<BookAttachButton>(R.id.rl_wrong), "translationX", 0f, stayOnOrientation.toFloat())
            fragment.xAnim?.interpolator = LinearInterpolator()
            fragment.xAnim?.duration = 8000
            fragment.xAnim?.start()
        }
    }
}
