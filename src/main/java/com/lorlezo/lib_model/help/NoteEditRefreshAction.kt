package com.lorlezo.lib_model.help

/**
 * () -> Unit – reopens the note list dialog after editing a note,
 * only if there are still notes in the list.
 */
class NoteEditRefreshAction(
    private val outer: NoteListItemChildClickListener
) : () -> Unit {
    /**
     * Reads the adapter after NoteEditResultCallback may have removed the note.
     */
    override fun invoke() {
        // If the last note was deleted, the list is not reopened, which matches the false reported
        // for type 3.
        if (outer.noteAdapter.data.size > 0) {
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
}
