/*
 * Builds a privacy prompt that the user must answer with one of two buttons. Its text joins a
 * start string, a tappable link string and an end string; tapping the link routes to the privacy
 * agreement page. Either button closes the dialog and then reports true or false to the optional
 * listener.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.wind.me.xskinloader.SkinManager

/**
 * 隐私政策弹框：同意或不同意都会关闭弹框并通知 listener；协议文字可点开协议页面。
 */
class PrivacyProtocolDialog(context: Context, private val listener: OnPrivacyProtocolClickListener?) :
    Dialog(context, R.style.replyDialog) {

    interface OnPrivacyProtocolClickListener {
        fun agree(isAgree: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contView = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_protocol, null)
        // The dialog window's own background is made transparent, so only the inflated layout's
        // background shows.
        window?.setBackgroundDrawableResource(R.color.transparent)
        val tvContent = contView.findViewById<TextView>(R.id.tv_content)
        tvContent.text = SpanUtils()
            .append(context.getString(R.string.privacy_protocol_content_start))
            .append(context.getString(R.string.privacy_protocol_link))
            .setClickSpan(SkinManager.get().getColor(R.color.blue_3982f7), false) {
                ARouter.getInstance().build("/lib_model/PrivacyAgreementActivity").navigation()
            }
            .append(context.getString(R.string.privacy_protocol_content_end))
            .create()
        // Without LinkMovementMethod the click span in the text would not receive taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        contView.findViewById<TextView>(R.id.tv_agree).clickWithTrigger {
            // clickWithTrigger drops a second tap within 600 ms, so a quick double tap reports
            // only once.
            dismiss()
            listener?.agree(true)
        }
        contView.findViewById<TextView>(R.id.tv_refuse).clickWithTrigger {
            dismiss()
            listener?.agree(false)
        }
        // Back presses and touches outside are ignored, leaving the two buttons as the way to
        // answer.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(contView)
    }
}
