/*
 * Handles the text-to-speech engine start-up result for the test-center question fragment. On
 * success it asks for the Chinese locale: if that language is missing or unsupported, it
 * re-enables the two audio rows, shuts the engine down and clears the fragment's mTts. Otherwise
 * it registers an AudioProgressListener and shows the floating audio button. In either case it
 * then asks the fragment to play the text at playIndex.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.module_tiku_online.R
import java.util.Locale

class AudioInitListener(internal val fragment: QuestionTestCenterFragment,private val playIndex:Int) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // mTts is nullable, so integer is null if the fragment has already cleared the engine;
            // null matches neither failure code and takes the else branch.
            val integer = fragment.mTts?.setLanguage(Locale.CHINA)

            if ((integer == TextToSpeech.LANG_MISSING_DATA) || (integer == TextToSpeech.LANG_NOT_SUPPORTED)) {
                ToastUtils.showShort("当前设备不支持中文语音")
                fragment.requireView().findViewById<LinearLayout>(R.id.ll_audio_1).isEnabled = true
                fragment.requireView().findViewById<LinearLayout>(R.id.ll_audio_2).isEnabled = true
                fragment.mTts?.shutdown()
                fragment.mTts = null
            } else {
                fragment.mTts?.setOnUtteranceProgressListener(
                    AudioProgressListener(
                        this
                    )
                )
                val audio = fragment.requireView().findViewById<AttachButton>(R.id.ab_audio)
                if (audio.visibility != View.VISIBLE) {
                    fragment.requireView().findViewById<AttachButton>(R.id.ab_audio)
                        .visible()
                }
            }
            fragment.playCurrentText(playIndex)
        } else {
            ToastUtils.showShort("当前设备不支持文字转语音")
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_audio_1).isEnabled = true
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_audio_2).isEnabled = true
            fragment.mTts?.shutdown()
            fragment.mTts = null
        }
    }
}
