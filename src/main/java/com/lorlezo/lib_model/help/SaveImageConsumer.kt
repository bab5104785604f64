/*
 * For each item it receives, asks for storage permission through the helper's context, which must
 * be an AppCompatActivity or the cast throws. If permission is granted, it closes the dialog and
 * saves a bitmap snapshot of the view's rl_top_layout with DonwloadSaveImg. If permission is
 * denied, it shows a dialog asking for the permission, whose button only closes that dialog.
 */
package com.lorlezo.lib_model.help

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ImageUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.util.DonwloadSaveImg

import io.reactivex.functions.Consumer

class SaveImageConsumer(private val shop: AgencyShareShop,private val dialog: CustomDialog,private val view:View) : Consumer<Any> {
    override fun accept(t: Any?) {
        PermissionManager.storage(shop.helper.context as AppCompatActivity, {
            dialog.doDismiss()
            DonwloadSaveImg.downloadImg(shop.helper.context,
                    ImageUtils.view2Bitmap(view.findViewById(R.id.rl_top_layout)))
        }) {

            DialogHelper.showNeedPermissionDialog2(shop.helper.context,
                    shop.helper.context.resources.getString(R.string.permission_4)) {
                it.dismiss()
            }
        }
    }
}
