/*
 * Shows a confirmation dialog for exporting a sheet, then either downloads the export file and
 * hands it to another app, or sends the user to a purchase page. `showExport` builds the dialog.
 * Its confirm button needs storage permission before calling `downLoadFile`, which shows progress
 * in a `WaitDialog`. The helper registers itself as a lifecycle observer when built. On destroy it
 * cancels any download kept in `disposable` and unregisters itself.
 */
package com.lorlezo.lib_model.help

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.WaitDialog
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.bean.tiku.SheetExportBean
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.sendFileByOtherApplication
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.XHttpSDK
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack
import com.xuexiang.xhttp2.exception.ApiException

import io.reactivex.disposables.Disposable

import java.util.HashMap

import okhttp3.HttpUrl

class SheetExportHelper(val context: AppCompatActivity) : LifecycleObserver{

    /**
     * Holds the latest download subscription so `onDestroy` can cancel it; each call to
     * `downLoadFile` overwrites it.
     */
    private var disposable : Disposable? = null

    init {
        // Registering here lets `onDestroy` run without the caller wiring anything; `onDestroy`
        // undoes this registration.
        context.lifecycle.addObserver(this)
    }

    fun showExport(bean:SheetExportBean, appId: String, appType: String) {
        CustomDialog
                .show(context, R.layout.dialog_export) { dialog, v ->
                    val dialog_delete_address_confrim = v.findViewById<TextView>(R.id.dialog_delete_address_confrim).apply {
                        setOnClickListener {
                            dialog.doDismiss()
                            // Only the exact string "1" counts as unlocked; any other value,
                            // including null, takes the purchase path.
                            if (bean.export_is_unlock == "1") {
                                if (bean.export_file_url.checkNotEmpty()) {
                                    PermissionManager.storage(this@SheetExportHelper.context, {
                                        // Slashes become underscores so the name stays one file
                                        // name and does not point into subdirectories under the
                                        // save folder.
                                        downLoadFile(bean.export_file_url, bean.export_file_name?.replace("/","_"))
                                    }, {
                                        // Runs when storage permission is refused; the dialog only
                                        // explains the need and is dismissed by its button.
                                        DialogHelper.showNeedPermissionDialog2(context, context.resources.getString(R.string.permission_4)){
                                            it.dismiss()
                                        }
                                    })
                                }else{
                                    ToastUtils.showShort("下载地址为空")
                                }
                            } else {
                                // A null service id is passed on as an empty string.
                                ARouterUtils.goToShopDetailActivity(bean.export_service_id?:"",1,appId,appType,"")
                            }
                        }
                    }
                    dialog_delete_address_confrim.applyClickAlpha()

                    val dialog_delete_address_cancel = v.findViewById<TextView>(R.id.dialog_delete_address_cancel).apply {
                        setOnClickListener {
                            dialog.doDismiss()
                        }
                    }
                    dialog_delete_address_cancel.applyClickAlpha()

                    // Builds the dialog body as four styled runs: gray text, a bold darker
                    // warning, gray text again, and a clickable link to the print guide.
                    var content = SpanUtils()
                            .append("导出文件将以PDF格式发送至您指定的位置，例如发送给微信好友、QQ好友。您也可以发送至电脑后自行打印。")
                            .setForegroundColor(SkinManager.get().getColor(R.color.gray_666666))
                            .append("导出文件大于10MB时，可能会被微信拒收。")
                            .setForegroundColor(SkinManager.get().getColor(R.color.gray_333333))
                            .setBold()
                            .append("如被拒收，您可以选择发送至QQ。")
                            .setForegroundColor(SkinManager.get().getColor(R.color.gray_666666))
                            .append("查看打印指南>>")
                            .setClickSpan(object : ClickableSpan() {
                                override fun onClick(p0: View) {
                                    ARouter.getInstance().build("/module_model/WebViewActivity")
                                            .withString("web_view_title", "打印指南")
                                            .withString("web_view_url", bean.export_guide_url)
                                            .navigation()
                                }
                                // Link color follows night mode, and the underline is removed so
                                // the link matches the surrounding text style.
                                override fun updateDrawState(ds: TextPaint) {
                                    if (NightModeUtil.isNightMode()) {
                                        ds.color = context.resources.getColor(R.color.blue_4975CA)
                                    } else {
                                        ds.color = context.resources.getColor(R.color.blue_3982f7)
                                    }
                                    ds.isUnderlineText = false
                                }
                            })
                            .create()
                    // Only an exact ".pdf" or ".PDF" suffix counts; for example "a.Pdf" gives
                    // false, so the title ends in ".zip".
                    var isPdf = (bean.export_file_url?.endsWith(".pdf") == true || bean.export_file_url?.endsWith(".PDF") == true)
                    v.findViewById<TextView>(R.id.dialog_title).text = "即将导出：${bean.export_file_name}${if (isPdf) ".pdf" else ".zip"}"
                    v.findViewById<TextView>(R.id.dialog_content).text = content
                    // Without `LinkMovementMethod`, the `ClickableSpan` in the content would never
                    // receive taps.
                    v.findViewById<TextView>(R.id.dialog_content).movementMethod = LinkMovementMethod.getInstance()

                }
                .setCancelable(true)

    }

    /**
     * Does nothing at all, with no dialog or toast, when `downUrl` fails `RegexUtils.isURL`.
     */
    fun downLoadFile(downUrl: String?, currentZipName: String?) {
        val savePath = AppTypeUtil.getAppRootDir()+"/down_export/"
        FileUtils.createOrExistsDir(AppTypeUtil.getAppRootDir()+"/down_export")//创建文件夹
        if (RegexUtils.isURL(downUrl)) {
            val httpUrl = HttpUrl.get(downUrl)
            XHttpSDK.setBaseUrl(httpUrl.scheme()+"://"+httpUrl.host()+":"+httpUrl.port())//设置全局的BaseUrl
            LogUtils.d("devlog",this,"ExportHelper.downLoadFile","下载链接", downUrl)

            val waitDialog=WaitDialog.show(context,"正在生成")
            // The path segments are rejoined with "/", and the query is appended only when
            // present, prefixed with "?".
            disposable = XHttp.downLoad(httpUrl.pathSegments().joinToString("/") { it } + (httpUrl.encodedQuery()?.let { "?$it" } ?: ""))
                    .params(WebConstants.getHttpParams(HashMap()))
                    .savePath(savePath)//保存路径
                    .saveName(currentZipName)
                    .execute(object : DownloadProgressCallBack<Any>() {
                        override fun onStart() {
                            waitDialog.setMessage("正在下载 0%")
                            LogUtils.d("devlog-export", this, "ExportHelper.onStart")
                        }

                        override fun update(downLoadSize: Long, totalSize: Long, done: Boolean) {
                            if (totalSize > 0) {
                                // Uses integer math: 512 of 2048 bytes gives 25%. An unknown total
                                // of zero or less leaves the previous message in place.
                                waitDialog.setMessage("正在下载 " + (100 * downLoadSize / totalSize) + "%")
                            }
                            LogUtils.d("devlog-export", this, "ExportHelper.update", "downLoadSize:$downLoadSize", "totalSize:$totalSize", "down:$done")
                        }

                        override fun onComplete(path: String?) {
                            waitDialog.doDismiss()
                            LogUtils.d("devlog-export", this, "ExportHelper.onComplete", "path", path)
                            // The toast reports the folder and name that were requested, not the
                            // `path` the callback received.
                            ToastUtils.showShort("文件保存在：$savePath${currentZipName}")
                            // Sharing is skipped when no path comes back.
                            path?.run {
                                sendFileByOtherApplication(context, path)
                            }
                        }

                        // A failed download closes the progress dialog, tells the user and prints
                        // the trace.
                        override fun onError(e: ApiException?) {
                            waitDialog.doDismiss()
                            ToastUtils.showShort("下载失败")
                            e?.printStackTrace()
                        }
                    })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        LogUtils.d("devlog","unlock","组件生命周期ON_DESTROY")
        // Cancels a download that is still running; the `?.` covers the case where none was ever
        // started.
        disposable?.dispose()
        context.lifecycle.removeObserver(this)
    }

}
