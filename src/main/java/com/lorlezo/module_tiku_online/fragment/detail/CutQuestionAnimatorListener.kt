/*
 * Ends the question-switch animation on its last update frame. It hides the animation container
 * and cancels the Lottie view. After 50 ms it posts the current position to showNextChapter and
 * true to next on the fragment's view model. The delayed job is handed to the fragment's
 * addDispose.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import android.animation.ValueAnimator
import android.view.View
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.module_tiku_online.R

//切题动画
class CutQuestionAnimatorListener(private val fragment: TiKuDetailFragment) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (animation.animatedFraction >= 1.0f) {
            fragment.view!!
                .findViewById<RelativeLayout>(R.id.rl_anim_cut_q).visibility =
                View.GONE
            fragment.view!!
                .findViewById<LottieAnimationView>(R.id.anim_cut_q)
                .cancelAnimation()
            fragment.addDispose(waitMillsUI(50L) {
                uiThread {
                    // Falls back to position 0 when currentPosition has no value yet.
                    fragment.viewModel?.showNextChapter?.postValue(
                        (fragment.viewModel?.currentPosition?.value ?: 0)
                    )
                    fragment.viewModel?.next?.postValue(true)
                }
            })
        }
    }
}
