package com.lorlezo.aliyunplayer.util

import android.content.Context
import android.view.OrientationEventListener

/**
 * Reports turns of the device between portrait and the two landscapes while watching.
 */
class OrientationWatchDog(context: Context?) {

    interface OnOrientationListener {
        fun changedToLandForwardScape(fromPort: Boolean)
        fun changedToLandReverseScape(fromPort: Boolean)
        fun changedToPortrait(fromLand: Boolean) {}
    }

    private enum class Orientation { Port, Land_Forward, Land_Reverse }

    private var listener: OnOrientationListener? = null
    private var lastOrientation = Orientation.Port

    private val eventListener: OrientationEventListener = object : OrientationEventListener(checkNotNull(context).applicationContext) {
        override fun onOrientationChanged(degrees: Int) {
            if (degrees == ORIENTATION_UNKNOWN) return
            val now = when (degrees) {
                in 0..30, in 330..360 -> Orientation.Port
                in 240..300 -> Orientation.Land_Forward
                in 60..120 -> Orientation.Land_Reverse
                else -> return
            }
            if (now == lastOrientation) return
            val from = lastOrientation
            lastOrientation = now
            when (now) {
                Orientation.Port -> listener?.changedToPortrait(from != Orientation.Port)
                Orientation.Land_Forward -> listener?.changedToLandForwardScape(from == Orientation.Port)
                Orientation.Land_Reverse -> listener?.changedToLandReverseScape(from == Orientation.Port)
            }
        }
    }

    fun setOnOrientationListener(listener: OnOrientationListener?) {
        this.listener = listener
    }

    fun startWatch() {
        eventListener.enable()
    }

    fun stopWatch() {
        eventListener.disable()
    }

    fun destroy() {
        stopWatch()
        listener = null
    }
}
