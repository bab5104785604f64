/*
 * Downloads a file from a full URL into an export folder under the app root, shows a wait dialog
 * with the download progress, and then hands the saved file to another application for sending.
 * The single method first checks the URL and points the shared XHttp base URL at its origin, so
 * that must happen before the request is built. It then starts a download whose callback drives
 * the dialog. On completion it renames a Word file, checks the file size and shares the file.
 */
package com.lorlezo.lib_model.help

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.WaitDialog
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.extensions.sendFileByOtherApplication
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.XHttpSDK
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack
import com.xuexiang.xhttp2.exception.ApiException
import okhttp3.HttpUrl

object ExportDownHelper {


    fun downLoadFile(context: AppCompatActivity, downUrl:String, zipName:String){
        val savePath = AppTypeUtil.getAppRootDir() + "/down_export/"
        // The folder is created without the trailing slash that savePath carries, and an existing
        // folder is left as it is.
        FileUtils.createOrExistsDir(AppTypeUtil.getAppRootDir() + "/down_export")
        // If the string fails the URL check, the method does nothing at all: no dialog, no toast
        // and no download.
        if (RegexUtils.isURL(downUrl)) {
            val httpUrl = HttpUrl.get(downUrl)
            // The base URL is set process-wide to scheme, host and port, and the request below
            // passes just the path segments relative to it.
            XHttpSDK.setBaseUrl(httpUrl.scheme() + "://" + httpUrl.host() + ":" + httpUrl.port())
            LogUtils.d("devlog", this, "ExportHelper.downLoadFile", "下载链接", downUrl)
            val dialog = WaitDialog.show(context, "正在生成")
            XHttp.downLoad(httpUrl.pathSegments().joinToString("/") { it } + (httpUrl.encodedQuery()?.let { "?$it" } ?: ""))
                    .params(WebConstants.getHttpParams(HashMap()))
                    .savePath(savePath)
                    .saveName(zipName)
                    .execute(object : DownloadProgressCallBack<Any>() {
                        override fun update(downLoadSize: Long, totalSize: Long, done: Boolean) {
                            // A total of zero or less means the length is unknown, so no
                            // percentage is shown; 512 of 2048 bytes gives 25, because the
                            // multiplication comes before the integer division.
                            if (totalSize > 0) {
                                dialog.setMessage("正在下载 " + downLoadSize * 100 / totalSize + "%")
                            } else {
                                dialog.setMessage("正在下载")
                            }
                            LogUtils.d("devlog-export", this, "ExportHelper.update", "downLoadSize:" + downLoadSize, "totalSize:" + totalSize, "down:" + done)
                        }

                        override fun onComplete(path: String?) {
                            dialog.doDismiss()
                            LogUtils.d("devlog-export", this, "ExportHelper.onComplete", "path", path)
                            // The toast shows the requested save location, not the path the
                            // callback received.
                            ToastUtils.showShort("文件保存在：$savePath$zipName")
                            if (null != path){
                                var filePath = path
                                // Swap the Word MIME subtype in the saved name for the docx extension
                                if (path.contains("vnd.openxmlformats-officedocument.wordprocessingml.document")){
                                    filePath = path.replace("vnd.openxmlformats-officedocument.wordprocessingml.document","docx")
                                    // Copying and then deleting acts as a rename, and filePath now
                                    // points at the new name.
                                    FileUtils.copy(path,filePath)
                                    FileUtils.delete(path)
                                }
                                val length: Long = FileUtils.getLength(filePath)
                                // The threshold is 10,485,760 bytes. At or above it, the file is
                                // shared only after the user dismisses the notice.
                                if (length>=1024*1024*10){
                                    DialogHelper.showCenterKnowDialog(context, "检测到您的导出文件大于10MB，微信可能拒收，建议您发送至QQ。如分享列表中没有QQ选项，手机安装QQ后重试即可。") {
                                        sendFileByOtherApplication(context,filePath)
                                    }
                                }else{
                                    sendFileByOtherApplication(context,filePath)
                                }

                            }
                        }

                        override fun onError(e: ApiException?) {
                            dialog.doDismiss()
                            // On failure, nothing is shared, and the dialog is closed so it does
                            // not stay on screen.
                            ToastUtils.showShort("下载失败")
                            e?.printStackTrace()
                        }

                        override fun onStart() {
                            dialog.setMessage("正在下载 0%")
                            LogUtils.d("devlog-export", this, "ExportHelper.onStart")
                        }
                    })
        }
    }

}
