/*
 * Binds the dialog that asks whether to continue using the previous question-set range, with a
 * checkbox the user can tick. Each button dismisses the dialog first and then calls the optional
 * listener. The listener gets true for confirm or false for cancel, plus the checkbox state at the
 * moment of the tap.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.SpanUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.wind.me.xskinloader.SkinManager

internal class RandomHistoryBindView(
    private val listener: ((confirm: Boolean, isCheck: Boolean) -> Unit)?
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        val checkBox = v.findViewById<AppCompatCheckBox>(R.id.checkbox)
        val cardView = v.findViewById<CardView>(R.id.bg_card)
        cardView.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        v.findViewById<TextView>(R.id.dialog_title).text = SpanUtils()
            .append("是否继续使用上一次的组题范围？")
            .create()
        val desView = v.findViewById<TextView>(R.id.tv_des)
        // Tapping the description text toggles the checkbox, so the label acts as part of the
        // checkbox's touch target.
        desView.clickWithTrigger(block = RandomHistoryCheckToggle(checkBox))
        v.findViewById<TextView>(R.id.dialog_confrim).apply {
            setOnClickListener {
                dialog.doDismiss()
                // checkBox.isChecked is read when the tap happens, so it reflects any toggles made
                // through the description text.
                listener?.invoke(true, checkBox.isChecked)
            }
            applyClickAlpha()
        }
        v.findViewById<TextView>(R.id.dialog_cancel).apply {
            setOnClickListener {
                dialog.doDismiss()
                listener?.invoke(false, checkBox.isChecked)
            }
            applyClickAlpha()
        }
    }
}
