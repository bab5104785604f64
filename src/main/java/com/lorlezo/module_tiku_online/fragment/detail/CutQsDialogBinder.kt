package com.lorlezo.module_tiku_online.fragment.detail

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_tiku_online.R

/**
 * OnBindView for the "switch question" confirm dialog; wires tv_check_des (toggle
 * checkbox) and rb_sure (persist "don't ask again", cutOver, dismiss).
 */
internal class CutQsDialogBinder(val fragment: TiKuDetailFragment) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        // Both actions share this checkbox instance, so the label tap and the sure button see the
        // same state.
        val checkBox = v.findViewById<AppCompatCheckBox>(R.id.checkbox)
        v.findViewById<TextView>(R.id.tv_check_des).clickWithTrigger(action = CutQsCheckDesAction(checkBox))
        // The sure action gets the dialog so it can dismiss itself after cutOver.
        v.findViewById<RoundButton>(R.id.rb_sure).clickWithTrigger(action = CutQsSureAction(this, checkBox, dialog))
    }
}
