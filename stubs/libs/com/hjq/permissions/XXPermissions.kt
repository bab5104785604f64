// Stand-in for XXPermissions (not served by the registry): answers from the app's real permission state, asking the user through the activity's result registry when it can.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class XXPermissions private constructor(private val context: Context) {
    private val permissions = mutableListOf<String>()

    fun permission(vararg names: String) = apply { permissions.addAll(names) }

    /**
     * XXPermissions checks the requested names against the app's manifest, but this stub does not,
     * so a permission the manifest does not declare is simply refused by the system and comes back
     * through onDenied.
     */
    fun request(callback: OnPermissionCallback) {
        val activity = context as? ComponentActivity
        if (activity == null || permissions.all { granted(it) }) return answer(callback)
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "XXPermissions#" + System.nanoTime(), ActivityResultContracts.RequestMultiplePermissions()
        ) {
            launcher?.unregister()
            answer(callback)
        }
        launcher.launch(permissions.toTypedArray())
    }

    private fun granted(name: String) = ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED

    private fun answer(callback: OnPermissionCallback) {
        val (granted, denied) = permissions.partition { granted(it) }
        if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
        if (denied.isNotEmpty()) {
            val never = (context as? Activity)?.let { a -> denied.none { ActivityCompat.shouldShowRequestPermissionRationale(a, it) } } ?: false
            callback.onDenied(denied, never)
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = XXPermissions(context)
    }
}
