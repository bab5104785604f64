/*
 * Binds the pitch dialog, which shows the stored speech pitch as a step count on a seek bar. Two
 * buttons lower or raise the pitch in 0.5 steps and replay the current item after each change.
 * When the dialog is dismissed, the pitch read at open time is restored unless the confirm button
 * was pressed. Ref holders let the click lambdas and the dismiss listener read and change the same
 * pitch, progress and confirmation values.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.interfaces.OnDismissListener
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import kotlin.jvm.internal.Ref

class ToneDialogBinder(private val fragment: CheatSheetQuestionFragment):CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val pitch = Ref.FloatRef()
        pitch.element = TiKuOnLineHelper.getTCPitch()
        val proTone = Ref.FloatRef()
        // Snapshot of the pitch at open time, kept unchanged so the dismiss listener can restore
        // it.
        proTone.element = TiKuOnLineHelper.getTCPitch()
        //是否已确认修改音调
        val isChangePitch = Ref.BooleanRef()
        isChangePitch.element = false
        val tvToneNum = v.findViewById<TextView>(R.id.tv_tone_num)
        val clTone = v.findViewById<SeekBar>(R.id.sb_tone)
        val progress = Ref.IntRef()
        // Pitch maps to steps of 0.5: 1.0 gives 10 then 2, 0.5 gives 1, and 5.0 gives 10, which
        // matches max 10. Integer division drops remainders, so 0.7 also shows 1.
        val progressf = (pitch.element*10).toInt()
        progress.element  = (progressf/5)
        clTone.setProgressDrawable(SkinManager.get().getDrawable(R.drawable.tc_seekbar_bg_blue))//更改进度条样式
        clTone.setThumb(SkinManager.get().getDrawable(R.drawable.dialog_seek_thumb_voice))//更改滑块样式
        clTone.max = 10
        clTone.progress = progress.element
        tvToneNum.text = "声音" + progress.element
        v.findViewById<TextView>(R.id.tv_sub_tone).clickWithTrigger {
            isChangePitch.element = true
            dialog.doDismiss()
        }
        v.findViewById<XUIRelativeLayout>(R.id.xll_pro).clickWithTrigger {
            // At the lower bound the pitch is clamped to 0.5 and nothing is replayed.
            if(pitch.element<=0.5f){
                ToastUtils.showShort("前面没有了~")
                pitch.element = 0.5f
                return@clickWithTrigger
            }
            fragment.stopAudio()
            // One step down: 1.5 becomes (15 - 5) / 10 = 1.0, and the progress becomes 2. The new
            // pitch is stored before the current item is replayed.
            pitch.element = (pitch.element*10-5)/10
            progress.element  = ((pitch.element*10).toInt()/5)
            clTone.progress = progress.element
            tvToneNum.text = "声音" + progress.element
            TiKuOnLineHelper.setTCPitch(pitch.element)
            fragment.playCurrentText(fragment.mPresenter.currentPlayIndex)
        }
        v.findViewById<XUIRelativeLayout>(R.id.xll_next).clickWithTrigger {
            if(pitch.element>=5.0f){
                ToastUtils.showShort("前面没有了~")
                pitch.element = 5.0f
                return@clickWithTrigger
            }
            fragment.stopAudio()
            pitch.element = (pitch.element*10+5)/10
            progress.element  = ((pitch.element*10).toInt()/5)
            clTone.progress = progress.element
            tvToneNum.text = "声音" + progress.element
            TiKuOnLineHelper.setTCPitch(pitch.element)
            fragment.playCurrentText(fragment.mPresenter.currentPlayIndex)
        }
        // Returning true consumes every touch, so the seek bar cannot be dragged and only the
        // buttons move it.
        clTone.setOnTouchListener { _, _ -> true }
        dialog.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                if (!isChangePitch.element) {
                    if (proTone.element != pitch.element) {
                        fragment.stopAudio()
                        TiKuOnLineHelper.setTCPitch(proTone.element)
                        fragment.playCurrentText(fragment.mPresenter.currentPlayIndex)
                    }
                }
            }

        })
    }
}
