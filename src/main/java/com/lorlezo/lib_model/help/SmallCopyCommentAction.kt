package com.lorlezo.lib_model.help

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.widget.layout.XUILinearLayout

internal class SmallCopyCommentAction(
    private val outer: QIdeasDialogState,
    private val dialog: CustomDialog
) : Function1<XUILinearLayout, Unit> {
    override fun invoke(it: XUILinearLayout) {
        // The current dialog is closed before the comment dialog opens, and dismissCallback
        // rebuilds it from the same outer state.
        dialog.doDismiss()
        // A null question or chapter ID is sent as an empty string, never as null.
        CommentDialogHelper(outer.cheatHelper.context).showAddCommentDialog(
            articleType = "sheet",
            copyArticleType = "small_copy",
            appId = outer.appId,
            appType = outer.appType,
            articleID = outer.bean.question_id ?: "",
            sheetID = outer.sheetId,
            chapterID = outer.chapterId ?: "",
            allowedEmpty = true,
            threeDialogCallback = {
                _, _ ->
            },
            dismissCallback = {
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
