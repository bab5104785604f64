/*
 * Binds a rename dialog. The SearchView's inner EditText is prefilled with name, with the cursor
 * at the end, and is styled from the skin and night mode. After a 100 ms delay it is focused and
 * the keyboard is shown. The sure button passes the trimmed text to listener and dismisses, or
 * shows a toast when the text is blank; cancel only dismisses.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager

internal class RandomChangeNameDialogBinder(private val name: String, private val context: Context, private val listener: (newName: String) -> Unit) : CustomDialog
.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val cvCard = v.findViewById<CardView>(R.id.cv_card)
        cvCard.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        val dialogEt = v.findViewById<SearchView>(R.id.dialog_et_name)
        // If this id is not found, mEditText is null and the whole apply block is skipped,
        // including the sure button's click handler.
        val mEditText = dialogEt.findViewById<EditText>(R.id.search_src_text)
        mEditText?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
            setText(name)
            setSelection(name.length)
            SkinManager.get().setTextViewColor(this,R.color.black_333333)
            // the binder's context, not the EditText's own
            if (NightModeUtil.isNightMode()) {
                // Both branches cast context to AppCompatActivity, so a context that is not an
                // activity throws here.
                setHintTextColor((this@RandomChangeNameDialogBinder.context as AppCompatActivity).resources.getColor(R.color.color_666666))
            } else {
                setHintTextColor((this@RandomChangeNameDialogBinder.context as AppCompatActivity).resources.getColor(R.color.color_999999))
            }
            // Runs 100 ms later through the view's handler. The Activity cast inside again
            // requires an activity context.
            postDelayed({
                setFocusable(true)
                setFocusableInTouchMode(true)
                requestFocus()
                KeyboardUtils.showSoftInput(this@RandomChangeNameDialogBinder.context as Activity)
            }, 100)
            val tvDialogCommitSure = v.findViewById<TextView>(R.id.dialog_sure)
            tvDialogCommitSure.clickWithTrigger {
                // Whitespace-only input counts as empty, so "  " shows the toast, while "  A  " is
                // passed on as "A".
                if (mEditText.text.toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入试卷名")
                } else {
                    listener.invoke(mEditText.text.toString().trim())
                    dialog.doDismiss()
                }
            }
        }
        val tvDialogCloseCancel = v.findViewById<TextView>(R.id.dialog_cancel)
        tvDialogCloseCancel.clickWithTrigger {
            dialog.doDismiss()
        }
    }
}
