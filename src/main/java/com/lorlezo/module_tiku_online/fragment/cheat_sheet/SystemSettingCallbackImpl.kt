/*
 * Applies changes from the settings popup to the cheat-sheet screen: font and day-night changes go
 * to the fragment, and spacing changes go straight to the list adapter.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetQuestionAdapter
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow4

class SystemSettingCallbackImpl(private val owner: SystemSettingLambda) : SystemSettingPopupWindow4.SystemSettingCallback4 {
    override fun onGlobalFontChanged(rate: Float) {
        owner.fragment.changeFontSize()
    }

    override fun onDayNightChanged() {
        owner.fragment.changeBgColor()
    }

    /**
     * The cast throws if rv_c_s_q holds any other adapter type.
     */
    override fun onSpacingChanged() {
        (owner.fragment.requireView().findViewById<RecyclerView>(R
                .id.rv_c_s_q).adapter as CheatSheetQuestionAdapter).changeFontSpacing()
    }
}
