/*
 * Shows a non-cancelable loading dialog and lets callers set its question text or close it. The
 * dialog and its root view live in two fields that the bind callback fills and that hiding or
 * dismissal clears.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R

class RandomDialogHelper {
    internal var dialogLoadingQ: CustomDialog? = null
    internal var viewLoadingQ: View? = null

    fun showRandomLoadingQDialog(context: Context) {
        // Any other context shows nothing and leaves both fields null, so setContent stays a
        // no-op.
        if (context is AppCompatActivity) {
            CustomDialog.show(context, R.layout.dialog_random_loading_q, RandomLoadingQDialogBind(this))
                .setCancelable(false)
        }
    }

    fun setContent(span: SpannableStringBuilder) {
        viewLoadingQ?.findViewById<TextView?>(R.id.tv_question_loading)?.text = span
    }

    fun hideDialog() {
        dialogLoadingQ?.doDismiss()

        dialogLoadingQ = null
        viewLoadingQ = null
    }

}
