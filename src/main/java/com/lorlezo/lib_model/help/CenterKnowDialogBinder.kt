/*
 * Shows a message in a skinned card with one acknowledge button. Tapping it closes the dialog and
 * then runs the optional listener.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.wind.me.xskinloader.SkinManager

internal class CenterKnowDialogBinder(
    private val content: String,
    private val listener: (() -> Unit)?,
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        v.findViewById<CardView>(R.id.bg_card).setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        v.findViewById<TextView>(R.id.tv_content).text = content
        // With a null listener, the button only dismisses the dialog and nothing is reported back.
        v.findViewById<View>(R.id.btn_know).clickWithTrigger {
            dialog.doDismiss()
            listener?.invoke()
        }
    }
}
