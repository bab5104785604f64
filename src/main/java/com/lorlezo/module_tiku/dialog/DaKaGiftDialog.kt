/*
 * Shows a reward picture loaded from a url, with a title and a description under it, in a dialog
 * themed by replyDialog. An empty title or description hides its text view instead of showing a
 * blank line. The close button only dismisses the dialog.
 */
package com.lorlezo.module_tiku.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.module_tiku.R

/**
 * 打卡奖励弹框：奖励图片，可选的标题和说明（为空时隐藏），点击关闭
 */
class DaKaGiftDialog(context: Context, private val imgUrl: String, private val title: String, private val content: String) :
    Dialog(context, R.style.replyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_daka_gift)
        // The window background is transparent, so only the shapes drawn by the layout are visible
        // around the card.
        window?.setBackgroundDrawableResource(R.color.transparent)
        GlideApp.with(context).load(imgUrl).into(findViewById<ImageView>(R.id.iv_gift))
        // Text is set only when non-empty; an empty string gone()s the view so the layout closes
        // the gap.
        findViewById<TextView>(R.id.tv_gift_title).run { if (title.isEmpty()) gone() else text = title }
        findViewById<TextView>(R.id.tv_gift_content).run { if (content.isEmpty()) gone() else text = content }
        findViewById<TextView>(R.id.tv_gift_close).clickWithTrigger { dismiss() }
    }
}
