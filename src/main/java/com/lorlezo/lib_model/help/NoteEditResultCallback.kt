package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.linetiku.NoteListBean

/**
 * Note edit result callback – handles the result after editing a note.
 * Removes a deleted note from the list and reports the result.
 */
class NoteEditResultCallback(
    private val outer: NoteListItemChildClickListener,
    private val itemNote: NoteListBean
) : (Int, String?, String) -> Unit {
    override fun invoke(type_state: Int, content: String?, imgUrl: String) {
        // Type 3 is the delete outcome; it is the same code NoteDeleteConfirmAction reports.
        if (type_state == 3) {
            // Deleted note
            outer.noteAdapter.remove(itemNote)
            // The Boolean tells the caller whether any notes are left after the removal.
            if (outer.noteAdapter.data.size <= 0) {
                outer.outer.result?.invoke(type_state, false)
            } else {
                outer.outer.result?.invoke(type_state, true)
            }
        } else {
            // Any other outcome leaves the list untouched and reports that notes remain.
            outer.outer.result?.invoke(type_state, true)
        }
    }
}
