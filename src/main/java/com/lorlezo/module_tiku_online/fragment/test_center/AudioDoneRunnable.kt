/*
 * Handles the end of one text-to-speech segment by moving to the next entry of the presenter's
 * voicePlayList. A 300 ms RxJava timer runs the check on the main thread, and the subscription is
 * handed to fragment.addDispose. The presenter's playTempTime is shared state: it stops a second
 * advance when completion fires twice within 300 ms.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.speech.tts.TextToSpeech
import android.widget.ImageView
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * TTS 播放完成处理。
 * 延迟 300ms 后，若距上次播放超过 300ms 且未在朗读：
 * 有下一段则切换并播放下一段，否则重置播放索引并恢复开始图标。
 */
class AudioDoneRunnable(
    private val speech: TextToSpeech,
    private val listener: AudioProgressListener
) : Runnable {
    override fun run() {
        val fragment = listener.owner.fragment
        val disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The step is skipped when the last advance was within 300 ms or the engine is
                // still speaking. For example, playTempTime 1000 and now 1250 gives 250, so
                // nothing happens.
                if (TimeUtils.getNowMills() - fragment.mPresenter.playTempTime > 300 && !speech.isSpeaking) {
                    fragment.mPresenter.playTempTime = TimeUtils.getNowMills()
                    // With 3 segments and currentPlayIndex 1, 3 > 2 holds, so the index becomes 2.
                    // At index 2, 3 > 3 fails and playback ends.
                    if (fragment.mPresenter.voicePlayList.size > fragment.mPresenter.currentPlayIndex + 1) {
                        fragment.mPresenter.currentPlayIndex =
                            fragment.mPresenter.currentPlayIndex + 1
                        fragment.viewModel?.playTCAllIndexChange?.postValue(
                            fragment.mPresenter.currentPlayIndex
                        )
                        val text = fragment.mPresenter.voicePlayList[fragment.mPresenter.currentPlayIndex]
                        fragment.playText(text)
                    } else {
                        // -1 is posted as the index, a value no segment has. Then tag 2 and the
                        // start icon put the play button back in its idle state.
                        fragment.viewModel?.playTCAllIndexChange?.postValue(-1)
                        fragment.requireView().findViewById<ImageView>(R.id.iv_play_audio).tag = 2
                        fragment.requireView().findViewById<ImageView>(R.id.iv_play_audio)
                            .setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_start_3))
                    }
                }
            }
        fragment.addDispose(disposable)
    }
}
