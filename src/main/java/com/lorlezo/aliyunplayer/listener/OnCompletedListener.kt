package com.lorlezo.aliyunplayer.listener

/**
 * Told when the ad video before the video itself has finished.
 */
interface OnCompletedListener {
    fun onCompleted()
}
