/*
 * Shows a captcha image with an input field and checks what the user types against the expected
 * code held in verifyData. setData stores that code, loads the captcha image with caching off,
 * clears the input, caps its length at the code's length and hides the error label. The text
 * watcher added in onCreate calls VerifySuccess on an exact match and shows the error label once
 * the input reaches full length without matching. setData changes the views only after onCreate
 * has inflated them. Before that, it only stores the data.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible

/**
 * 输入验证码
 * */
class VerifyCodeDialog : Dialog, View.OnClickListener {
    /**
     * Defaults to the reportDialog style.
     */
    constructor(context: Context) : this(context, R.style.reportDialog)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Gets the success and refresh callbacks; it is set either directly or through
     * setVerifyClickListener.
     */
    var onClickListener: VerifyCodeDialogListener? = null
    /**
     * Stays null until onCreate inflates the layout. setData checks it, so calling setData before
     * the dialog is created updates no views.
     */
    var conView: View? = null
    /**
     * While this is null, neither comparison in the watcher can match, so typing only hides the
     * error label.
     */
    var verifyData: VerifyCodeData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        conView = inflater.inflate(R.layout.dialog_verify_code, null)

        window?.setGravity(Gravity.CENTER)
        conView?.let { view ->
            view.findViewById<ImageView>(R.id.dialog_verify_close_img).setOnClickListener(this)
            view.findViewById<ImageView>(R.id.dialog_verify_refresh_img).setOnClickListener(this)
            // Runs after every edit, including the reset that setData makes with setText("").
            view.findViewById<EditText>(R.id.dialog_verify_input_code).addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // An exact non-empty match such as "ab12" against code "ab12" sends the code
                    // to VerifySuccess. The dialog does not dismiss itself here, so closing it is
                    // up to the listener.
                    if (false == TextUtils.isEmpty(
                            editable.toString()
                        ) && editable.toString() == verifyData?.code
                    ) {
                        verifyData?.code?.let {
                            onClickListener?.VerifySuccess(it)
                        }
                        return
                    }
                    // A full-length mismatch such as "ab13" against "ab12" shows the error label.
                    // A shorter input such as "ab1" falls through to the hide below.
                    if (editable.toString().length == verifyData?.code?.length && editable.toString() != verifyData?.code) {
                        visible(view.findViewById<TextView>(R.id.dialog_verify_wrong))
                        return
                    }
                    // Hides the label while the input is incomplete, so the error appears only at
                    // full length.
                    inVisible(view.findViewById<TextView>(R.id.dialog_verify_wrong))
                }
            })
            setCanceledOnTouchOutside(false)
            setContentView(view)

            // Posted to the view's queue so that focus and the soft keyboard are requested after
            // setContentView has attached the layout to the window.
            view.findViewById<EditText>(R.id.dialog_verify_input_code)
                ?.post(object : Runnable {
                    override fun run() {
                        view.findViewById<EditText>(R.id.dialog_verify_input_code)?.isFocusable =
                            true
                        view.findViewById<EditText>(R.id.dialog_verify_input_code)
                            ?.isFocusableInTouchMode = true
                        view.findViewById<EditText>(R.id.dialog_verify_input_code)
                            ?.requestFocus()
                        KeyboardUtils.showSoftInput(view.findViewById<EditText>(R.id.dialog_verify_input_code))
                    }
                })
        }
    }

    /**
     * Dispatches on the view id. Any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_verify_close_img -> {
                dismiss()
            }
            R.id.dialog_verify_refresh_img -> {
                // The dialog fetches no new captcha itself. The listener is expected to supply
                // fresh data through setData.
                onClickListener?.refreshImgClick()
            }
        }
    }

    /**
     * 设置验证码数据
     * */
    fun setData(verifyData: VerifyCodeData) {
        this.verifyData = verifyData
        conView?.let {
            // Memory and disk caching are skipped, so each call loads verifyData.captcha again
            // instead of reusing an earlier captcha image.
            GlideApp.with(context).load(verifyData.captcha)
                .apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(it.findViewById<ImageView>(R.id.dialog_verify_img))
            // The input is cleared before the new length cap is applied, and the watcher sees an
            // empty input.
            it.findViewById<EditText>(R.id.dialog_verify_input_code).setText("")
            // Caps typing at the code's length, for example four characters for a four-character
            // code. This makes the full-length branch in the watcher the point where a wrong
            // answer is reported.
            it.findViewById<EditText>(R.id.dialog_verify_input_code).filters = arrayOf(InputFilter.LengthFilter(verifyData.code.length))
            inVisible(it.findViewById<TextView>(R.id.dialog_verify_wrong))
        }
    }

    fun setVerifyClickListener(clickListener: VerifyCodeDialogListener){
        this.onClickListener = clickListener
    }

    /**
     * Implemented by the caller to receive a correct code or a refresh request.
     */
    interface VerifyCodeDialogListener {
        /**
         * 验证成功
         * */
        fun VerifySuccess(verifyCode:String)

        /**
         * 重新获取验证码
         * */
        fun refreshImgClick()
    }

}
