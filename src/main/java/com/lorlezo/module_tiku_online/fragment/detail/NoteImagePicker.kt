package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.help.ImageShowUtils

/**
 * Image-picker callback handed to showEnterQuestionAnswerDialog: stores the result
 * callback on the fragment and opens the photo selector for one image.
 */
internal class NoteImagePicker(private val observer: QuestionNoteObserver) : ((String) -> Unit) -> Unit {
    override fun invoke(result: (String) -> Unit) {
        // The callback is stored before the selector opens, so a later pick replaces any earlier
        // stored callback.
        observer.fragment.noteImgResult = result
        ImageShowUtils.selectPhotos(observer.fragment.mActivity, 1, false)
    }
}
