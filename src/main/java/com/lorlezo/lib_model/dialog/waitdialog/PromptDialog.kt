package com.lorlezo.lib_model.dialog.waitdialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.lorlezo.lib_model.R

/**
 * Loading prompt: a spinner and a line of text over the activity.
 */
class PromptDialog(activity: Activity) : Dialog(activity, R.style.replyDialog) {
    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_prompt_loading, null)

    init {
        setContentView(contentView)
        window?.setBackgroundDrawableResource(R.color.transparent)
    }

    /**
     * cancelable: whether the back key closes the prompt.
     */
    fun showLoading(content: String?, cancelable: Boolean) {
        val tv = contentView.findViewById<TextView>(R.id.tv_prompt_content)
        tv.text = content
        tv.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
        show()
    }

    fun dismissImmediately() {
        dismiss()
    }
}
