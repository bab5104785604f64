/*
 * Builds a timestamped JPEG path in the app's image download folder, creates the file, writes the
 * bitmap and asks the system to scan it, toasting the outcome. One shared instance is handed out
 * by getInstance.
 */
package com.lorlezo.module_course.fragment

import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.util.AppTypeUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Saves a video screenshot into the app's image folder and has the gallery scan it.
 */
class ImageHelp private constructor() {

    fun saveImgIntoGallery(context: Context, bitmap: Bitmap) {
        // Names have one-second resolution, so two saves within the same second target the same
        // path.
        val path = AppTypeUtil.getImageDownloadPath() + File.separator + "Screenshot_" + SimpleDateFormat("yyyyMMddHHmmss").format(Date()) + ".jpg"
        // The file must exist before the write. The scan and success toast follow only when both
        // steps succeed, and either failure gives the failure toast.
        if (FileUtils.createOrExistsFile(path) && ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
            FileUtils.notifySystemToScan(path)
            ToastUtils.showShort("保存成功！")
        } else {
            ToastUtils.showShort("保存失败！")
        }
    }

    companion object {
        /**
         * Built on the first getInstance call; Kotlin's default lazy mode synchronizes that
         * creation.
         */
        private val single by lazy { ImageHelp() }

        fun getInstance(): ImageHelp = single
    }
}
