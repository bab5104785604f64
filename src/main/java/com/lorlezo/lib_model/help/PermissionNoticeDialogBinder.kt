/*
 * Binds a notice with a fixed message and button label. It reports through one Boolean callback:
 * false when the close control is tapped and true when the button is tapped. Both controls call
 * the listener first and then dismiss the dialog.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

private class PermissionNoticeDialogBinder(private val listener: (Boolean) -> Unit) :
    CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        v.findViewById<CardView>(R.id.cv_layout).setCardBackgroundColor(
            SkinManager.get().getColor(R.color.white_ffffff)
        )
        // Message and button text are set in code, so they replace whatever text the layout
        // defines for these views.
        v.findViewById<TextView>(R.id.tv_content).text =
            "为正常显示带图片的题目，以及收到客服回复，请您在之后的弹窗中选择“允许”。"
        v.findViewById<RelativeLayout>(R.id.rl_close).apply {
            setOnClickListener {
                listener.invoke(false)
                dialog.doDismiss()
            }
        }.applyClickAlpha()
        val btnToSetting = v.findViewById<RoundButton>(R.id.btn_to_setting)
        btnToSetting.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        btnToSetting.text = "我知道了"
        // Passing true here and false from close lets the caller tell acknowledgement apart from
        // closing.
        btnToSetting.setOnClickListener {
            listener.invoke(true)
            dialog.doDismiss()
        }
        btnToSetting.applyClickAlpha()
    }
}
