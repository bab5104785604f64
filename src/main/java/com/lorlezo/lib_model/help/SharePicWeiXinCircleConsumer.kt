/*
 * Takes a bitmap snapshot of the view's rl_top_layout and passes it to
 * ShareUtils.sharePicWeiXinCircle, which reports back to the helper's mShareListener. Only then
 * does it close the dialog, so the snapshot is taken while the dialog is still open. The helper's
 * context must be an AppCompatActivity or the cast throws.
 */
package com.lorlezo.lib_model.help

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ImageUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.util.ShareUtils

import io.reactivex.functions.Consumer

class SharePicWeiXinCircleConsumer(private val shop: AgencyShareShop,private val view: View, private val dialog: CustomDialog) : Consumer<Any> {
    override fun accept(t: Any?) {
        ShareUtils.sharePicWeiXinCircle(shop.helper.context as AppCompatActivity,
                ImageUtils.view2Bitmap(view.findViewById(R.id.rl_top_layout)),shop.helper.mShareListener)
        dialog.doDismiss()
    }
}
