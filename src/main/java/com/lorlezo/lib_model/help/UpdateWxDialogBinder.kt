/*
 * Fills the notice that online support opens in WeChat, with "latest WeChat" highlighted in blue,
 * and makes its single button dismiss the dialog and then report false to the listener.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

internal class UpdateWxDialogBinder(private val listener: (Boolean) -> Unit) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog?, v: View) {
        v.findViewById<TextView>(R.id.tv_content).apply {
            text = SpanUtils.with(this)
                    .append("在线客服需在微信中打开，请确保您已安装")
                    .append("最新版微信").setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                    .append("。如仍无法连接，您可以尝试其它客服方式。").create()
        }
        v.findViewById<RoundButton>(R.id.btn_yes).apply {
            setOnClickListener {
                dialog?.doDismiss()
                listener(false)
            }
        }.applyClickAlpha()
    }
}
