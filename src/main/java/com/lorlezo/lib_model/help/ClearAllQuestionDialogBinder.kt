/*
 * Builds the clear-all confirmation: a skinned card, an HTML-coloured checkbox caption, a title
 * naming the current question bank and two buttons. Each button reports the choice through the
 * listener before dismissing. The checkbox is read only at the moment confirm is tapped, not as it
 * changes.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.SpanUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager

/** Binds the "clear all questions" dialog; the listener gets (confirmed, also clear wrong-question book). */
internal class ClearAllQuestionDialogBinder(
    private val listener: (Boolean, Boolean) -> Unit,
    private val name: String,
    private val context: Context,
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val checkbox = v.findViewById<AppCompatCheckBox>(R.id.checkbox)
        v.findViewById<CardView>(R.id.cv_layout).setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        // Night mode swaps in a darker red for the bracketed warning; apart from that color, both
        // strings are identical.
        val str = if (NightModeUtil.isNightMode()) {
            "同时清空错题本 <font color= \"#9C4744\">（会将全部错题移出错题本）</font>"
        } else {
            "同时清空错题本 <font color= \"#f15949\">（会将全部错题移出错题本）</font>"
        }
        // API 24 and up use the flags overload, while older devices only have the single-argument
        // fromHtml.
        val spannedText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(str)
        }
        v.findViewById<TextView>(R.id.tv_des).text = spannedText
        val txtConfirm = v.findViewById<TextView>(R.id.dialog_delete_address_confrim)
        txtConfirm.setOnClickListener {
            listener.invoke(true, checkbox.isChecked)
            dialog.doDismiss()
        }
        txtConfirm.applyClickAlpha()
        val txtCancel = v.findViewById<TextView>(R.id.dialog_delete_address_cancel)
        txtCancel.setOnClickListener {
            // Cancel reports (false, false) even if the box is ticked, so the second flag only
            // matters on confirm.
            listener.invoke(false, false)
            dialog.doDismiss()
        }
        txtCancel.applyClickAlpha()
        val dialogTitle = v.findViewById<TextView>(R.id.dialog_title)
        // SpanUtils applies setForegroundColor to the segment appended last, so only the bank name
        // turns red and the prefix keeps the default color.
        dialogTitle.text = SpanUtils()
            .append("您当前所在题库:")
            .append(name)
            .setForegroundColor((context as AppCompatActivity).resources.getColor(R.color.red_FC6554))
            .create()
    }
}
