/*
 * Binds a permission dialog that shows the given message, closes from its close control and opens
 * the app's system settings page from its button. An optional callback runs whenever the dialog is
 * dismissed, whether by either control or in any other way.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.SystemActivityManager
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

internal class PermissionDialogBinder(
    private val content: String,
    private val context: Context?,
    private val dismissLis: (() -> Unit)? = null
) :
    CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        v.findViewById<CardView>(R.id.cv_layout).setCardBackgroundColor(
            SkinManager.get().getColor(R.color.white_ffffff)
        )
        v.findViewById<TextView>(R.id.tv_content).text = content
        v.findViewById<RelativeLayout>(R.id.rl_close).apply {
            setOnClickListener {
                dialog.doDismiss()
            }
        }.applyClickAlpha()
        val btnToSetting = v.findViewById<RoundButton>(R.id.btn_to_setting)
        btnToSetting.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        btnToSetting.setOnClickListener {
            // context is cast to Activity here, so the binder must be built with an Activity; a
            // null or non-Activity context makes this cast throw when the button is tapped.
            SystemActivityManager.startAppSettings(context as Activity)
            // Dismissing after launching settings also triggers the dismiss listener registered
            // below.
            dialog.doDismiss()
        }
        btnToSetting.applyClickAlpha()
        // The callback is invoked null-safely, so dismissal does nothing extra when dismissLis was
        // not given.
        dialog.setOnDismissListener {
            dismissLis?.invoke()
        }
    }
}
