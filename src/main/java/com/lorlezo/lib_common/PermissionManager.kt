/*
 * Requests storage or camera permissions through RxPermissions and routes the result to callbacks.
 * Each request helper creates a PermissionDesWindow and shows it only if the permission is not yet
 * held. It then passes the Boolean result to the popup-aware subscribe overload, which dismisses
 * the popup or hands it to fail. The other overloads handle a result without a popup.
 */
package com.lorlezo.lib_common

import android.Manifest
import android.app.Activity
import android.os.Build
import android.widget.Toast
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 功能：动态申请权限
 */
object PermissionManager {
    /**
     * A denial gets the same handling whether or not "never ask again" was chosen: a short toast,
     * then the app's system settings page. Success runs only when the permission is granted.
     */
    fun subscribe(activity: Activity,permission: Permission,success:() -> Unit){
        if (permission.granted) {
            // 用户已经同意该权限
            success()
        } else if (permission.shouldShowRequestPermissionRationale) {
            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
            Toast.makeText(activity,"您没有授权该权限，请在设置中打开授权",Toast.LENGTH_SHORT).show()
            SystemActivityManager.startAppSettings(activity)
        } else {
            // 用户拒绝了该权限，并且选中『不再询问』
            Toast.makeText(activity,"您没有授权该权限，请在设置中打开授权",Toast.LENGTH_SHORT).show()
            SystemActivityManager.startAppSettings(activity)
        }

    }
    fun subscribe(activity: Activity,permission: Boolean,success:() -> Unit){
        if(permission){
            //用户已经同意该权限
            success()
        }else{
            // 用户拒绝了该权限
            Toast.makeText(activity,"您没有授权该权限，请在设置中打开授权",Toast.LENGTH_SHORT).show()
            SystemActivityManager.startAppSettings(activity)
        }

    }


    fun subscribe(permission: Boolean,success:() -> Unit,fail:  () -> Unit){
        if(permission){
            //用户已经同意该权限
            success()
        }else{
            // 用户拒绝了该权限
            fail()
        }

    }

    /**
     * On grant, the popup is dismissed before success runs. On denial it stays open and is passed
     * to fail, so the fail callback must dismiss it.
     */
    fun subscribe(permission: Boolean, pop:PermissionDesWindow,success:() -> Unit,fail: (PermissionDesWindow) -> Unit){
        if(permission){
            //用户已经同意该权限
            pop.dismiss()
            success()
        }else{
            fail(pop)
        }

    }



    fun storage(activity: Activity, success:() -> Unit, fail: (PermissionDesWindow) -> Unit){
        // Above Android 10 (API 29), this calls success at once without requesting anything. Only
        // on API 29 and below are read and write storage requested.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            success()
        }else{
            val pop = PermissionDesWindow(activity)
            val rxPermissions = RxPermissions(activity)
            // The explanation appears only when neither storage permission is held. If either one
            // is already granted, the system dialog comes up without it.
            if(!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                pop.showPopupWindow()
            }
            // For several permissions, RxPermissions emits a single Boolean that is true only if
            // all of them were granted. That Boolean selects the popup-aware overload.
            rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe { permission -> PermissionManager.subscribe(permission, pop,{success()},{fail(pop)}) }
        }

    }

    fun storagePhoto(activity: Activity, success:() -> Unit, fail:  (PermissionDesWindow) -> Unit){
        val pop = PermissionDesWindow(activity)
        val rxPermissions = RxPermissions(activity)
        if(!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            pop.showPopupWindow()
        }
        rxPermissions.request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe { permission -> PermissionManager.subscribe(permission, pop,{success()},{fail(pop)}) }
    }
    /**
     * Same flow as the storage helpers, but for CAMERA. The popup text is switched to camera
     * wording before the popup is shown.
     */
    fun camera(activity: Activity,success:() -> Unit, fail:  (PermissionDesWindow) -> Unit){
        val pop = PermissionDesWindow(activity)
        val rxPermissions = RxPermissions(activity)
        if(!rxPermissions.isGranted(Manifest.permission.CAMERA)){
            pop.changeCamera()
            pop.showPopupWindow()
        }
        rxPermissions.request(
            Manifest.permission.CAMERA
        ).subscribe { permission -> PermissionManager.subscribe(permission, pop,{success()},{fail(pop)}) }
    }
}
