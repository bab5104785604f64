/*
 * Turns a fetched list of report reasons into a report dialog and passes the reason the user
 * submits back through reportCommitLis. The dialog is shown first, then wired, then filled with
 * data and a header.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.dialog.CommentReportDialog

import io.reactivex.functions.Consumer

class ReportDialogConsumer(
        private val helper: ForumDialogHelper,
        private val reportCommitLis: ((data: OnLineReportData) -> Unit)?,
        private val nickName: String?,
        private val content: String?
) : Consumer<OnLineReportBean> {

    /**
     * Opens the report dialog with the fetched reasons. Submitting forwards the chosen item, then
     * closes the dialog.
     */
    override fun accept(t: OnLineReportBean) {
        val reportDialog = CommentReportDialog(helper.mContext)
        reportDialog.show()
        reportDialog.setOnReportSubmitListener(object : CommentReportDialog.ReportSubmitListener {
            override fun submit(reportItemBean: OnLineReportData) {
                // With a null reportCommitLis, submitting only closes the dialog.
                reportCommitLis?.invoke(reportItemBean)
                reportDialog.dismiss()
            }

        })
        // A null nickName or content prints as the text null in the header set next.
        reportDialog.setData(t.list)
        // Header reads "@nick:text", e.g. "@abc:hi".
        reportDialog.setReportCommentInfo("@$nickName:$content")
    }
}
