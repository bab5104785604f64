/*
 * Flips the given checkbox each time it is invoked, ignoring the TextView argument.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox

internal class RandomHistoryCheckToggle(private val checkBox:AppCompatCheckBox) : Function1<TextView, Unit> {

    override fun invoke(it: TextView) {
        checkBox.isChecked = !checkBox.isChecked
    }
}
