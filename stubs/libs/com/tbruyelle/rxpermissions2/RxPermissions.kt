// Stand-in for RxPermissions (not served by the registry): answers from the app's real permission state, asking the user through the activity's result registry when it can.
package com.tbruyelle.rxpermissions2

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import io.reactivex.Observable

class RxPermissions(private val activity: Activity) {

    fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** One Boolean: true when every permission is granted. */
    fun request(vararg permissions: String): Observable<Boolean> {
        val allGranted = { permissions.all { isGranted(it) } }
        if (allGranted() || activity !is ComponentActivity) return Observable.fromCallable(allGranted)
        return Observable.create { emitter ->
            var launcher: ActivityResultLauncher<Array<String>>? = null
            launcher = activity.activityResultRegistry.register(
                "RxPermissions#" + System.nanoTime(), ActivityResultContracts.RequestMultiplePermissions()
            ) {
                launcher?.unregister()
                emitter.onNext(allGranted())
                emitter.onComplete()
            }
            launcher.launch(arrayOf(*permissions))
        }
    }
}
