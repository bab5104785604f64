/*
 * Confirms the pitch change, then dismisses the dialog. The flag is set first so a dismiss
 * listener sharing it keeps the new pitch.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import kotlin.jvm.internal.Ref

class ToneSubClickListener(private val isChangePitch: Ref.BooleanRef, private val dialog: CustomDialog):(TextView)->Unit {
    override fun invoke(view: TextView) {
        isChangePitch.element = true
        dialog.doDismiss()
    }

}
