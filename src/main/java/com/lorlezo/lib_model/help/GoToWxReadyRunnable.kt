package com.lorlezo.lib_model.help

import android.graphics.Bitmap

/**
 * Keeps the loaded goods picture for the picture share.
 */
class GoToWxReadyRunnable(private val helper: UnlockHelper, private val resource: Bitmap) : Runnable {
    override fun run() {
        helper.shopBitmap = resource
    }
}
