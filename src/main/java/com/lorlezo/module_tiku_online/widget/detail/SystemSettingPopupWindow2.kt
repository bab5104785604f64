/*
 * Builds a settings popup that slides in from and out to the top. It wires day/night, font-scale,
 * guidebook, redo and two voice/animation switches to saved settings and to an optional
 * SystemSettingCallback. Clicks write state first (NightModeUtil, the SharedPreferences key
 * "fontSize", TiKuOnLineHelper) and only then notify the callback, so the host reacts to values
 * already saved. Each showPopupWindow call first runs resize. resize re-reads isShowRedo and
 * isShowCutQ to toggle the optional rows and sets the width, so changing those flags takes effect
 * on the next show.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_tiku_online.R
import com.suke.widget.SwitchButton
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

/**
 * 在线题库系统设置弹窗：日/夜间模式、字号调整、重做及音效/动画开关
 */
class SystemSettingPopupWindow2(@get:JvmName("getContext_2") var context: Context?,var isShowRedo:Boolean,var isShowCutQ:Boolean):BasePopupWindow(context) {

    /**
     * Optional listener that every handler calls through ?., so with none set the mode and font
     * are still saved but no host is told.
     */
    var callback: SystemSettingCallback? = null

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.activity_mode_night_2)
        
        view.findViewById<View>(R.id.lt_mode_day).clickWithTrigger {
            // Acts only when the mode really changes, so tapping the current mode just closes the
            // popup. The EventBus string is posted before the callback, which gets isDay=true
            // here.
            if (NightModeUtil.isNightMode()) {
                NightModeUtil.setDayMode()
                NightModeUtil.setSystemModel(false)
                EventBus.getDefault().post("night_mode_change")
                callback?.onDayNightChanged(true)
            }
            dismiss()
        }
        view.findViewById<View>(R.id.lt_mode_night).clickWithTrigger {
            // Mirrors the day row: it switches only from day mode and reports isDay=false.
            if (!NightModeUtil.isNightMode()) {
                NightModeUtil.setNightMode()
                NightModeUtil.setSystemModel(false)
                EventBus.getDefault().post("night_mode_change")
                callback?.onDayNightChanged(false)
            }
            dismiss()
        }


        view.findViewById<View>(R.id.lt_size_big).clickWithTrigger{
            // Defaults to 1F when nothing is stored. The stored value must be a Float, or reading it
            // throws.
            val fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1F)
            // Steps up a fixed ladder from 1.0 to 1.4 in 0.1 steps, so a stored 1.2F becomes 1.3F.
            // Exact Float matching works because only these literals are written here. Any other
            // stored value, such as 1.4F or 1.05F, falls to else, shows the toast and saves
            // nothing.
            val newFontSize = when (fontSize) {
                1F -> 1.1F
                1.1F -> 1.2F
                1.2F -> 1.3F
                1.3F -> 1.4F
                else -> {
                    ToastUtils.showShort("已经最大了~")
                    return@clickWithTrigger
                }
            }
            // Saved before the callback, and the popup stays open so the user can tap again.
            SharedPreferencesUtil.getInstance().putValue("fontSize", newFontSize)
            callback?.onGlobalFontChanged(newFontSize)
        }

        view.findViewById<View>(R.id.lt_size_small).clickWithTrigger{
            val fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1F)
            // Reverse ladder, so 1.1F becomes 1F, while 1F or any value off the ladder shows the
            // toast and stays unchanged.
            val newFontSize = when (fontSize) {
                1.4F -> 1.3F
                1.3F -> 1.2F
                1.2F -> 1.1F
                1.1F -> 1F
                else -> {
                    ToastUtils.showShort("已经最小了~")
                    return@clickWithTrigger
                }
            }
            SharedPreferencesUtil.getInstance().putValue("fontSize", newFontSize)
            callback?.onGlobalFontChanged(newFontSize)
        }

        // Unlike the redo and mode rows, this click leaves the popup open.
        view.findViewById<View>(R.id.lt_guidebook).clickWithTrigger {
            callback?.onGuidebookClick()
        }

        view.findViewById<View>(R.id.lt_redo).clickWithTrigger {
            callback?.onRedoClick()
            dismiss()
        }

        val ztVoiceSb = view.findViewById<SwitchButton>(R.id.switch_zt_voice)
        ztVoiceSb.applyNightMode()
        // The switch shows on when the helper reports the feature not closed. The listener is
        // attached only after this assignment, so setting the initial state does not write it
        // back.
        ztVoiceSb.isChecked = TiKuOnLineHelper.isCloseZTVoice().not()
        ztVoiceSb.setOnCheckedChangeListener(ZtVoiceSwitchListener)

        val ztAnimationSb = view.findViewById<SwitchButton>(R.id.switch_zt_animation)
        ztAnimationSb.applyNightMode()
        ztAnimationSb.isChecked = TiKuOnLineHelper.isCloseZTAnimation().not()
        ztAnimationSb.setOnCheckedChangeListener(ZtAnimationSwitchListener)
        
        return view
    }


    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(
            TranslationConfig().from(Direction.TOP)
        ).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(
            TranslationConfig().to(Direction.TOP)
        ).toDismiss()
    }

    /**
     * resize must run before super so row visibility and width are already set when the window
     * appears.
     */
    override fun showPopupWindow(anchorView: View?) {
        resize()
        super.showPopupWindow(anchorView)
    }

    private fun resize(){
        // With isShowRedo false this row is hidden with inVisible, while the isShowCutQ rows below
        // use gone.
        contentView?.findViewById<View>(R.id.lt_redo)?.let {
            if(isShowRedo){
                it.visible()
            }else{
                it.inVisible()
            }
        }

        contentView?.apply {
            // These four rows, including the voice and animation switch rows, are shown or hidden
            // together by isShowCutQ.
            if(isShowCutQ){
                findViewById<View>(R.id.lt_line).visible()
                findViewById<View>(R.id.lt_line_1).visible()
                findViewById<View>(R.id.lt_cut_voice).visible()
                findViewById<View>(R.id.lt_cut_animation).visible()
            }else{
                findViewById<View>(R.id.lt_line).gone()
                findViewById<View>(R.id.lt_line_1).gone()
                findViewById<View>(R.id.lt_cut_voice).gone()
                findViewById<View>(R.id.lt_cut_animation).gone()
            }
        }


        // The width is the screen width in dp converted by dp2px. With a null context the width is
        // left as it was.
        context?.let {
            setWidth(it.resources.configuration.screenWidthDp.dp2px(it))
        }
    }

    /**
     * The host implements this. onDayNightChanged gets true after switching to day, and
     * onGlobalFontChanged gets the new scale from the 1.0 to 1.4 ladder.
     */
    interface SystemSettingCallback {
        fun onGuidebookClick()
        fun onRedoClick()
        /** 切换白天/黑夜环境 */
        fun onDayNightChanged(isDay: Boolean)
        /** 动态变更全局字号比例 */
        fun onGlobalFontChanged(rate: Float)
    }

}
