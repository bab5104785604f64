package com.lorlezo.lib_model.help

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.widget.layout.XUILinearLayout

/**
 * onClick – opens the add-new-note dialog from the note list dialog.
 * Closes the current dialog first; the list is reopened through NoteListReopenAction.
 */
class NoteListAddNoteClick(
    val outer: NoteListDialogArgs,
    private val dialog: CustomDialog
) : (XUILinearLayout) -> Unit {
    /**
     * The list dialog is dismissed before the add dialog is shown. NoteListReopenAction can bring
     * the list back afterwards.
     */
    override fun invoke(v: XUILinearLayout) {
        dialog.doDismiss()
        // Empty strings stand in for the existing-note fields that the edit path fills from the
        // bean.
        NoteDialogHelper.showAddNewNoteDialog(
            context = outer.context,
            tabKey = outer.tabKey,
            etContent = "",
            commentContent = "",
            appId = outer.appId,
            appType = outer.appType,
            questionId = outer.questionId,
            noteType = outer.noteType,
            sheetId = outer.sheetId,
            sheetTypeId = outer.sheetTypeId,
            noteId = "",
            commentId = "",
            albumSelected = outer.albumSelected,
            dismissListener = NoteListReopenAction(this)
        )
    }
}
