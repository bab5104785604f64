/*
 * Binds the forum post action menu inside a CustomDialog: onBind finds the views, shows or hides
 * the edit, delete and gag rows with their separators, and wires each tap. Edit and delete show
 * only when isShowEdit is true, and the gag row only when isOfficial is true. The delete and gag
 * taps first dismiss this menu, then open a confirmation dialog through helper and pass its result
 * on to deleteClick or gagDelClick. Cancel, the top background and the scroll layout's dismiss
 * listener all just close the dialog.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

class ForumMenuBinder(
        private val helper: ForumDialogHelper,
        private val isShowEdit: Boolean,
        internal val cTime: String,
        internal val editClick: (() -> Unit)?,
        private val deleteClick: ((isGag: Boolean) -> Unit)?,
        private val isOfficial: Boolean,
        private val gagDelClick: ((reason: String, day: String) -> Unit)?
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val topBg = v.findViewById<TextView>(R.id.tv_d_f_top_bg)
        val llLayout = v.findViewById<NoteScrollLinearLayout>(R.id.ll_d_f_layout)
        val rbGag = v.findViewById<RoundButton>(R.id.rb_d_f_gag_1)
        rbGag.setStrokeColor(SkinManager.get().getColor(R.color.color_f15949))
        v.findViewById<TextView>(R.id.tv_d_f_cancel).clickWithTrigger { ForumMenuCancelClick(dialog).invoke(it) }
        val tvEdit = v.findViewById<TextView>(R.id.tv_d_f_edit)
        if (isShowEdit) {
            tvEdit.visible()
            v.findViewById<View>(R.id.tv_d_f_line_edit).visible()
        } else {
            tvEdit.gone()
            v.findViewById<View>(R.id.tv_d_f_line_edit).gone()
        }
        // The edit listener is attached even when the row is hidden; ForumMenuEditClick is given
        // this binder, the root view and the dialog.
        tvEdit.clickWithTrigger { ForumMenuEditClick(this, v, dialog).invoke(it) }
        val tvDelete = v.findViewById<TextView>(R.id.tv_d_f_delete)
        if (isShowEdit) {
            tvDelete.visible()
            v.findViewById<View>(R.id.tv_d_f_line_delete).visible()
        } else {
            tvDelete.gone()
            v.findViewById<View>(R.id.tv_d_f_line_delete).gone()
            v.findViewById<View>(R.id.tv_d_f_line_edit).gone()
        }
        tvDelete.clickWithTrigger {
            dialog.doDismiss()
            // The confirmation callback ignores both of its arguments and always reports a plain
            // delete, so deleteClick receives false.
            helper.showDeleteDialog(false, "确定要删除此帖吗？") { _, _ -> deleteClick?.invoke(false) }
        }
        val llGag = v.findViewById<LinearLayout>(R.id.ll_d_f_gag)
        if (isOfficial) {
            llGag.visible()
        } else {
            llGag.gone()
            // For non-official users the delete separator is hidden as well, because no gag row
            // follows it.
            v.findViewById<View>(R.id.tv_d_f_line_delete).gone()
        }
        llGag.clickWithTrigger {
            dialog.doDismiss()
            // The result is routed by isGag: for example, ("3", true) calls gagDelClick("", "3")
            // with an empty reason, while (_, false) calls deleteClick(true).
            helper.showGagDeleteDialog(true, false, "", false) { day, isGag ->
                if (isGag) {
                    gagDelClick?.invoke("", day)
                } else {
                    deleteClick?.invoke(true)
                }
            }
        }
        // A dismiss signal from the scroll layout closes the dialog, just like a tap on the top
        // background.
        llLayout.setDismissLis { dialog.doDismiss() }
        topBg.clickWithTrigger { dialog.doDismiss() }
    }
}
