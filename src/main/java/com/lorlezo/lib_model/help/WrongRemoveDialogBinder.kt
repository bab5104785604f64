/*
 * Binds a dialog of four choices (0 to 3) for the wrong-question remove count. It reads the stored
 * count once, highlights the matching row and un-highlights the others. A tap on a row stores that
 * count and reports it to the optional listener, but only when it differs from the stored value.
 * Every row tap and the confirm button dismiss the dialog.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout

class WrongRemoveDialogBinder(
    private val countChangeListener: ((String) -> Unit)?
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val countNormalLayout = v.findViewById<XUILinearLayout>(R.id.ll_not_remove)
        val countOneLayout = v.findViewById<XUILinearLayout>(R.id.ll_count_1)
        val countTwoLayout = v.findViewById<XUILinearLayout>(R.id.ll_count_2)
        val countThreeLayout = v.findViewById<XUILinearLayout>(R.id.ll_count_3)
        val countNormalText = v.findViewById<TextView>(R.id.tv_not_remove)
        val countOneText = v.findViewById<TextView>(R.id.tv_count_1)
        val countTwoText = v.findViewById<TextView>(R.id.tv_count_2)
        val countThreeText = v.findViewById<TextView>(R.id.tv_count_3)
        val countNormalImage = v.findViewById<ImageView>(R.id.iv_not_remove)
        val countOneImage = v.findViewById<ImageView>(R.id.iv_count_1)
        val countTwoImage = v.findViewById<ImageView>(R.id.iv_count_2)
        val countThreeImage = v.findViewById<ImageView>(R.id.iv_count_3)
        // Read once at bind time, so the click handlers below compare against this snapshot, not a
        // value re-read on each tap.
        val selectPosition = TiKuOnLineHelper.getWrongRemoveCount()
        // Exactly one row is passed true. Stored 0 and any value outside 1 to 3 both fall to the
        // else branch, which highlights the "not remove" row.
        when(selectPosition){
            1 -> {
                DialogHelper.changeRemoveModel(countNormalLayout, countNormalImage, countNormalText, false)
                DialogHelper.changeRemoveModel(countOneLayout, countOneImage, countOneText, true)
                DialogHelper.changeRemoveModel(countTwoLayout, countTwoImage, countTwoText, false)
                DialogHelper.changeRemoveModel(countThreeLayout, countThreeImage, countThreeText, false)
            }
            2 -> {
                DialogHelper.changeRemoveModel(countNormalLayout, countNormalImage, countNormalText, false)
                DialogHelper.changeRemoveModel(countOneLayout, countOneImage, countOneText, false)
                DialogHelper.changeRemoveModel(countTwoLayout, countTwoImage, countTwoText, true)
                DialogHelper.changeRemoveModel(countThreeLayout, countThreeImage, countThreeText, false)
            }
            3 -> {
                DialogHelper.changeRemoveModel(countNormalLayout, countNormalImage, countNormalText, false)
                DialogHelper.changeRemoveModel(countOneLayout, countOneImage, countOneText, false)
                DialogHelper.changeRemoveModel(countTwoLayout, countTwoImage, countTwoText, false)
                DialogHelper.changeRemoveModel(countThreeLayout, countThreeImage, countThreeText, true)
            }
            else -> {
                DialogHelper.changeRemoveModel(countNormalLayout, countNormalImage, countNormalText, true)
                DialogHelper.changeRemoveModel(countOneLayout, countOneImage, countOneText, false)
                DialogHelper.changeRemoveModel(countTwoLayout, countTwoImage, countTwoText, false)
                DialogHelper.changeRemoveModel(countThreeLayout, countThreeImage, countThreeText, false)
            }
        }
        // A tap on the row already selected does no write and fires no callback, and still
        // dismisses. For example, with stored 2, tapping row 2 only closes, while tapping this row
        // stores "0" and sends "0".
        countNormalLayout.clickWithTrigger{
            if (selectPosition != 0){
                TiKuOnLineHelper.setWrongRemoveCount("0")
                // When no listener was given, the new count is still stored and nothing is
                // notified.
                countChangeListener?.invoke("0")
            }
            dialog.doDismiss()
        }
        countOneLayout.clickWithTrigger{
            if (selectPosition != 1){
                TiKuOnLineHelper.setWrongRemoveCount("1")
                countChangeListener?.invoke("1")
            }
            dialog.doDismiss()
        }
        countTwoLayout.clickWithTrigger{
            if (selectPosition != 2){
                TiKuOnLineHelper.setWrongRemoveCount("2")
                countChangeListener?.invoke("2")
            }
            dialog.doDismiss()
        }
        countThreeLayout.clickWithTrigger{
            if (selectPosition != 3){
                TiKuOnLineHelper.setWrongRemoveCount("3")
                countChangeListener?.invoke("3")
            }
            dialog.doDismiss()
        }
        // Closes the dialog without changing the stored count.
        val knowRb = v.findViewById<RoundButton>(R.id.rb_know)
        knowRb.clickWithTrigger{
            dialog.doDismiss()
        }
    }
}
