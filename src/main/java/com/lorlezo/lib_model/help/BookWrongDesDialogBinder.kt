/*
 * Shows a fixed description in a card that closes when the know button is tapped. The card
 * background is fetched from SkinManager at bind time, so it uses the current skin's white rather
 * than the layout's own color.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.wind.me.xskinloader.SkinManager

internal class BookWrongDesDialogBinder(
    private val des: String,
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val tv_content = v.findViewById<TextView>(R.id.tv_content)
        tv_content.text = des
        val cardView = v.findViewById<CardView>(R.id.cardView)
        cardView.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        v.findViewById<View>(R.id.btn_know).clickWithTrigger {
            dialog.doDismiss()
        }
    }
}
