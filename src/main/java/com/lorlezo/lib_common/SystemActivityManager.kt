package com.lorlezo.lib_common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 功能：跳转系统页面
 */
object SystemActivityManager {
    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    fun startAppSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }
}
