/*
 * Installs a new settings callback on every call, then shows the settings popup anchored to the
 * v_control_center_line view.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.LinearLayout
import com.lorlezo.module_tiku_online.R

class SystemSettingLambda(val fragment: CheatSheetQuestionFragment): ((LinearLayout) -> Unit) {
    override fun invoke(layout: LinearLayout) {
        fragment.systemSetting.callback = SystemSettingCallbackImpl(this)
        fragment.systemSetting.showPopupWindow(fragment.requireView().findViewById(R.id.v_control_center_line))
    }

}
