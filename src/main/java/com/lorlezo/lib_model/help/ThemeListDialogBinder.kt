/*
 * Binds the day/night theme picker. On open it highlights exactly one of three rows (follow
 * system, day, night) from the state NightModeUtil reports. Each row click writes the new mode
 * into NightModeUtil, posts the string event "night_mode_change" on the default EventBus so
 * subscribers can refresh, and dismisses the dialog. The rb_know button only dismisses.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import org.greenrobot.eventbus.EventBus

//选择昼夜指南
internal class ThemeListDialogBinder(private val context: Context) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog?, v: View) {
        val ll_system = v.findViewById<XUILinearLayout>(R.id.ll_system)
        val ll_day = v.findViewById<XUILinearLayout>(R.id.ll_day)
        val ll_night = v.findViewById<XUILinearLayout>(R.id.ll_night)

        val iv_system = v.findViewById<ImageView>(R.id.iv_system)
        val iv_day = v.findViewById<ImageView>(R.id.iv_day)
        val iv_night = v.findViewById<ImageView>(R.id.iv_night)

        val tv_system = v.findViewById<TextView>(R.id.tv_system_1)
        val tv_day = v.findViewById<TextView>(R.id.tv_day_1)
        val tv_night = v.findViewById<TextView>(R.id.tv_night_1)
        // System mode is checked first, so the night flag only decides the highlight when a fixed
        // mode was chosen; in each branch true is passed for exactly one row.
        if (NightModeUtil.isSystemMode()) {
            DialogHelper.changeThemeModel(ll_system, iv_system, tv_system, null, true)
            DialogHelper.changeThemeModel(ll_day, iv_day, tv_day, null, false)
            DialogHelper.changeThemeModel(ll_night, iv_night, tv_night, null, false)

        } else {
            if (NightModeUtil.isNightMode()) {
                DialogHelper.changeThemeModel(ll_system, iv_system, tv_system, null, false)
                DialogHelper.changeThemeModel(ll_day, iv_day, tv_day, null, false)
                DialogHelper.changeThemeModel(ll_night, iv_night, tv_night, null, true)

            } else {
                DialogHelper.changeThemeModel(ll_system, iv_system, tv_system, null, false)
                DialogHelper.changeThemeModel(ll_day, iv_day, tv_day, null, true)
                DialogHelper.changeThemeModel(ll_night, iv_night, tv_night, null, false)
            }
        }
        ll_system.clickWithTrigger {
            // The context given to the constructor must be an AppCompatActivity for this cast to
            // succeed.
            val resources = (context as AppCompatActivity).resources
            // Masking keeps only the night bits of uiMode; for example 0x21 (normal screen, night
            // yes) and 0x30 gives 0x20, which is UI_MODE_NIGHT_YES, so night mode is applied
            // below.
            val currentNightMode: Int =
                resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // Following the system still sets a concrete day or night mode, matching what the
            // device currently shows.
            NightModeUtil.setSystemModel(true)
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                NightModeUtil.setNightMode()
            } else {
                NightModeUtil.setDayMode()
            }
            EventBus.getDefault().post("night_mode_change")
            dialog?.doDismiss()
        }
        ll_day.clickWithTrigger {
            // Choosing a fixed mode clears the follow-system flag first, so the next time the
            // dialog opens it highlights this row rather than the system row.
            NightModeUtil.setSystemModel(false)
            NightModeUtil.setDayMode()
            EventBus.getDefault().post("night_mode_change")
            dialog?.doDismiss()
        }
        ll_night.clickWithTrigger {
            NightModeUtil.setSystemModel(false)
            NightModeUtil.setNightMode()
            EventBus.getDefault().post("night_mode_change")
            dialog?.doDismiss()
        }
        v.findViewById<RoundButton>(R.id.rb_know).clickWithTrigger {
            dialog?.doDismiss()
        }
    }
}
