/*
 * When the report options arrive, this opens a CommentReportDialog filled with the options and an
 * "@nickname:content" header. On submit it forwards the chosen option, together with comment
 * details read through parent.parent, to addCommentReport and then closes.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.dialog.CommentReportDialog

import io.reactivex.functions.Consumer

/**
 * 评论举报：拿到举报选项后弹出举报对话框
 */
internal class ReportDataConsumer<T>(private val parent: ReportMenuItemHandler) : Consumer<OnLineReportBean> {
    override fun accept(bean: OnLineReportBean) {
        val dialog = CommentReportDialog(parent.parent.parent.context)
        dialog.show()
        dialog.setOnReportSubmitListener(object : CommentReportDialog.ReportSubmitListener {
            override fun submit(reportItemBean: OnLineReportData) {
                // A null question_id is sent as "".
                parent.parent.parent.addCommentReport(reportItemBean, parent.parent.tabKey, parent.parent.commentSource, parent.parent.appID, parent.parent.appType,
                        parent.parent.tempCommentData.question_id ?: "", parent.parent.tempCommentData.comment_id, parent.parent.isMessage, parent.parent.tType)
                dialog.dismiss()
            }
        })
        dialog.setData(bean.list)
        dialog.setReportCommentInfo("@" + parent.parent.tempCommentData.nickname + ":" + parent.parent.tempCommentData.content)
    }
}
