/*
 * Reacts to text-to-speech progress for the cheat-sheet fragment, which it reaches through
 * owner.fragment. When an utterance finishes, it hands off to SpeechDoneRunnable on the UI thread
 * to move playback along; on an error it stops audio and shows a short toast.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.speech.tts.UtteranceProgressListener
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.module_tiku_online.R

class AudioUtteranceListener(val owner: ShowAudioLayoutCallback) : UtteranceProgressListener() {
    override fun onDone(utteranceId: String?) {
        // Nothing happens if the speech engine is null or the ab_audio control is not visible, so
        // read-aloud stops advancing once that control is hidden.
        owner.fragment.mTts?.let {
            val attachButton = owner.fragment.requireView().findViewById<AttachButton>(R.id.ab_audio)
            if (attachButton.visibility == View.VISIBLE) {
                owner.fragment.mActivity.runOnUiThread(SpeechDoneRunnable(it, this))
            }
        }
    }

    override fun onStart(utteranceId: String?) {

    }

    override fun onError(utteranceId: String?) {
        owner.fragment.mActivity.runOnUiThread(object : Runnable {
            override fun run() {
                owner.fragment.stopAudio()
            }
        })
        ToastUtils.showShort("当前设备不支持文字转语音")
    }
}
