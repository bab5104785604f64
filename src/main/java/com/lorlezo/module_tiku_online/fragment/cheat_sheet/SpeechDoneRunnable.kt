/*
 * Runs on the UI thread after an utterance finishes and schedules one step of sequential
 * read-aloud, registered through the fragment's addDispose. The step reads and updates the
 * presenter's currentPlayIndex and playTempTime, state that persists across utterances and is
 * shared with the presenter and fragment.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.speech.tts.TextToSpeech
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetQuestionAdapter
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SpeechDoneRunnable(val tts: TextToSpeech, private val owner: AudioUtteranceListener) : Runnable {
    override fun run() {
        // After a short delay, move on to the next item, or reset the play button when the list is finished
        owner.owner.fragment.addDispose(Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The step is skipped if the last one ran under 300 ms ago or the engine is
                    // still speaking, so repeated done callbacks advance only once; the timestamp
                    // is updated before advancing.
                    if (TimeUtils.getNowMills() - owner.owner.fragment.mPresenter.playTempTime > 300 && !tts.isSpeaking) {
                        owner.owner.fragment.mPresenter.playTempTime = TimeUtils.getNowMills()
                        val adapter = owner.owner.fragment.requireView().findViewById<RecyclerView>(R
                                .id.rv_c_s_q).adapter as CheatSheetQuestionAdapter
                        // For example, with 5 items at index 3, 5 > 4 holds, so the index becomes
                        // 4 and that item's text plays; at index 4, 5 > 5 fails and the play icon
                        // resets.
                        if (adapter.data.size > owner.owner.fragment.mPresenter.currentPlayIndex + 1) {
                            owner.owner.fragment.mPresenter.currentPlayIndex += 1
                            owner.owner.fragment.mPresenter.changePlayText(adapter.data.getOrNull(owner.owner.fragment.mPresenter.currentPlayIndex))
                        } else {
                            owner.owner.fragment.requireView().findViewById<ImageView>(R.id.iv_play_audio).tag = 2
                            owner.owner.fragment.requireView().findViewById<ImageView>(R.id.iv_play_audio).setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_start_3))
                        }
                    }
                })
    }
}
