/*
 * Builds a new SystemSettingPopupWindow3 on every call and stores it on the fragment. It then
 * configures the popup and shows it anchored to view_pop_line. The LinearLayout argument is not
 * used.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow3

/**
 * 系统设置弹窗的初始化回调。
 * 持有 fragment 以访问 Activity、resources、systemSettingPopupWindow 等。
 */
class PopupSetupLambda(
    val fragment: QuestionTestCenterFragment
) : (LinearLayout) -> Unit {

    override fun invoke(it: LinearLayout) {
        fragment.systemSettingPopupWindow = SystemSettingPopupWindow3(fragment.mActivity)
        // The callback receives this lambda so it can reach the same fragment for font, night-mode
        // and correction events.
        fragment.systemSettingPopupWindow?.callback = PopupSettingCallback(this)
        fragment.systemSettingPopupWindow?.setPopupGravity(Gravity.TOP)
        fragment.systemSettingPopupWindow?.setAlignBackground(true)
        fragment.systemSettingPopupWindow?.setBackgroundColor(
            fragment.resources.getColor(R.color.transparent)
        )
        fragment.systemSettingPopupWindow?.showPopupWindow(
            fragment.requireView().findViewById<View>(R.id.view_pop_line)
        )
    }
}
