/*
 * Lowers the speech pitch one 0.5 step on click, mirroring ToneNextClickListener. It stops audio,
 * updates the shared refs, seek bar and label, stores the new pitch and replays the current item.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import kotlin.jvm.internal.Ref

class ToneProClickListener(private val fragment: CheatSheetQuestionFragment,private val currentPitch: Ref.FloatRef,private val progress: Ref.IntRef,private val seekBar: SeekBar,private val tvToneNum: TextView):(XUIRelativeLayout)->Unit {
    override fun invoke(layout: XUIRelativeLayout) {
        // At 0.5 or below the pitch is clamped to 0.5 and nothing is replayed.
        if(currentPitch.element<=0.5f){
            ToastUtils.showShort("前面没有了~")
            currentPitch.element = 0.5f
            return
        }
        fragment.stopAudio()
        // Example: 1.0 becomes (10 - 5) / 10 = 0.5, giving progress 5 / 5 = 1.
        currentPitch.element = (currentPitch.element*10-5)/10
        progress.element  = ((currentPitch.element*10).toInt()/5)
        seekBar.progress = progress.element
        tvToneNum.text = "声音" + progress.element
        TiKuOnLineHelper.setTCPitch(currentPitch.element)
        fragment.playCurrentText(
            fragment.mPresenter.currentPlayIndex)
    }
}
