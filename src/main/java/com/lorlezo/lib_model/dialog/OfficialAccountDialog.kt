/*
 * Shows the official-account layout as a dialog in the WXServiceDialog style, stretched to the
 * full screen width and as tall as its content.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.lorlezo.lib_model.R

/**
 * 公众号弹框
 */
class OfficialAccountDialog(context: Context) : Dialog(context, R.style.WXServiceDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_wechat_official_account, null))
        // The layout was inflated with no parent, so its root's size attributes are dropped and
        // this call sets the window size instead.
        resetLayoutParams()
    }

    /**
     * Fits the dialog to the screen width again, after a rotation for example.
     */
    fun resetLayoutParams() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
