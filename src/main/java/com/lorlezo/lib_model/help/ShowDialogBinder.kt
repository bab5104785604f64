/*
 * Binds a two-button confirm dialog whose labels, content and confirm background come from the
 * caller. Passing an empty label hides that button. A local isRightClick flag is created fresh on
 * each onBind and captured by both the confirm handler and the dismiss listener. That flag is how
 * the dismissal tells a confirm apart from any other way of closing.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.gone
import com.wind.me.xskinloader.SkinManager

/**
 * Binds a confirm/cancel dialog. The dismiss listener only runs when the dialog
 * was not closed through the confirm button.
 */
internal class ShowDialogBinder(
    private val confirm: String,
    private val listener: (Boolean) -> Unit,
    private val rightBtnColor: Int,
    private val cancel: String,
    private val content: String,
    private val dismissListener: (() -> Unit)?,
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        var isRightClick = false
        val dialog_delete_address_confrim = v.findViewById<TextView>(R.id.dialog_delete_address_confrim)
        dialog_delete_address_confrim.text = confirm
        if (confirm.checkEmpty()) {
            dialog_delete_address_confrim.gone()
        }
        dialog_delete_address_confrim.setOnClickListener {
            listener(true)
            // The flag is set before doDismiss, so it is already true by the time the dismiss
            // listener can read it.
            isRightClick = true
            dialog.doDismiss()
        }
        dialog_delete_address_confrim.applyClickAlpha()

        // rightBtnColor is handed to SkinManager as the confirm button's background rather than
        // set directly on the view.
        SkinManager.get().setViewBackground(dialog_delete_address_confrim, rightBtnColor)
        val dialog_delete_address_cancel = v.findViewById<TextView>(R.id.dialog_delete_address_cancel)
        dialog_delete_address_cancel.text = cancel
        if (cancel.checkEmpty()) {
            dialog_delete_address_cancel.gone()
        }
        dialog_delete_address_cancel.setOnClickListener {
            // Cancel reports false here, and because the flag stays false, dismissListener also
            // runs afterwards.
            listener(false)
            dialog.doDismiss()
        }
        dialog_delete_address_cancel.applyClickAlpha()
        val dialog_content = v.findViewById<TextView>(R.id.dialog_content)
        dialog_content.text = content
        dialog.setOnDismissListener {
            if (!isRightClick) {
                dismissListener?.invoke()
            }
        }
    }
}
