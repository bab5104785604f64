/*
 * Binds the action menu for one message. On bind, it first hides the entries that do not apply to
 * this viewer, then wires each remaining entry through clickWithTrigger. Every entry dismisses the
 * menu: copy does so after copying, and the others do so before acting. Edit, delete, like count
 * and report submission are handed to LeaveMessageDialogHelper, with the result and albumSelected
 * callbacks passed through unchanged. The report flow first loads its reasons from the comment
 * model.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.dialog.CommentReportDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The menu of a message: copy; edit and delete for one's own message; report for another's;
 * an official account may also delete and set the like count.
 */
class CommentMenuOnBindView(
    private val helper: LeaveMessageDialogHelper,
    private val isMyComment: Boolean,
    private val isOfficial: Boolean,
    private val tabKey: String,
    private val appID: String,
    private val appType: String,
    private val tempCommentData: TempCommentData,
    private val editCollDiggCount: ((String) -> Unit)?,
    private val content: String?,
    private val sheetID: String,
    private val sheetType: String,
    private val result: ((type: Int?, data: CommentListItemBean?, needScrollToPosition: Boolean?) -> Unit)?,
    private val albumSelected: (((String) -> Unit) -> Unit)?
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        val tvEdit = v.findViewById<TextView>(R.id.tv_edit)
        val tvDelete = v.findViewById<TextView>(R.id.tv_delete)
        val tvReport = v.findViewById<TextView>(R.id.tv_report)
        val tvDigg = v.findViewById<TextView>(R.id.tv_edit_digg)
        // These rules decide which entries stay visible: edit only for one's own message, delete
        // for one's own message or an official viewer, report only for others' messages, and like
        // count only for an official viewer. For example, an official viewer looking at another
        // user's message keeps copy, delete, report and like count.
        if (!isMyComment) tvEdit.gone()
        if (!isMyComment && !isOfficial) tvDelete.gone()
        if (isMyComment) tvReport.gone()
        if (!isOfficial) tvDigg.gone()
        v.findViewById<TextView>(R.id.tv_copy).clickWithTrigger {
            // A null content copies an empty string rather than failing.
            ClipboardUtils.copyText(content ?: "")
            ToastUtils.showShort("复制成功")
            dialog.doDismiss()
        }
        tvEdit.clickWithTrigger {
            dialog.doDismiss()
            // Reopens the add-comment dialog prefilled with this message's text, id, image and
            // c_time; each null field of tempCommentData becomes "".
            helper.showAddCommentDialog(content, appID, appType, sheetID, sheetType, tempCommentData.comment_id ?: "",
                tempCommentData.img_url ?: "", tempCommentData.c_time ?: "", result, albumSelected)
        }
        tvDelete.clickWithTrigger {
            dialog.doDismiss()
            // Deleting asks for confirmation first; only a true result from the confirm dialog
            // reaches deleteComment, with isDialog set to true.
            DialogHelper.showDialog(helper.context, "确定删除此条留言吗？", "取消", "删除", listener = {
                if (it) {
                    helper.deleteComment(appID, appType, sheetID, sheetType, tempCommentData.comment_id ?: "",
                        tempCommentData.user_id ?: "", result, isDialog = true, isOfficial = isOfficial, cTime = tempCommentData.c_time ?: "")
                }
            })
        }
        tvReport.clickWithTrigger {
            dialog.doDismiss()
            // The subscription is added to the helper's compositeDisposable, so disposing that
            // composite also cancels this request. The request runs on the io scheduler and is
            // observed on the main thread, because its callbacks build and show a dialog.
            helper.compositeDisposable.add(
                AllModelSingleton.getCommentModel().getReportList(UserUtils.getUserIDByAppId(appID), appID, appType, tabKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bean ->
                        val reportDialog = CommentReportDialog(helper.context)
                        reportDialog.setOnReportSubmitListener(object : CommentReportDialog.ReportSubmitListener {
                            override fun submit(reportItemBean: OnLineReportData) {
                                // Sends the chosen reason together with this message's comment id,
                                // or "" if the id is null.
                                helper.addCommentReport(reportItemBean, tabKey, appID, appType, tempCommentData.comment_id ?: "")
                            }
                        })
                        // The report dialog is shown first, and its reason list from the response
                        // is set afterwards.
                        reportDialog.show()
                        reportDialog.setData(bean.list)
                    }, {
                        // A failed request only shows a toast; no report dialog opens.
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        }
        tvDigg.clickWithTrigger {
            dialog.doDismiss()
            // Opens the number-entry dialog for this message's like count; editCollDiggCount is
            // handed on as is.
            helper.showEnterNumDialog(tabKey, appID, appType, tempCommentData, false, editCollDiggCount)
        }
        v.findViewById<TextView>(R.id.tv_cancel).clickWithTrigger { dialog.doDismiss() }
    }
}
