package com.lorlezo.lib_model.help

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.widget.layout.XUILinearLayout

internal class SmallCopyCommentAction(
    private val outer: QIdeasDialogState,
    private val dialog: CustomDialog
) : Function1<XUILinearLayout, Unit> {
    override fun invoke(it: XUILinearLayout) {
        // The current dialog is closed before the comment dialog opens, and dismissCallback
        // reopens it from the same outer state.
        dialog.doDismiss()
        // A null question or chapter ID is sent as an empty string, never as null.
        CommentDialogHelper(outer.cheatHelper.context).showAddCommentDialog(
            tabKey = "sheet",
            commentSource = "small_copy",
            appId = outer.appId,
            appType = outer.appType,
            questionId = outer.bean.question_id ?: "",
            sheetId = outer.sheetId,
            chapterId = outer.chapterId ?: "",
            isCommentList = true,
            result = {
                _, _ ->
            },
            dismissListener = {
                // reopen the ideas dialog once the comment dialog is closed
                outer.cheatHelper.showQIdeasDialog(
                    outer.bean,
                    outer.appId,
                    outer.appType,
                    outer.userId,
                    outer.chapterId,
                    outer.sheetId,
                    outer.adList,
                    outer.result,
                    outer.albumSelected
                )
            },
            albumSelected = outer.albumSelected
        )
    }
}
