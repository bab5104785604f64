/*
 * Click handler for the note action on the current question. It opens the note list when the
 * question already has a note (is_note equals "1") and the add-note dialog otherwise. Both dialogs
 * get app ids from the fragment and a note type mapped from its tab_type. Sheet ids come from the
 * question on the sheet_muster tab and from the fragment elsewhere. Results flow back through
 * setNoteState, and picked images reach the dialog through the callback stored in noteImgResult.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import android.widget.LinearLayout
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper

class TiKuDetailFragmentNoteListener(private val fragment: TiKuDetailFragment) :
    Function1<LinearLayout, Unit> {
    override fun invoke(it: LinearLayout) {
        fragment.viewModel?.let { vm ->
            if (vm.list.size > (vm.currentPosition.value ?: 0)) {
                val bean = vm.list[(vm.currentPosition.value ?: 0)]
                if ("1" == bean.is_note) {//编辑记录
                    // Here the dialog's own check flag is passed straight through to setNoteState.
                    NoteDialogHelper.showNoteListDialog(
                        fragment.mActivity,
                        fragment.tab_key,
                        fragment.app_id,
                        fragment.app_type,
                        bean.question_id,
                        TiKuOnLineHelper.getNoteTypeByTabType(fragment.tab_type),
                        if (fragment.tab_key == "sheet_muster") bean.sheet_id else fragment.sheet_id,
                        if (fragment.tab_key == "sheet_muster") bean.sheet_type else fragment.sheet_type_id,
                        "0",
                        "",
                        { pos: Int, isCheck: Boolean ->
                            fragment.setNoteState(pos, isCheck)
                        }) { function ->
                        fragment.noteImgResult = function
                        ImageShowUtils.selectPhotos(fragment.mActivity, 1, false)
                    }
                } else {//添加记录
                    // A new note always sets the note state to true for the returned position,
                    // ignoring the callback's other two arguments.
                    NoteDialogHelper.showAddNewNoteDialog(
                        fragment.mActivity,
                        fragment.tab_key,
                        "",
                        "",
                        fragment.app_id,
                        fragment.app_type,
                        bean.question_id,
                        TiKuOnLineHelper.getNoteTypeByTabType(fragment.tab_type),
                        if (fragment.tab_key == "sheet_muster") bean.sheet_id else fragment.sheet_id,
                        if (fragment.tab_key == "sheet_muster") bean.sheet_type else fragment.sheet_type_id,
                        "",
                        "",
                        "",
                        "",
                        "",
                        true,
                        { pos, _, _ ->
                            fragment.setNoteState(pos, true)
                        },
                        { function ->
                            fragment.noteImgResult = function
                            ImageShowUtils.selectPhotos(fragment.mActivity, 1, false)
                        })
                }

            }
        }
    }
}
