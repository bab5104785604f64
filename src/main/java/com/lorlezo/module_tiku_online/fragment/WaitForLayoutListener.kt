/*
 * After layout, slides the fragment's rl_wrong button along X with a linear 8000 ms animation. It
 * ends at the app screen width minus the avatar's measured width, and the animator is kept in
 * fragment.xAnim.
 */
package com.lorlezo.module_tiku_online.fragment

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.widget.BookAttachButton
import com.lorlezo.module_tiku_online.R
import de.hdodenhof.circleimageview.CircleImageView

class WaitForLayoutListener (private val view: View, private val inlinedView: View, private val fragment: AnswerCardFragment) : ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {
        // The listener removes itself first, so later layout passes do not restart the slide.
        this.view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread {
            // The avatar's measured width is only known after layout; e.g. with a width of 1080
            // and an avatar of 120, the slide ends at 960.
            val stayOnOrientation = ScreenUtils.getAppScreenWidth() - fragment.view!!.findViewById<CircleImageView>(R.id.civ_qkt_avatar).measuredWidth
            fragment.xAnim = ObjectAnimator.ofFloat(fragment.view!!.findViewById<BookAttachButton>(R.id.rl_wrong), "translationX", 0F, stayOnOrientation.toFloat())
            fragment.xAnim?.interpolator = LinearInterpolator()
            fragment.xAnim?.duration = 8000
            fragment.xAnim?.start()
        }
    }
}
