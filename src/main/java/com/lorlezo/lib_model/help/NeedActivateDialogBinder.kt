/*
 * Fills a custom dialog's view with an activation-code notice and forwards its two buttons and its
 * dismissal to three caller-supplied callbacks. All wiring happens inside onBind, so nothing is
 * connected until the dialog library calls it with the inflated layout.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

internal class NeedActivateDialogBinder(
    private val activateListener: () -> Unit,
    private val buyListener: () -> Unit,
    private val dismissListener: () -> Unit
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        val tvContent = v.findViewById<TextView>(R.id.tv_content)
        // Builds the notice as one spanned text in which only the middle segment takes the skin's
        // red colour, because setForegroundColor styles the segment appended just before it.
        tvContent.text = SpanUtils.with(tvContent)
            .append("激活码通常会在")
            .append("示例正版")
            .setForegroundColor(SkinManager.get().getColor(R.color.red_ed6b67))
            .append("图书扉页（翻开后第一页）的防伪涂层处。一书一码，只能激活一次。激活后自动和当前账号绑定，无需重复激活。")
            .create()
        val btnActivate = v.findViewById<RoundButton>(R.id.btn_to_activate)
        btnActivate.clickWithTrigger{
            activateListener.invoke()
        }
        btnActivate.applyClickAlpha()
        v.findViewById<TextView>(R.id.tv_to_buy).clickWithTrigger {
            buyListener.invoke()
        }
        // The dismiss callback runs on any dismissal, since neither button handler dismisses the
        // dialog itself.
        dialog.setOnDismissListener {
            dismissListener.invoke()
        }
    }
}
