/*
 * Binds the pitch dialog. Two buttons step the shared TiKuOnLineHelper.TCPitch down or up by 0.5
 * within 0.5 to 5.0. Each step stops the fragment's audio, updates the bar and label, saves the
 * pitch and replays the item at the presenter's currentPlayIndex. The pitch seen on opening is
 * kept in proPitch, and only the tv_sub_tone button marks the change as kept.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class ChangeAudioToneBinder(private val fragment: QuestionTestCenterFragment):CustomDialog.OnBindView{
    override fun onBind(dialog: CustomDialog, v: View) {
        var currPitch = TiKuOnLineHelper.TCPitch
        val proPitch = TiKuOnLineHelper.TCPitch
        var isChanged = false
        val toneNumTv = v.findViewById<TextView>(R.id.tv_tone_num)
        val toneSb = v.findViewById<SeekBar>(R.id.sb_tone)
        // Maps pitch to bar steps of 0.5 each, truncating: 1.0 gives 10 / 5 = 2, and 5.0 gives 50
        // / 5 = 10, which equals the bar max set below.
        var index = (currPitch * 10).toInt() / 5
        toneSb.progressDrawable = SkinManager.get()
            .getDrawable(R.drawable.tc_seekbar_bg_blue)
        toneSb.thumb = SkinManager.get().getDrawable(R.drawable.dialog_seek_thumb_voice)
        toneSb.max = 10
        toneSb.progress = index
        toneNumTv.text = "声音$index"
        v.findViewById<View>(R.id.tv_sub_tone).clickWithTrigger {
            isChanged = true
            dialog.doDismiss()
        }
        v.findViewById<View>(R.id.xll_pro).clickWithTrigger {
            if (currPitch <= 0.5F) {
                ToastUtils.showShort("前面没有了~")
                currPitch = 0.5F
            } else {
                fragment.stopAudio()
                // Steps down by 0.5 working in tenths: 1.5 becomes (15 - 5) / 10 = 1.0, which is
                // index 2.
                currPitch = (currPitch * 10 - 5) / 10
                index = (currPitch * 10).toInt() / 5
                toneSb.progress = index
                toneNumTv.text = "声音$index"
                TiKuOnLineHelper.TCPitch = currPitch
                fragment.playCurrentText(fragment.mPresenter.currentPlayIndex)
            }
        }
        v.findViewById<View>(R.id.xll_next).clickWithTrigger {
            if (currPitch >= 5.0F) {
                ToastUtils.showShort("前面没有了~")
                currPitch = 5.0F
            } else {
                fragment.stopAudio()
                currPitch = (currPitch * 10 + 5) / 10
                index = (currPitch * 10).toInt() / 5
                toneSb.progress = index
                toneNumTv.text = "声音$index"
                TiKuOnLineHelper.TCPitch = currPitch
                fragment.playCurrentText(fragment.mPresenter.currentPlayIndex)
            }
        }
        // The seek bar only displays the pitch; dragging it is blocked
        toneSb.setOnTouchListener { _, _ -> true }

        // Dismissed without confirming: restore the previous pitch
        dialog.setOnDismissListener {
            // Any close that did not go through tv_sub_tone restores proPitch and replays, but
            // only when the pitch actually moved.
            if (!isChanged) {
                if (proPitch != currPitch) {
                    fragment.stopAudio()
                    TiKuOnLineHelper.TCPitch = proPitch
                    fragment.playCurrentText(fragment.mPresenter.currentPlayIndex)
                }
            }
        }
    }
}
