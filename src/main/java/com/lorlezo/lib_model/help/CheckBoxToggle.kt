/*
 * Flips the wrapped CheckBox's checked state on each call and ignores the TextView passed in.
 */
package com.lorlezo.lib_model.help

import android.widget.CheckBox
import android.widget.TextView

class CheckBoxToggle(private val checkbox: CheckBox) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        checkbox.isChecked = !checkbox.isChecked
    }
}
