package com.lorlezo.module_tiku_online.fragment.detail

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow2

/**
 * SystemSettingCallback wired to the title-bar popup: font size / day-night update
 * viewModel.change / viewModel.night, guidebook opens the WebView via ARouter, and
 * redo calls redoQuestion().
 */
class TitleBarSettingCallback(private val action: TitleBarPopupAction) : SystemSettingPopupWindow2.SystemSettingCallback {
    override fun onGlobalFontChanged(value: Float) {
        // postValue lets this callback fire from any thread.
        action.fragment.viewModel?.change?.postValue(value)
    }

    override fun onDayNightChanged(isDay: Boolean) {
        // The popup reports day mode but the view model stores night mode, hence the negation.
        action.fragment.viewModel?.night?.postValue(!isDay)
    }

    override fun onGuidebookClick() {
        // WEB_Q_GUIDEBOOK is set true in the route extras.
        ARouter.getInstance().build("/module_model/WebViewActivity").withBoolean("WEB_Q_GUIDEBOOK", true).navigation()
    }

    override fun onRedoClick() {
        action.fragment.redoQuestion()
    }
}
