/*
 * Glide target that waits for a bitmap to load for an UnlockHelper, then hands that bitmap and the
 * helper to GoToWxReadyRunnable on the UI thread. The failure and load-start callbacks only log
 * and then defer to the base class.
 */
package com.lorlezo.lib_model.help

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ViewUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class GoToWxTarget(private val helper: UnlockHelper):SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        LogUtils.d("huanghai",this,"UnlockHelper.onResourceReady","resource",false)
        // A recycled bitmap can no longer be drawn, so it is dropped and no runnable is scheduled.
        if (!resource.isRecycled){
            ViewUtils.runOnUiThread(GoToWxReadyRunnable(helper,resource))
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        LogUtils.d("huanghai",this,"UnlockHelper.onLoadFailed")
        super.onLoadFailed(errorDrawable)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        LogUtils.d("huanghai",this,"UnlockHelper.onLoadStarted")
        super.onLoadStarted(placeholder)
    }
}
