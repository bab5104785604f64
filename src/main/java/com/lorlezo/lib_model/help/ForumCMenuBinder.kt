/*
 * Builds the action menu for one forum comment inside a CustomDialog. It fills the title, then
 * shows or hides each row from the isMyComment and isOfficial flags. Nearly every row dismisses
 * the dialog first and then runs its callback. Delete, mute-and-delete and edit-likes open a
 * second dialog through the shared helper, which also supplies the Context for the clipboard. The
 * bound view must contain every id looked up here.
 */
package com.lorlezo.lib_model.help

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

class ForumCMenuBinder(
    private val helper: ForumDialogHelper,
    private val userName: String?,//名称
    private val content: String?,//内容
    private val answerClick: (() -> Unit)?,
    private val isMyComment: Boolean,//是否是自己的评论
    private val isOfficial: Boolean,//是否是官方账号
    private val reportClick: (() -> Unit)?,
    private val editClick: (() -> Unit)?,
    private val deleteClick: ((gagDel:Boolean)->Unit)?,
    private val gagDelClick: ((String, String) -> Unit)?,
    private val editDiggCount: ((Int) -> Unit)?
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, view: View) {
        val tvBg = view.findViewById<TextView>(R.id.tv_f_c_top_bg)
        val llLayout = view.findViewById<NoteScrollLinearLayout>(R.id.ll_f_c_layout)
        val tvTitle = view.findViewById<TextView>(R.id.tv_f_c_title)
        // A null userName or content appears as the text "null", because string templates print
        // null that way.
        tvTitle.text = "${userName}：${content}"
        view.findViewById<RoundButton>(R.id.rb_f_c_gag_1).setStrokeColor(
            SkinManager.get().getColor(R.color.color_f15949)
        )
        view.findViewById<RoundButton>(R.id.rb_f_c_gag_2).setStrokeColor(
            SkinManager.get().getColor(R.color.color_f15949)
        )
        //取消
        view.findViewById<TextView>(R.id.tv_f_c_cancel).clickWithTrigger {
            dialog.doDismiss()
        }
        //回复
        view.findViewById<TextView>(R.id.tv_f_c_answer).clickWithTrigger {
            dialog.doDismiss()
            answerClick?.invoke()
        }
        //复制
        view.findViewById<TextView>(R.id.tv_f_c_copy).clickWithTrigger {
            // The success toast appears before the clip is written.
            ToastUtils.showShort(R.string.copy_success)
            val cmb: ClipboardManager =
                helper.mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // A null content is copied as an empty string rather than failing.
            cmb.setPrimaryClip(ClipData.newPlainText("lable", content ?: ""))
            dialog.doDismiss()
        }
        //举报
        if (isMyComment || isOfficial) {
            gone(view.findViewById(R.id.tv_f_c_report))
            gone(view.findViewById(R.id.tv_f_c_line_report))
        } else {
            visible(view.findViewById(R.id.tv_f_c_report))
            visible(view.findViewById(R.id.tv_f_c_line_report))
        }
        // The listener is set even when the row is gone, but a gone view gets no taps.
        view.findViewById<TextView>(R.id.tv_f_c_report).clickWithTrigger {
            dialog.doDismiss()
            reportClick?.invoke()
        }
        //编辑
        if (isMyComment) {
            visible(view.findViewById<TextView>(R.id.tv_f_c_edit))
            visible(view.findViewById(R.id.tv_f_c_line_edit))
        } else {
            gone(view.findViewById<TextView>(R.id.tv_f_c_edit))
            gone(view.findViewById(R.id.tv_f_c_line_edit))
        }
        view.findViewById<TextView>(R.id.tv_f_c_edit).clickWithTrigger {
            dialog.doDismiss()
            editClick?.invoke()
        }
        //删除
        if (isMyComment) {
            visible(view.findViewById<TextView>(R.id.tv_f_c_delete))
            visible(view.findViewById(R.id.tv_f_c_line_delete))
        } else {
            gone(view.findViewById<TextView>(R.id.tv_f_c_delete))
            gone(view.findViewById(R.id.tv_f_c_line_delete))
        }
        view.findViewById<TextView>(R.id.tv_f_c_delete).clickWithTrigger {
            dialog.doDismiss()
            // This route always passes false to deleteClick, whatever the confirm dialog returns,
            // so callers can tell it apart from the mute row's plain delete, which passes true.
            helper.showDeleteDialog(
                isOfficial = false,
                content = "确定删除此条评论吗？",
                deleteListener = { day, gagDel ->
                    deleteClick?.invoke(false)
                }
            )
        }
        //禁言+删除功能
        val isShowGagDel = isOfficial && !isMyComment
        // The row is shown only when an official account views someone else's comment; edit and
        // delete cover the own-comment case.
        view.findViewById<LinearLayout>(R.id.ll_f_c_gag).apply {
            if (isShowGagDel) {
                visible(this)
                visible(view.findViewById(R.id.tv_f_c_line_gag))
            } else {
                gone(this)
                gone(view.findViewById(R.id.tv_f_c_line_gag))
            }
            clickWithTrigger {
                dialog.doDismiss()
                // When the dialog reports gagDel as true, gagDelClick gets an empty first argument
                // plus the chosen day. Otherwise only a delete happens, and deleteClick gets true.
                helper.showGagDeleteDialog(
                    true,
                    false,
                    ""
                ) { day, gagDel ->
                    if (gagDel) {
                        gagDelClick?.invoke("", day)
                    } else {
                        deleteClick?.invoke(true)
                    }
                }
            }
        }
        //编辑赞数功能
        view.findViewById<LinearLayout>(R.id.ll_f_c_digg_num).apply {
            // The like-count row depends only on isOfficial, so an official account sees it on its
            // own comments too.
            if (isOfficial) {
                visible(this)
                visible(view.findViewById(R.id.tv_f_c_line_digg_num))
            } else {
                gone(this)
                gone(view.findViewById(R.id.tv_f_c_line_digg_num))
            }
            clickWithTrigger {
                dialog.doDismiss()
                // editDiggCount is passed on as is and may be null; what happens to the entered
                // number is up to the helper.
                helper.showEnterNumDialog(editDiggCount)
            }
        }
        // Both closing gestures, the scroll layout's dismiss callback and a tap on the top
        // background, only dismiss and run no callback.
        llLayout.setDismissLis {
            dialog.doDismiss()
        }
        tvBg.clickWithTrigger {
            dialog.doDismiss()
        }
    }
}
