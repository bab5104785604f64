/*
 * Binds a permission prompt whose card and button colours come from the current skin. It reports
 * the user's choice through one Boolean callback: true for the close control and false for the
 * settings button.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

private class NeedPermissionDialogBinder(private val listener: (Boolean) -> Unit) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        v.findViewById<CardView>(R.id.cv_layout).setCardBackgroundColor(
            SkinManager.get().getColor(R.color.white_ffffff)
        )
        // Close reports true before dismissing, so the callback runs while the dialog is still
        // showing.
        v.findViewById<RelativeLayout>(R.id.rl_close).apply {
            setOnClickListener {
                listener.invoke(true)
                dialog.doDismiss()
            }
        }.applyClickAlpha()
        val btnToSetting = v.findViewById<RoundButton>(R.id.btn_to_setting)
        btnToSetting.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        // The settings button reports false but leaves the dialog open, so closing it is left to
        // the listener.
        btnToSetting.setOnClickListener {
            listener.invoke(false)
        }
        btnToSetting.applyClickAlpha()
    }
}
