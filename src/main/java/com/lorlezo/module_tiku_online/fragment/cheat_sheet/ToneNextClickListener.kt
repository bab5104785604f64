/*
 * Raises the speech pitch one 0.5 step on click. It updates the shared pitch and progress refs,
 * the seek bar and the label, then stores the pitch and replays the current item.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import kotlin.jvm.internal.Ref

class ToneNextClickListener(private val fragment: CheatSheetQuestionFragment,private val currentPitch: Ref.FloatRef,private val progress: Ref.IntRef,private val seekBar: SeekBar,private val tvToneNum: TextView):(XUIRelativeLayout)->Unit {
    override fun invoke(layout: XUIRelativeLayout) {
        // At 5.0 or above the pitch is clamped to 5.0 and nothing is replayed.
        if(currentPitch.element >= 5.0f){
            ToastUtils.showShort("前面没有了~")
            currentPitch.element = 5.0f
            return
        }
        fragment.stopAudio()
        // Example: 4.5 becomes (45 + 5) / 10 = 5.0, giving progress 50 / 5 = 10.
        currentPitch.element = (currentPitch.element*10+5)/10
        progress.element  = ((currentPitch.element*10).toInt()/5)
        seekBar.progress = progress.element
        tvToneNum.text = "声音" + progress.element
        TiKuOnLineHelper.setTCPitch(currentPitch.element)
        fragment.playCurrentText(fragment.mPresenter.currentPlayIndex)
    }
}
