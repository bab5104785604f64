/*
 * Binds the loading dialog once its layout is inflated. It passes the dialog and root view back to
 * the helper, recolors the card from the active skin and applies night mode to the icon.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyNightMode
import com.wind.me.xskinloader.SkinManager

internal class RandomLoadingQDialogBind(val helper: RandomDialogHelper) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        helper.dialogLoadingQ = dialog
        helper.viewLoadingQ = v
        val cardView = v.findViewById<CardView>(R.id.cv_q_loading)
        cardView.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        val ivIcon = v.findViewById<ImageView>(R.id.iv_calculate_img)
        ivIcon.applyNightMode()
        // Clears the helper's references however the dialog closes.
        dialog.setOnDismissListener(RandomLoadingQDismissListener(this))
    }

}
