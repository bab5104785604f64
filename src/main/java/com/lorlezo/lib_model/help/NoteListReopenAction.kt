/*
 * Runs after the add-note dialog is dismissed and rebuilds the note-list dialog from the arguments
 * captured by the NoteListAddNoteClick that opened it. Unlike NoteEditRefreshAction, it reopens
 * the list unconditionally, even when the adapter has no notes.
 */
package com.lorlezo.lib_model.help

/**
 * () -> Unit – re-opens the note list dialog after the add-note dialog.
 */
class NoteListReopenAction(
    private val outer: NoteListAddNoteClick
) : () -> Unit {
    override fun invoke() {
        NoteDialogHelper.showNoteListDialog(
            context = outer.outer.context,
            tabKey = outer.outer.tabKey,
            appId = outer.outer.appId,
            appType = outer.outer.appType,
            questionId = outer.outer.questionId,
            noteType = outer.outer.noteType,
            sheetId = outer.outer.sheetId,
            sheetTypeId = outer.outer.sheetTypeId,
            isMy = outer.outer.isMy,
            keyWord = outer.outer.keyWord,
            result = outer.outer.result,
            albumSelected = outer.outer.albumSelected
        )
    }
}
