/*
 * Flips NightModeUtil between day and night mode, calls setSystemModel(false), then posts
 * "night_mode_change" on the default EventBus.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.LinearLayout

import com.lorlezo.lib_model.util.NightModeUtil

import org.greenrobot.eventbus.EventBus

/**
 * 夜间模式按钮：在日间与夜间之间切换，并发出 night_mode_change。
 */
class NightModeClick : (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        if (NightModeUtil.isNightMode()) NightModeUtil.setDayMode() else NightModeUtil.setNightMode()
        NightModeUtil.setSystemModel(false)
        EventBus.getDefault().post("night_mode_change")
    }
}
