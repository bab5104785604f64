/*
 * Binds a custom dialog that shows an animated GIF explanation, with a close action and a WeChat
 * share of the picture at imageUrl. Sharing passes the image to ShareUtils with a
 * WeiXinShareListener and then dismisses the dialog.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.ShareUtils

class WxTeacherDialogBinder(private val context: Context, private val imageUrl: String) :
    CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val tvClose = v.findViewById<TextView>(R.id.tv_close)
        val llSendWx = v.findViewById<LinearLayout>(R.id.ll_send_wx)
        val ivDes = v.findViewById<ImageView>(R.id.iv_des)
        // Night mode draws the image at half opacity; otherwise it is fully opaque.
        if (NightModeUtil.isNightMode()) {
            ivDes.alpha = 0.5f
        } else {
            ivDes.alpha = 1f
        }
        // Any exception thrown while starting the GIF load is caught, so the click handlers below
        // are still attached.
        try {
            GlideApp.with(ivDes)
                    .asGif()
                    .load(R.drawable.git_share_des)
                    .into(ivDes)
        } catch (e: Exception) {
        }
        tvClose.clickWithTrigger { dialog.doDismiss() }
        llSendWx.clickWithTrigger {
            // The context must be an Activity here, or this cast throws ClassCastException.
            ShareUtils.sharePicWeiXin(context as Activity, imageUrl, WeiXinShareListener())
            dialog.doDismiss()
        }
    }
}
