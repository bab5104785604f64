/*
 * Builds a centered privacy-consent dialog whose background, text, button and close icon take
 * their colors and drawable from the current skin. onCreate inflates and styles the view. setData
 * then writes the consent sentence into the text view and makes the text open the privacy
 * agreement screen through ARouter. The close icon only dismisses the dialog, while the confirm
 * button dismisses it and then runs knowClick. Touches outside the dialog do not close it.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.jiguang.verifysdk.api.PrivacyBean
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.app.PrivacyAgreementBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.wind.me.xskinloader.SkinManager

class OneClickPrivacyDialog(context: Context, themeResID: Int) : Dialog(context, themeResID), View.OnClickListener {

    /**
     * This stays null until onCreate runs, so setData only has an effect after the dialog has been
     * shown.
     */
    var conView: View? = null
    /**
     * Runs after the confirm button dismisses the dialog; the close icon does not trigger it.
     */
    var knowClick: (() -> Unit)? = null

    constructor(context: Context) : this(context, R.style.reportDialog)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        conView = inflater.inflate(R.layout.dialog_one_click_privacy, null)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
        }
        conView?.let { con ->
            val xlr = con.findViewById<XUILinearLayout>(R.id.xll_content)
            xlr.setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
            val tv = con.findViewById<TextView>(R.id.tv_content_)
            tv.setTextColor(SkinManager.get().getColor(R.color.gray_333333))
            val btn = con.findViewById<RoundButton>(R.id.btn_know_)
            btn.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
            btn.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
            val iv_close = con.findViewById<ImageView>(R.id.iv_close)
            iv_close.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_close_8))
            // Both clickable views route to onClick below, which tells them apart by id.
            con.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
            con.findViewById<RoundButton>(R.id.btn_know_).setOnClickListener(this)
            setCanceledOnTouchOutside(false)
            setContentView(con)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.btn_know_ -> {
                dismiss()
                knowClick?.invoke()
            }
        }
    }


    /**
     * With isOnClick, the sentence is a fixed prompt, then the first list entry's text, then a
     * fixed tail, and tapping the text opens the agreement screen. An empty list leaves only the
     * two fixed parts and adds no click handler. Without isOnClick, a single fixed sentence is
     * shown and tapping the text opens the screen with no extras.
     */
    fun setData(list: List<PrivacyBean>, isOnClick: Boolean,isMsgCode: Boolean = false) {
        conView?.let { con ->
            val span = SpanUtils()
            if (isOnClick) {
                span.append("请您阅读并同意")
                if (list.isNotEmpty()) {
                    span.append(list[0].text)
                    con.findViewById<TextView>(R.id.tv_content_).clickWithTrigger{
                        ARouter.getInstance().build("/lib_model/PrivacyAgreementActivity")
                                .withString("PHONE_PRIVACY", GsonUtils.toJson(PrivacyAgreementBean().apply {
                                    name = list[0].text
                                    url = list[0].url
                                })).navigation()
                    }
                }
                span.append("、服务协议和隐私政策")
            } else {
                span.append("请您阅读并同意服务协议和隐私政策")
                con.findViewById<TextView>(R.id.tv_content_).clickWithTrigger{
                    ARouter.getInstance().build("/lib_model/PrivacyAgreementActivity").navigation()
                }
            }
            // Replaces whatever text the layout had with the built span, after any click handler
            // has been attached.
            con.findViewById<TextView>(R.id.tv_content_).text = span.create()
        }
    }
}
