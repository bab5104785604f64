/*
 * Shows a centered tips dialog sized to 80% of the app screen width and 60% of its height, with
 * optional text and a start button. onCreate inflates the layout, sizes the window, binds the
 * views and then wires the clicks. The start button notifies mTipsListener and then closes the
 * dialog, while the close icon only closes it.
 */
package com.lorlezo.lib_model.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.util.NightModeUtil
import java.util.concurrent.TimeUnit

class MokaoEnterTipsDialog(private var mContext: Context,private var content:String?) : AlertDialog(mContext,R.style.WXServiceDialog) {
    private val mLayoutinflater: LayoutInflater = LayoutInflater.from(mContext)
    private lateinit var iv_close:ImageView
    private lateinit var tv_tips:TextView
    private lateinit var tv_start:TextView

    /**
     * Set this before the user taps start; if it is null, the tap still dismisses the dialog.
     */
    var mTipsListener: TipsListener? = null
    interface TipsListener {
        fun onclick()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contView: View = mLayoutinflater.inflate(R.layout.dialog_mokao_enter_tips, null as ViewGroup?)
        setContentView(contView)
        val dialogWindow: Window? = window
        // All view binding and click wiring happen inside this block, so when there is no window
        // the lateinit views stay unset and no clicks are wired.
        if (dialogWindow != null) {
            val lp: WindowManager.LayoutParams = dialogWindow.attributes
            lp.width = (0.8F * ScreenUtils.getAppScreenWidth()).toInt()
            lp.height = (0.6F * ScreenUtils.getAppScreenHeight()).toInt()
            lp.gravity = 17
            dialogWindow.attributes = lp
            iv_close = contView.findViewById(R.id.iv_close)
            iv_close.applyClickScale()
            tv_tips = contView.findViewById(R.id.tv_tips)
            tv_start = contView.findViewById(R.id.tv_start)
            if (NightModeUtil.isNightMode()) {
                tv_start.alpha = 0.5F
            } else {
                tv_start.alpha = 1F
            }
            setCanceledOnTouchOutside(true)
            // Each "&" in the text becomes a line break, so "a&b" shows as two lines. A null
            // content leaves the layout's own text.
            content?.let { tv_tips.text = it.replace("&","\n") }
            LogUtils.d("dev_tag","tv_tips",tv_tips.lineCount)
            // This must run after the lateinit views are assigned above, because reading them
            // earlier throws.
            setOnClick();
        }
    }

    private fun setOnClick(){
        iv_close.setOnClickListener { dismiss() }
        // throttleFirst passes the first tap and drops further taps within the next 300 ms, so a
        // quick double tap calls the listener only once.
        RxView.clicks(tv_start).throttleFirst(300L,
                TimeUnit.MILLISECONDS).subscribe {
            mTipsListener?.onclick()
            dismiss()
        }
    }
}
