/*
 * Shows a confirm/cancel prompt whose message and button labels come from contentStr, confirmStr
 * and cancelStr, with optional listeners set by constructor or setter. onCreate copies those
 * strings into the inflated view and hides any button whose label is empty. The setters store a
 * new value and also update the view once it exists. Each button calls its listener, if any, and
 * then dismisses the dialog.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.wind.me.xskinloader.SkinManager

/**
 * 提示类的弹框(只有一个提示和确定取消按钮 支持自定义内容和文字)
 */
class HintDialog : Dialog {

    /**
     * Either listener may stay null, and then its button only dismisses the dialog.
     */
    var confirmListener: ConfrimButtonListener? = null
    var cancelListener: CancelButtonListener? = null

    constructor(context: Context) : this(context, R.style.replyDialog)

    constructor(context: Context, listener: ConfrimButtonListener) : this(
        context,
        R.style.replyDialog
    ) {
        this.confirmListener = listener
    }

    constructor(
        context: Context,
        confirmListener: ConfrimButtonListener,
        cancelListener: CancelButtonListener
    ) : this(
        context,
        R.style.replyDialog
    ) {
        this.confirmListener = confirmListener
        this.cancelListener = cancelListener
    }

    constructor(context: Context, themeResID: Int) : super(context, themeResID)

    var contView: View? = null
    /**
     * Defaults used when no setter runs before the dialog is first shown.
     */
    var confirmStr = "确定"
    var cancelStr = "取消"
    var contentStr = "是否删除该地址"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_address, null)
        window?.setBackgroundDrawableResource(R.color.transparent)
        contView?.findViewById<TextView>(R.id.dialog_content)?.text = contentStr

        // Hiding is only decided here, so a label cleared with setConfirmText or setCancelText
        // after the first show leaves an empty but visible button.
        if(StringUtils.isEmpty(confirmStr)){
            contView?.findViewById<TextView>(R.id.dialog_delete_address_confrim)?.visibility = View.GONE
        }
        contView?.findViewById<TextView>(R.id.dialog_delete_address_confrim)?.text = confirmStr
        if(StringUtils.isEmpty(cancelStr)){
            contView?.findViewById<TextView>(R.id.dialog_delete_address_cancel)?.visibility = View.GONE
        }

        contView?.findViewById<TextView>(R.id.dialog_delete_address_cancel)?.text = cancelStr

        contView?.findViewById<TextView>(R.id.dialog_delete_address_cancel)?.clickWithTrigger {
            cancelListener?.onButtonClick()
            dismiss()
        }
        contView?.findViewById<TextView>(R.id.dialog_delete_address_confrim)?.clickWithTrigger{
            confirmListener?.onButtonClick()
            dismiss()
        }
        contView?.findViewById<TextView>(R.id.dialog_delete_address_confrim)?.apply {
        }
        contView?.findViewById<TextView>(R.id.dialog_delete_address_cancel)?.apply {
        }
        setContentView(contView!!)
    }

    fun setCancelButtonListener(cancelListener: CancelButtonListener) {
        this.cancelListener = cancelListener
    }

    fun setConfrimButtonListener(confirmListener: ConfrimButtonListener) {
        this.confirmListener = confirmListener
    }

    fun setConfirmText(text: String?) {
        // Null and empty both become an empty string, which hides the button only if set before
        // onCreate runs.
        confirmStr = if (text.isNullOrEmpty()) "" else text
        contView?.findViewById<TextView>(R.id.dialog_delete_address_confrim)?.text =
            confirmStr
    }

    fun setCancelText(text: String?) {
        cancelStr = if (text.isNullOrEmpty()) "" else text
        contView?.findViewById<TextView>(R.id.dialog_delete_address_cancel)?.text =
            cancelStr
    }

    fun setContent(content:String?){
        // Null or empty content leaves the message blank.
        contentStr = if (content.isNullOrEmpty()) "" else content
        contView?.findViewById<TextView>(R.id.dialog_content)?.text = contentStr
    }
    /**
     * bgColor is passed as a resource to SkinManager, and before onCreate contView is null so the
     * call does nothing.
     */
    fun setRightBtnColor(bgColor: Int) {
        contView?.findViewById<TextView>(R.id.dialog_delete_address_confrim)?.apply {
            SkinManager.get().setViewBackground(this, bgColor)
        }
    }

    interface ConfrimButtonListener {
        fun onButtonClick()
    }

    interface CancelButtonListener {
        fun onButtonClick()
    }
}
