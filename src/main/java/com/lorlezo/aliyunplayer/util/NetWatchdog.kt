package com.lorlezo.aliyunplayer.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Watches the connection between startWatch and stopWatch and tells the listener when it moves
 * between Wi-Fi and mobile data or is lost.
 */
class NetWatchdog(context: Context) {

    interface NetChangeListener {
        fun onWifiTo4G()
        fun on4GToWifi()
        fun onNetDisconnected()
    }

    private val context: Context = context.applicationContext
    private var netChangeListener: NetChangeListener? = null
    private var lastType = currentType(this.context)
    private var watching = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val type = currentType(context)
            when {
                type == TYPE_NONE -> netChangeListener?.onNetDisconnected()
                lastType == TYPE_WIFI && type == TYPE_MOBILE -> netChangeListener?.onWifiTo4G()
                lastType == TYPE_MOBILE && type == TYPE_WIFI -> netChangeListener?.on4GToWifi()
            }
            lastType = type
        }
    }

    fun setNetChangeListener(listener: NetChangeListener?) {
        netChangeListener = listener
    }

    @Suppress("DEPRECATION")
    fun startWatch() {
        if (watching) return
        lastType = currentType(context)
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        watching = true
    }

    fun stopWatch() {
        if (!watching) return
        context.unregisterReceiver(receiver)
        watching = false
    }

    companion object {
        private const val TYPE_NONE = 0
        private const val TYPE_WIFI = 1
        private const val TYPE_MOBILE = 2

        private fun currentType(context: Context): Int {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return TYPE_NONE
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return TYPE_NONE
            return when {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> TYPE_WIFI
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> TYPE_MOBILE
                else -> TYPE_WIFI
            }
        }

        @JvmStatic
        fun hasNet(context: Context): Boolean = currentType(context) != TYPE_NONE

        @JvmStatic
        fun is4GConnected(context: Context): Boolean = currentType(context) == TYPE_MOBILE
    }
}
