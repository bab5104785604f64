/*
 * Maps settings-popup events onto the fragment, reaching it through the PopupSetupLambda that
 * created this callback.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow3

/**
 * 系统设置弹窗回调：全局字体变更、昼夜模式切换、纠错点击。
 *
 * 字体与昼夜变更通过 fragment 的 viewModel 分发，纠错点击交给 fragment 处理。
 */
class PopupSettingCallback(
    private val popupSetup: PopupSetupLambda
) : SystemSettingPopupWindow3.SystemSettingCallback {

    override fun onGlobalFontChanged(rate: Float) {
        popupSetup.fragment.viewModel?.change?.postValue(rate)
    }

    override fun onDayNightChanged(isDay: Boolean) {
        // The popup reports day mode but the view model holds night, so the flag is inverted:
        // isDay true posts false.
        popupSetup.fragment.viewModel?.night?.postValue(!isDay)
    }

    override fun onErrorClick() {
        popupSetup.fragment.toErrorCorrection()
    }
}
