package com.lorlezo.lib_model.util

import com.lorlezo.lib_model.base.BaseApplication

/** Where the app keeps its files. */
object AppTypeUtil {
    fun getAppRootDir(): String = (BaseApplication.context().getExternalFilesDir(null) ?: BaseApplication.context().filesDir).absolutePath
    fun getVideoDownLoadPath(): String = getAppRootDir() + "/video"
    fun getImageDownloadPath(): String = getAppRootDir() + "/image"
    fun getImageCutOutPath(): String = getAppRootDir() + "/image_cut/"
    fun getOldVideoDir(): String = getAppRootDir() + "/old_video"
    fun getOldAudioDir(): String = getAppRootDir() + "/old_audio"

    @get:JvmName("videoDownLoadPath")
    val videoDownLoadPath: String
        get() = getVideoDownLoadPath()
}
