// Stand-in for XUpdate's update check (not served by the registry): asks the app's IUpdateHttpService for the version answer, parses it, prompts, downloads and opens the APK installer.
package com.xuexiang.xupdate

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.entity.UpdateError
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import com.xuexiang.xupdate.proxy.IUpdateParser
import com.xuexiang.xupdate.utils.FileUtils
import java.io.File

class UpdateManager private constructor(
    private val context: Context,
    private val url: String,
    private val parser: IUpdateParser?
) {
    private val main = Handler(Looper.getMainLooper())

    private fun check() {
        val service = XUpdate.get().httpService ?: return fail(UpdateError.CHECK_NO_HTTP_SERVICE, "no IUpdateHttpService")
        val callback = object : IUpdateHttpService.Callback {
            override fun onSuccess(result: String) {
                main.post { handle(service, result) }
            }

            override fun onError(error: Throwable) {
                main.post { fail(UpdateError.CHECK_NET_REQUEST, error.message) }
            }
        }
        if (XUpdate.get().useGet) service.asyncGet(url, mutableMapOf(), callback) else service.asyncPost(url, mutableMapOf(), callback)
    }

    private fun handle(service: IUpdateHttpService, json: String) {
        val entity = try {
            // A builder without updateParser leaves parser null here, so every answer ends as
            // CHECK_NO_NEW_VERSION; XUpdate itself falls back to its default parser when none is
            // set.
            parser?.parseJson(json)
        } catch (e: Exception) {
            return fail(UpdateError.CHECK_PARSE, e.message)
        }
        if (entity == null || !entity.isHasUpdate) return fail(UpdateError.CHECK_NO_NEW_VERSION, "no new version")
        val dialog = AlertDialog.Builder(context)
            .setTitle("发现新版本 ${entity.versionName}")
            .setMessage(entity.updateContent)
            .setCancelable(!entity.isForce)
            .setPositiveButton("立即升级") { _, _ -> download(service, entity) }
            .setOnDismissListener { XUpdate.get().failureListener?.onDismiss() }
        if (!entity.isForce) dialog.setNegativeButton("取消", null)
        dialog.show()
    }

    private fun download(service: IUpdateHttpService, entity: UpdateEntity) {
        val dir = File(context.externalCacheDir ?: context.cacheDir, "xupdate").apply { mkdirs() }
        val name = entity.downloadUrl.substringAfterLast('/').substringBefore('?').ifEmpty { "update.apk" }
        @Suppress("DEPRECATION")
        val progress = ProgressDialog(context).apply {
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            max = 100
            setCancelable(false)
            show()
        }
        service.download(entity.downloadUrl, dir.path, name, object : IUpdateHttpService.DownloadCallback {
            override fun onStart() {}

            override fun onProgress(progressValue: Float, total: Long) {
                main.post { progress.progress = (progressValue * 100).toInt() }
            }

            override fun onSuccess(file: File) {
                main.post {
                    progress.dismiss()
                    context.startActivity(Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileUtils.getUriForFile(file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
                }
            }

            override fun onError(throwable: Throwable) {
                main.post {
                    progress.dismiss()
                    fail(UpdateError.DOWNLOAD_FAILED, throwable.message)
                }
            }
        })
    }

    private fun fail(code: Int, detail: String?) {
        XUpdate.get().failureListener?.onFailure(UpdateError(code, detail))
    }

    class Builder internal constructor(private val context: Context) {
        private var url = ""
        private var parser: IUpdateParser? = null

        fun updateUrl(url: String) = apply { this.url = url }
        fun updateParser(parser: IUpdateParser) = apply { this.parser = parser }

        // Looks of the prompt and background download: this stand-in's plain prompt has neither.
        fun supportBackgroundUpdate(support: Boolean) = this
        fun promptThemeColor(color: Int) = this
        fun promptTopResId(resId: Int) = this
        fun promptBottomResId(resId: Int) = this

        fun update() = UpdateManager(context, url, parser).check()
    }
}
