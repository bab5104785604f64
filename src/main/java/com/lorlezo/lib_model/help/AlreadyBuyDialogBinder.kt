/*
 * Fills a repeated-purchase dialog from ShopAlreadyButData and routes its three tappable views to
 * the caller's callbacks. Every handler dismisses the dialog first and then runs exactly one
 * callback. The learn_more flag is read both when the labels are set and again at click time, so
 * each label and its action come from the same branch.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger

/**
 * Binds the "already bought" dialog. Button texts and actions depend on whether
 * [ShopAlreadyButData.learn_more] is "1".
 */
internal class AlreadyBuyDialogBinder(
    private val data: ShopAlreadyButData,
    private val showPropertyDialog: () -> Unit,
    private val toOrder: () -> Unit,
    private val showBuyList: () -> Unit,
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val tv_title = v.findViewById<TextView>(R.id.tv_title)
        val tv_content = v.findViewById<TextView>(R.id.tv_content)
        val tv_left = v.findViewById<TextView>(R.id.tv_left)
        val tv_right = v.findViewById<TextView>(R.id.tv_right)
        val rl_close = v.findViewById<RelativeLayout>(R.id.rl_close)
        tv_title.text = StringUtils.getString(R.string.repeated_purchase_tips)
        val goodsMessage = data.goods_message
        // A blank goods message hides the content line instead of leaving an empty gap, though the
        // text is still assigned either way.
        tv_content.visibility = if (goodsMessage.checkEmpty()) View.GONE else View.VISIBLE
        tv_content.text = goodsMessage
        // With learn_more "1", the left button reorders and the right button opens the buy list.
        // Otherwise the left button falls back to the property dialog and the right button
        // reorders.
        if (data.learn_more == "1") {
            tv_left.text = StringUtils.getString(R.string.buy_again)
            tv_right.text = "${StringUtils.getString(R.string.go_to_study)}>>"
        } else {
            tv_left.text = StringUtils.getString(R.string.cancel)
            tv_right.text = StringUtils.getString(R.string.buy_again)
        }

        rl_close.clickWithTrigger {
            dialog.doDismiss()
            // The close icon takes the same route as the non-"1" left button and reopens the
            // property dialog.
            showPropertyDialog()
        }
        tv_left.applyClickAlpha()
        tv_left.clickWithTrigger {
            dialog.doDismiss()
            if (data.learn_more == "1") {
                toOrder()
            } else {
                showPropertyDialog()
            }
        }
        tv_right.applyClickAlpha()
        tv_right.clickWithTrigger {
            dialog.doDismiss()
            if (data.learn_more == "1") {
                showBuyList()
            } else {
                toOrder()
            }
        }

    }
}
