/*
 * Builds a settings popup that slides in from and out to the bottom, with day/night, font-scale
 * and error-report rows. Mode clicks change NightModeUtil, post the "night_mode_change" EventBus
 * string and then call the optional SystemSettingCallback. Font clicks step the SharedPreferences
 * "fontSize" value along a 1.0 to 1.4 ladder and report the new value. Each showPopupWindow call
 * first sets the width from the screen width.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_tiku_online.R
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

/**
 * 在线题库系统设置弹窗：日/夜间模式、字号调整、纠错
 */
class SystemSettingPopupWindow3(@get:JvmName("getContext_2") var context: Context?):BasePopupWindow(context) {

    /**
     * Every handler calls this through ?., so with no callback set the mode and font are still
     * saved.
     */
    var callback: SystemSettingCallback? = null

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.activity_mode_t_c)
        
        view.findViewById<View>(R.id.lt_mode_day).setOnClickListener {
            // Switches only when currently in night mode, reporting isDay=true. Any tap on the row
            // closes the popup.
            if (NightModeUtil.isNightMode()) {
                NightModeUtil.setDayMode()
                NightModeUtil.setSystemModel(false)
                EventBus.getDefault().post("night_mode_change")
                callback?.onDayNightChanged(true)
            }
            dismiss()
        }
        view.findViewById<View>(R.id.lt_mode_night).setOnClickListener {
            // Same as the day row, but it switches only from day mode and reports isDay=false.
            if (!NightModeUtil.isNightMode()) {
                NightModeUtil.setNightMode()
                NightModeUtil.setSystemModel(false)
                EventBus.getDefault().post("night_mode_change")
                callback?.onDayNightChanged(false)
            }
            dismiss()
        }

        view.findViewById<View>(R.id.lt_size_big).setOnClickListener {
            val fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1F)
            // Matches exact Float steps, so 1.3F becomes 1.4F. 1.4F, or any value not written by
            // these handlers, shows the toast and saves nothing.
            val newFontSize = when (fontSize) {
                1F -> 1.1F
                1.1F -> 1.2F
                1.2F -> 1.3F
                1.3F -> 1.4F
                else -> {
                    ToastUtils.showShort("已经最大了~")
                    return@setOnClickListener
                }
            }
            // The popup stays open after font changes, unlike the mode and error rows.
            SharedPreferencesUtil.getInstance().putValue("fontSize", newFontSize)
            callback?.onGlobalFontChanged(newFontSize)
        }

        view.findViewById<View>(R.id.lt_size_small).setOnClickListener {
            val fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1F)
            // 1.1F becomes 1F, while 1F or any value off the ladder shows the toast and returns
            // unchanged.
            val newFontSize = when (fontSize) {
                1.4F -> 1.3F
                1.3F -> 1.2F
                1.2F -> 1.1F
                1.1F -> 1F
                else -> {
                    ToastUtils.showShort("已经最小了~")
                    return@setOnClickListener
                }
            }
            SharedPreferencesUtil.getInstance().putValue("fontSize", newFontSize)
            callback?.onGlobalFontChanged(newFontSize)
        }

        view.findViewById<View>(R.id.lt_mode_error).setOnClickListener {
            // The host is notified first, then the popup closes.
            callback?.onErrorClick()
            dismiss()
        }
        return view
    }


    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(
            TranslationConfig().from(Direction.BOTTOM)
        ).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(
            TranslationConfig().to(Direction.BOTTOM)
        ).toDismiss()
    }

    override fun showPopupWindow(anchorView: View?) {
        // The width is set before super so the popup appears at screen width.
        resize()
        super.showPopupWindow(anchorView)
    }

    private fun resize(){
        // screenWidthDp is converted by dp2px. With a null context the width stays as it was.
        context?.let {
            setWidth(it.resources.configuration.screenWidthDp.dp2px(it))
        }
    }

    /**
     * isDay is true after switching to day, and rate is the new scale just saved under "fontSize".
     */
    interface SystemSettingCallback {
        fun onErrorClick()
        /** 切换白天/黑夜环境 */
        fun onDayNightChanged(isDay: Boolean)
        /** 动态变更全局字号比例 */
        fun onGlobalFontChanged(rate: Float)
    }

}
