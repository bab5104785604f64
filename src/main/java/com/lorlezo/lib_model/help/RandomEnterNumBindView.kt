/*
 * Binds a custom dialog for entering a number. It applies skin colours to the card and to the text
 * field inside a SearchView, then schedules a focus task on that field. It also wires the confirm
 * and cancel buttons to separate handler objects. The focus task and the confirm handler each
 * receive the field, this binder, the root view and the dialog, so they can reach the binder's
 * context and listener fields and close the dialog.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager

class RandomEnterNumBindView(
    val context: Context,
    val listener: ((Int) -> Unit)
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        val cv_num_card = v.findViewById<CardView>(R.id.cv_num_card)
        cv_num_card.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        // the text field inside the SearchView
        val etNum = v.findViewById<SearchView>(R.id.dialog_et_num)
            .findViewById<EditText>(R.id.search_src_text)
        // The inner EditText lookup can return null; if it does, this whole block is skipped, so
        // no focus task or confirm handler is set, while cancel below is still wired.
        etNum?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            SkinManager.get().setTextViewColor(this, R.color.black_333333)
            if (NightModeUtil.isNightMode()) {
                // The context must be an AppCompatActivity or this cast throws ClassCastException;
                // night mode and day mode each pick their own hint colour resource.
                setHintTextColor((this@RandomEnterNumBindView.context as AppCompatActivity).resources.getColor(R.color.color_666666))
            } else {
                setHintTextColor((this@RandomEnterNumBindView.context as AppCompatActivity).resources.getColor(R.color.color_999999))
            }
            // Posting on the field delays the focus task by 100 ms instead of running it while the
            // dialog is being bound.
            postDelayed(EnterNumFocusTask(etNum, this@RandomEnterNumBindView, v, dialog), 100)
            v.findViewById<TextView>(R.id.dialog_sure)
                .clickWithTrigger(block = EnterNumConfirmClick(etNum, this@RandomEnterNumBindView, v, dialog))
        }
        v.findViewById<TextView>(R.id.dialog_cancel)
            .clickWithTrigger(block = EnterNumCancelClick(dialog))
    }
}
