/*
 * Binds the export confirmation dialog. The confirm and cancel buttons report the choice to the
 * listener (true to download, false otherwise) and then dismiss the dialog. The description opens
 * the export guide in an in-app web page. The title and a two-colour body text are also filled in,
 * and all of this wiring happens in the single onBind call.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.urlWithNight
import com.wind.me.xskinloader.SkinManager

internal class TeachingMaterialsExportDialogBinder(private val listener: (Boolean) -> Unit, private val guideUrl: String, private val name: String) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog?, v: View) {
        val dialog_delete_address_confrim = v.findViewById<TextView>(R.id.dialog_delete_address_confrim)
            .apply {
                setOnClickListener {
                    listener(true)
                    dialog?.doDismiss()
                }
                // The label reads "confirm download" and overrides whatever text the layout sets.
                text = "确定下载"
            }.applyClickAlpha()
        val dialog_delete_address_cancel = v.findViewById<TextView>(R.id.dialog_delete_address_cancel)
            .apply {
                setOnClickListener {
                    listener(false)
                    dialog?.doDismiss()
                }
            }.applyClickAlpha()

        //导出指南
        v.findViewById<TextView>(R.id.dialog_des).clickWithTrigger {
            // Routes to the web view screen by path, passing the guide URL through urlWithNight
            // first.
            ARouter.getInstance().build("/module_model/WebViewActivity")
                .withString("web_view_title", "导出指南")
                .withString("web_view_url", guideUrl.urlWithNight())
                .navigation()
        }
        // Each setForegroundColor applies to the segment appended just before it: the note-sync
        // sentence in black, the WeChat/QQ file-size advice in gray.
        val spanUtils = SpanUtils()
            .append("您在本讲义上写的笔记也将同步下载。")
            .setForegroundColor(SkinManager.get().getColor(R.color.black_000000))
            .append("您可发送至微信或QQ。如下载的文件超过10MB，微信将拒收，请选择发送至QQ。")
            .setForegroundColor(SkinManager.get().getColor(R.color.color_999999))
        v.findViewById<TextView>(R.id.dialog_title).text = name
        v.findViewById<TextView>(R.id.dialog_content).text = spanUtils.create()

    }

}
