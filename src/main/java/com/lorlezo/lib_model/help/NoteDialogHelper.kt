/*
 * Opens the bottom-aligned note dialogs: an editor for adding or editing a note, and a note list.
 * showAddCourseNoteDialog fills the editor's many parameters for course videos and forwards the
 * call to showAddNewNoteDialog. Each entry point acts only when the context is an
 * AppCompatActivity. It then wraps the layout in a CustomDialog whose bind-view object receives
 * every identifier and callback, so that object decides what the dialog does. Both dialogs span
 * the full width and use wrap-content height.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.course.CourseNotes

object NoteDialogHelper {
    /**
     * 添加课程笔记
     */
    fun showAddCourseNoteDialog(
        context: Context,
        vodId: String,//关联id
        vodTime: String = "",
        noteId: String = "",//用于更新笔记
        teachingId: String = "",
        content: String? = "",//笔记内容
        vodResult: ((Int, CourseNotes) -> Unit)? = null,
        dismissListener: (() -> Unit)? = null
    ) {
        // The arguments are positional, so their order must match showAddNewNoteDialog. vodId
        // lands in the questionId slot, tabKey is fixed to "course" and the refresh flag is false.
        // result and albumSelected are null, so only vodResult reports back.
        showAddNewNoteDialog(context, "course", content, "", "", "", vodId,
                "", "", "", noteId, "", "", vodTime,
                teachingId, false, null, null, vodResult, dismissListener
        )
    }

    /**
     * 添加新笔记（包括更新笔记）
     */
    fun showAddNewNoteDialog(
        context: Context,
        tabKey: String,
        etContent: String? = "",//笔记内容
        commentContent: String? = "",
        appId: String = "",//题的
        appType: String = "",
        questionId: String = "",//题id
        noteType: String? = "",
        sheetId: String = "",
        sheetTypeId: String = "",
        noteId: String = "",//用于更新笔记
        commentId: String = "",
        commentImg: String = "",
        vodTime: String = "",
        teachingId: String = "",
        isNeedSendRefreshQuestionNote: Boolean = false,//是否刷新题列表中的笔记标识
        result: ((Int, String, String) -> Unit)? = null,
        albumSelected: (((String) -> Unit) -> Unit)? = null,
        vodResult: ((Int, CourseNotes) -> Unit)? = null,
        dismissListener: (() -> Unit)? = null
    ) {
        // Any other Context, such as an Application context, makes this call a no-op. No dialog
        // appears, and neither result nor dismissListener is ever invoked.
        if (context is AppCompatActivity) {
            // Strings are immutable, so this local only seeds the bind-view with an empty starting
            // image path and never sees a later pick.
            var selectImgPath = ""
            // The first six arguments are positional and must keep the constructor's parameter
            // order. The dialog is fully configured before show() is called.
            CustomDialog.build(context, R.layout.dialog_add_note, AddNewNoteOnBindView(
                    noteId,
                    tabKey,
                    vodTime,
                    sheetTypeId,
                    commentContent,
                    commentImg,
                    albumSelected = albumSelected,
                    isNeedSendRefreshQuestionNote = isNeedSendRefreshQuestionNote,
                    selectImgPath = selectImgPath,
                    context = context,
                    appType = appType,
                    appId = appId,
                    sheetId = sheetId,
                    noteType = noteType,
                    questionId = questionId,
                    commentId = commentId,
                    teachingId = teachingId,
                    etContent = etContent,
                    result = result,
                    vodResult = vodResult,
                    dismissListener = dismissListener
            )).setAlign(BaseDialog.ALIGN.BOTTOM).setCustomDialogStyleId(R.style.reportDialog)
                    .setCustomLayoutParams(RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )).show()
        }
    }

    /**
     *  查看笔记本的列表
     */
    fun showNoteListDialog(
        context: Context,
        tabKey: String,
        appId: String,
        appType: String,
        questionId: String,
        noteType: String,
        sheetId: String,
        sheetTypeId: String,
        isMy: String = "0",
        keyWord: String = "",
        result: ((Int, Boolean) -> Unit)? = null,
        albumSelected: (((String) -> Unit) -> Unit)? = null
    ) {
        // Same guard as the editor: a non-activity context shows nothing and never calls result.
        if (context is AppCompatActivity) {
            // The static show() returns the dialog, so alignment, style and layout params are
            // chained on afterwards. isMy defaults to "0" and keyWord to empty.
            CustomDialog
                    .show(
                            context,
                            R.layout.dialog_note_list,
                            NoteListDialogOnBindView(
                                    context,
                                    questionId = questionId,
                                    tabKey = tabKey,
                                    appId = appId,
                                    appType = appType,
                                    noteType = noteType,
                                    sheetId = sheetId,
                                    sheetTypeId = sheetTypeId,
                                    isMy = isMy,
                                    keyWord = keyWord,
                                    result = result,
                                    albumSelected = albumSelected
                            )
                    )
                    .setAlign(BaseDialog.ALIGN.BOTTOM).setCustomDialogStyleId(R.style.replyDialog)
                    .setCustomLayoutParams(RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ))

        }
    }
}
