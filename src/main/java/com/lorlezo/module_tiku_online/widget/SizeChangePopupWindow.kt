/*
 * Shows a popup that steps a stored font scale through five values, 1.0 to 1.4 in steps of 0.1,
 * and mirrors the current level on a seek bar. Each tap on the next or previous control rereads
 * "fontSize" from SharedPreferencesUtil and picks the neighbouring scale and seek bar position. It
 * then saves that scale and passes it to callback. Before each show, the popup width is set to the
 * screen width, and the popup slides in from the top and back out to it.
 */
package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.SeekBar
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class SizeChangePopupWindow : BasePopupWindow {

    /**
     * Set by the constructor; while it is null, resize leaves the width unchanged.
     */
    var hostContext: Context? = null
    /**
     * When it is null, a change is only stored and nobody is notified.
     */
    var callback:SystemSettingCallback?  = null

    constructor(context: Context) : super(context) {
        this.hostContext = context
    }

    override fun onCreateContentView(): View {
        val contentView = createPopupById(R.layout.pop_size_change)
        val sb_tone = contentView.findViewById<SeekBar>(R.id.sb_tone)
        // The seek bar only shows the level; dragging it is disabled
        sb_tone.setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }

        })
        // Max 4 gives positions 0 to 4, one for each of the five scales.
        sb_tone.max = 4
        sb_tone.progressDrawable = SkinManager.get().getDrawable(R.drawable.tc_seekbar_bg_blue)
        sb_tone.thumb = SkinManager.get().getDrawable(R.drawable.dialog_seek_thumb_voice)
        val defaultFloat = SharedPreferencesUtil.getInstance().getValue("fontSize",
            1f)
        // Uses exact float equality, so any stored value outside the five shows position 0. For
        // example, 1.2f maps to 2.
        var position = when (defaultFloat) {
            1f -> 0
            1.1f -> 1
            1.2f -> 2
            1.3f -> 3
            1.4f -> 4
            else -> 0
        }
        sb_tone.progress = position
        contentView.findViewById<View>(R.id.xll_next).setOnClickListener {
            // Rereads the stored scale on every tap, so the preference, not position, decides the
            // next step.
            val defaultFloat = SharedPreferencesUtil.getInstance()
                .getValue("fontSize", 1f)
            // For example, a stored 1.1f gives position 2 and result 1.2f. At 1.4f, or at any
            // value outside the list, it shows a toast and returns without saving or calling back.
            var result = when (defaultFloat) {
                1f -> {
                    position = 1
                    1.1f
                }
                1.1f -> {
                    position = 2
                    1.2f
                }
                1.2f -> {
                    position = 3
                    1.3f
                }
                1.3f -> {
                    position = 4
                    1.4f
                }
                else -> {
                    ToastUtils.showShort("已经最大了~")
                    return@setOnClickListener
                }
            }
            sb_tone.progress = position
            SharedPreferencesUtil.getInstance().putValue("fontSize", result)
            // Runs only after the new scale is stored.
            callback?.onGlobalFontChanged(result)
        }

        contentView.findViewById<View>(R.id.xll_pro).setOnClickListener {
            val defaultFloat = SharedPreferencesUtil.getInstance()
                .getValue("fontSize", 1f)
            // This mirrors the next step. A stored 1.3f gives position 2 and result 1.2f, while
            // 1.0f or an unlisted value shows a toast and saves nothing.
            var result = when (defaultFloat) {
                1.1f -> {
                    position = 0
                    1f
                }
                1.2f -> {
                    position = 1
                    1.1f
                }
                1.3f -> {
                    position = 2
                    1.2f
                }
                1.4f -> {
                    position = 3
                    1.3f
                }
                else -> {
                    ToastUtils.showShort("已经最小了~")
                    return@setOnClickListener
                }
            }
            sb_tone.progress = position
            SharedPreferencesUtil.getInstance().putValue("fontSize", result)
            callback?.onGlobalFontChanged(result)
        }
        return contentView
    }


    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig().from(Direction.TOP))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig().to(Direction.TOP))
            .toDismiss()
    }

    override fun showPopupWindow(anchorView: View?) {
        // Runs before super so the new width applies to this show.
        resize()
        super.showPopupWindow(anchorView)
    }

    private fun resize() {
        hostContext?.let {
            val resources = it.resources
            // Converts screenWidthDp to pixels with dp2px, so the popup spans the full screen
            // width.
            width = resources.configuration.screenWidthDp.dp2px(it)
        }
    }

    interface SystemSettingCallback {
        fun onGlobalFontChanged(rate:Float)
    }
}
