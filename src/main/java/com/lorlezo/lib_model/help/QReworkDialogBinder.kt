/*
 * Binds a redo confirmation dialog whose confirm button calls listener(true) and whose other
 * button calls listener(false), each then dismissing the dialog. A third row appears only when
 * isShowChapter is true; it dismisses the dialog and then runs moreChapter if one was given. When
 * choosing texts, isTestCenter takes precedence over isWrong. Only the case where both are false
 * also relabels the second button.
 */
package com.lorlezo.lib_model.help

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.wind.me.xskinloader.SkinManager

/**
 * @param listener 错题重做
 * @param moreChapter 多章节重学
 * @param isShowChapter  是否显示多章节
 * @param isTestCenter 为 true 时显示重学文案
 * @param isWrong 为 true 时显示重做全部题目的文案
 */
internal class QReworkDialogBinder(val listener: (Boolean) -> Unit, private val moreChapter: (() -> Unit)?, private val isShowChapter:Boolean,private val isTestCenter:Boolean, private val isWrong: Boolean) : CustomDialog
.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val tvDialogCommitCancel = v.findViewById<TextView>(R.id.dialog_delete_address_confrim)
        val tvDialogCloseCancel = v.findViewById<TextView>(R.id.dialog_delete_address_cancel)
        val tvContent = v.findViewById<TextView>(R.id.dialog_content)
        val xllMoreChapter = v.findViewById<XUILinearLayout>(R.id.xll_more_chapter)
        val tvMoreChapter = v.findViewById<TextView>(R.id.tv_more_chapter)
        val ivMoreChapter = v.findViewById<ImageView>(R.id.iv_more_chapter)
        // The tint is read from the current skin once, each time the dialog is bound.
        ivMoreChapter.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_ff_66))
        tvDialogCommitCancel.applyClickAlpha()
        tvDialogCloseCancel.applyClickAlpha()
        tvDialogCommitCancel.clickWithTrigger {
            listener(true)
            dialog.doDismiss()
        }
        tvDialogCloseCancel.clickWithTrigger {
            listener(false)
            dialog.doDismiss()
        }
        // This row dismisses before invoking moreChapter, whereas the buttons call listener first.
        // A null moreChapter makes the row just close the dialog.
        xllMoreChapter.clickWithTrigger {
            dialog.doDismiss()
            moreChapter?.invoke()
        }
        if (isShowChapter){
            xllMoreChapter.visible()
        }else{
            xllMoreChapter.gone()
        }
        if (isTestCenter){
            tvDialogCommitCancel.text = "重学"
            tvContent.text = "您确定要清除当前记录，重新开始学习吗？"
            tvMoreChapter.text = "我想要一键重学多个章节"
        }else{
            // For example, with isTestCenter and isWrong both false, the buttons read "错题重做" and
            // send true, and "全部重做" and send false.
            if (isWrong) {
                tvDialogCommitCancel.text = "重做  "
                tvContent.text = "确定要重做当前展示的全部题目吗？"
                tvMoreChapter.text = "重做我指定的多个章节题目"
            } else {
                tvDialogCommitCancel.text = "错题重做"
                tvDialogCloseCancel.text = "全部重做"
                tvContent.text = "当前答题卡展示的题目，您想重做全部题目，还是只重做错题？"
                tvMoreChapter.text = "重做我指定的多个章节题目"
            }
        }
    }
}
