/*
 * Handles the speech engine's init result for the fragment. On success it asks for Chinese. If
 * that language is missing or unsupported, it shows a toast and shuts the engine down; otherwise
 * it attaches an utterance listener and reveals the audio button. A failed status shows a toast
 * and releases the engine.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.speech.tts.TextToSpeech
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.module_tiku_online.R
import java.util.Locale

/**
 * 语音播放引擎初始化回调
 */
class TtsInitListener(override val fragment: CheatSheetQuestionFragment, private val playIndex:Int):TextToSpeech.OnInitListener, ShowAudioLayoutCallback {
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // 设置朗读语言
            val result = fragment.mTts?.setLanguage(Locale.CHINA)
            //如果打印为-1或者-2，说明不支持中文。
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                ToastUtils.showShort("当前设备不支持中文语音")
                fragment.mTts?.shutdown()
                fragment.mTts = null
            } else {
                // This instance is passed as the ShowAudioLayoutCallback that the utterance
                // listener reports to.
                fragment.mTts?.setOnUtteranceProgressListener(AudioUtteranceListener(this))
                // changeAudioBtn(true) runs only when the button was hidden, so a repeat init does
                // not call it again.
                if(fragment.requireView().findViewById<AttachButton>(R.id.ab_audio).visibility != View.VISIBLE){
                    fragment.requireView().findViewById<AttachButton>(R.id.ab_audio).visible()
                    fragment.changeAudioBtn(true)
                }
            }
            // Playback of playIndex is requested after either language outcome.
            fragment.playCurrentText(playIndex)
        } else {
            ToastUtils.showShort("当前设备不支持文字转语音")
            fragment.mTts?.shutdown()
            fragment.mTts = null
        }
    }
}
