package com.lorlezo.module_tiku_online.fragment.detail

import androidx.appcompat.widget.AppCompatCheckBox

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.widget.RoundButton

/**
 * Click action for rb_sure: if the "don't ask again" checkbox is checked, persists
 * encode("cut_q_not_out", true) into SpMMKVUtil; then calls
 * fragment.cutOver() and dismisses the dialog.
 */
internal class CutQsSureAction(private val binder: CutQsDialogBinder, private val checkBox: AppCompatCheckBox, private val dialog: CustomDialog) : (RoundButton) -> Unit {
    override fun invoke(button: RoundButton) {
        // Only a checked box is stored; unchecked leaves any earlier true in place.
        if (checkBox.isChecked) {
            SpMMKVUtil.getInstance().encode("cut_q_not_out", true)
        }
        // The preference is written before cutOver runs.
        binder.fragment.cutOver()
        dialog.doDismiss()
    }
}
