/*
 * Passes TextToSpeech callbacks to the test-center fragment through owner, whose fragment holds
 * the engine and the views. Completion work is posted to the UI thread as an AudioDoneRunnable,
 * and errors stop audio on the UI thread.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.speech.tts.UtteranceProgressListener
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.module_tiku_online.R

/**
 * TTS 语音播放进度监听器。
 * onDone：音频按钮可见时，调用 AudioDoneRunnable 继续播放下一段。
 * onStart：无操作。
 * onError：停止播放并提示 Toast。
 */
class AudioProgressListener(
    val owner: AudioInitListener
) : UtteranceProgressListener() {

    override fun onStart(utteranceId: String?) {}

    override fun onDone(utteranceId: String?) {
        owner.fragment.mTts?.let { speech ->
            val attachedBtn =
                owner.fragment.requireView().findViewById<AttachButton>(R.id.ab_audio)
            // The next segment is played only while the floating audio button is shown, so hiding
            // the button ends the sequence after the current utterance.
            if (attachedBtn.visibility == View.VISIBLE) {
                owner.fragment.mActivity.runOnUiThread(
                    AudioDoneRunnable(speech, this)
                )
            }
        }
    }

    override fun onError(utteranceId: String?) {
        owner.fragment.mActivity.runOnUiThread { owner.fragment.stopAudio() }
        ToastUtils.showShort("当前设备不支持文字转语音")
    }
}
