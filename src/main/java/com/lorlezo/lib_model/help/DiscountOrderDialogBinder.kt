/*
 * Binds a dialog that shows a discount total above the orders it covers, listed vertically through
 * AdapterUpdateOrder; the close icon and the rb_know button both only dismiss the dialog.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodLevelOrderBean
import com.lorlezo.lib_model.adapter.AdapterUpdateOrder
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.wind.me.xskinloader.SkinManager

internal class DiscountOrderDialogBinder(
    private val discountPrice: Float,
    private val list: List<GoodLevelOrderBean>
) : CustomDialog.OnBindView {


    override fun onBind(dialog: CustomDialog, v: View) {
        v.findViewById<TextView>(R.id.tv_total_price).let {
            // Puts a minus sign and a non-breaking yen sign before the Float as printed, so 12.5f
            // shows "-¥12.5" and 10f shows "-¥10.0".
            it.text = "-\u00A5$discountPrice"
        }

        // The button fill is read through SkinManager so it follows the active skin.
        v.findViewById<RoundButton>(R.id.rb_know).setBtnSolidColor(SkinManager.get().getColor(R.color.color_F98737))

        v.findViewById<RecyclerView>(R.id.rv_discount_order).linear().adapter(AdapterUpdateOrder().also {
            it.setNewInstance(list)
        })

        v.findViewById<ImageView>(R.id.iv_close).clickWithTrigger {
            dialog.doDismiss()
        }
        v.findViewById<RoundButton>(R.id.rb_know).clickWithTrigger {
            dialog.doDismiss()
        }
    }
}
