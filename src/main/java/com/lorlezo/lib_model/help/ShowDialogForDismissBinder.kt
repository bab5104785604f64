/*
 * Binds the same two-button confirm dialog as ShowDialogBinder, with caller-supplied labels,
 * content and confirm background, and an empty label hides its button. Each button first reports
 * its choice through listener and then dismisses, after which dismissListener runs. A confirm tap
 * therefore yields listener(true) followed by dismissListener, and a cancel tap yields
 * listener(false) followed by it.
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
 * Binds a confirm/cancel dialog. Unlike [ShowDialogBinder], the dismiss listener
 * runs on every dismissal.
 */
internal class ShowDialogForDismissBinder(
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
            isRightClick = true
            dialog.doDismiss()
        }
        dialog_delete_address_confrim.applyClickAlpha()

        // rightBtnColor is passed to SkinManager as the confirm button's background rather than
        // set directly on the view.
        SkinManager.get().setViewBackground(dialog_delete_address_confrim, rightBtnColor)
        val dialog_delete_address_cancel = v.findViewById<TextView>(R.id.dialog_delete_address_cancel)
        dialog_delete_address_cancel.text = cancel
        // An empty cancel label leaves only the confirm button visible; the click handler is still
        // attached to the hidden view.
        if (cancel.checkEmpty()) {
            dialog_delete_address_cancel.gone()
        }
        dialog_delete_address_cancel.setOnClickListener {
            listener(false)
            dialog.doDismiss()
        }
        dialog_delete_address_cancel.applyClickAlpha()
        val dialog_content = v.findViewById<TextView>(R.id.dialog_content)
        dialog_content.text = content
        dialog.setOnDismissListener {
            dismissListener?.invoke()
        }
    }
}
