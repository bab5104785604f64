package com.lorlezo.module_tiku_online.fragment.detail

import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

/**
 * Click action for tv_check_des: toggles the cut-question checkbox.
 */
internal class CutQsCheckDesAction(private val checkBox: AppCompatCheckBox) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        // Lets the description text toggle the checkbox too.
        checkBox.isChecked = !checkBox.isChecked
    }
}
