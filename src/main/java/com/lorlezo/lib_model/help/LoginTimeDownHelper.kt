/*
 * Runs a one-minute countdown on a verification-code TextView. During the countdown the view is
 * disabled and shows the remaining seconds. When it ends, the view is re-enabled.
 */
package com.lorlezo.lib_model.help

import android.os.CountDownTimer
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.wind.me.xskinloader.SkinManager
import java.lang.ref.WeakReference

class LoginTimeDownHelper constructor(tvCode : TextView) {

    private var tvCodeWr :  WeakReference<TextView>? = null
    private var defaultTimer: Long = 1000*60
    private var timer : CountDownTimer? = null

    init {
        // The weak reference lets the view be collected, and once it is gone, updates are simply
        // skipped.
        tvCodeWr = WeakReference(tvCode)
    }
    fun startTimer(){
         // Starts at 59,999 ms with one-second ticks, so the first tick shows 59,999 / 1000 = 59
         // seconds.
         timer = object : CountDownTimer(defaultTimer - 1L,1000L){
            override fun onFinish() {
                tvCodeWr?.get()?.let {
                    it.text = "重新获取验证码"
                    it.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                    it.isClickable = true
                    it.isEnabled = true
                }
                this.cancel()
            }
            override fun onTick(millisUntilFinished: Long) {
                tvCodeWr?.get()?.let {
                    it.isClickable = false
                    it.isEnabled = false
                    it.setTextColor(SkinManager.get().getColor(R.color.black_666666))
                    it.text = "${millisUntilFinished/1000}秒后可重新获取"
                }
            }

        }
        timer?.start()
    }

    /**
     * After cancel, neither onTick nor onFinish runs, so the view keeps whatever it showed last.
     */
    fun cancle(){
        timer?.cancel()
    }
}
