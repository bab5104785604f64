/*
 * Mutable holder that pairs a media id with a Long progress value, a flag marking whether that
 * progress was changed, and an integer state that starts at 4.
 */
package com.lorlezo.lib_model.bean.course

class VodSpeedAndStateBean {
    private var progress: Long = 0
    private var isChangeProgress = false
    var state = 4
    var mediaId = ""

    fun getProgress(): Long {
        return progress
    }

    fun setProgress(progress: Long) {
        this.progress = progress
    }

    fun isChangeProgress(): Boolean {
        return isChangeProgress
    }

    fun setChangeProgress(changeProgress: Boolean) {
        isChangeProgress = changeProgress
    }
}
