package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean

/**
 * Lambda (String, String) -> Unit passed to CommentDialogHelper.showEnterQuestionAnswerDialog;
 * calls fragment.addEnterAnswer(bean, content, img) for the bound question bean.
 */
internal class NoteAnswerSubmitLambda(private val bean: QuestionBean, private val observer: QuestionNoteObserver) : (String, String) -> Unit {
    override fun invoke(content: String, img: String) {
        // Uses the bean captured when the dialog opened, not whichever question is current at
        // submit time.
        observer.fragment.addEnterAnswer(bean, content, img)
    }
}
