package com.lorlezo.lib_model.help

import android.content.Context

/**
 * All captured parameters of NoteDialogHelper.showNoteListDialog.
 */
class NoteListDialogArgs(
    val context: Context,
    val tabKey: String,
    val appId: String,
    val appType: String,
    val questionId: String,
    val noteType: String,
    val sheetId: String,
    val sheetTypeId: String,
    val isMy: String,
    val keyWord: String,
    val result: ((Int, Boolean) -> Unit)?,
    val albumSelected: (((String) -> Unit) -> Unit)?
)
