/*
 * Binds a two-button confirmation dialog whose description depends on orderId and leftTime. Its
 * tag area is shown only when tags were supplied. The confirm button passes true and the cancel
 * button passes false to the listener, and each then dismisses the dialog.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.TagGroup
import com.wind.me.xskinloader.SkinManager

internal class OrderOutDialogBinder(
    private val cancelText: String,
    private val tagList: MutableList<String> = mutableListOf(),
    private val listener: (Boolean) -> Unit,
    private val rightBtnColor: Int,
    private val orderId: String,
    private val leftTime: String
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        val tvDes = v.findViewById<TextView>(R.id.dialog_des)
        val tagGroup = v.findViewById<TagGroup>(R.id.tag_group)
        // Only the confirm label is set here; the same view is looked up again below to attach the
        // click handler and the skin background.
        v.findViewById<TextView>(R.id.dialog_delete_address_confrim).text = cancelText
        tagGroup.setTags(tagList)
        v.findViewById<TextView>(R.id.dialog_delete_address_confrim).apply {
            setOnClickListener {
                listener.invoke(true)
                dialog.doDismiss()
            }
            applyClickAlpha()
            // rightBtnColor is handed to the skin manager as this button's background rather than
            // applied directly to the view.
            SkinManager.get().setViewBackground(this, rightBtnColor)
        }
        v.findViewById<TextView>(R.id.dialog_delete_address_cancel).apply {
            setOnClickListener {
                listener.invoke(false)
                dialog.doDismiss()
            }
        }.applyClickAlpha()
        // Picks one of three descriptions. A missing orderId gives des1 whatever leftTime holds.
        // An orderId with leftTime gives des3 with every literal %s replaced, so a template "%s
        // left" with leftTime "5" reads "5 left". An orderId without leftTime gives des2.
        if (orderId.checkNotEmpty()){
            if (leftTime.checkNotEmpty()){
                tvDes.text = StringUtils.getString(R.string.order_out_des3).replace("%s",leftTime)
            }else{
                tvDes.text = StringUtils.getString(R.string.order_out_des2)
            }
        }else{
            tvDes.text = StringUtils.getString(R.string.order_out_des1)
        }

        // An empty tag list, including the default one, hides both the content block and the tag
        // group; any other size shows them.
        when(tagList.size){
            0 ->{
                v.findViewById<View>(R.id.dialog_content).gone()
                tagGroup.gone()
            }
            else ->{
                v.findViewById<View>(R.id.dialog_content).visible()
                tagGroup.visible()
            }
        }
    }
}
