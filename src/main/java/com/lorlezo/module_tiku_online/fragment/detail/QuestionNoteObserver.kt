package com.lorlezo.module_tiku_online.fragment.detail

import androidx.lifecycle.Observer

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel

/**
 * Observer<Boolean>: on each change reads viewModel.currentQuestion and, if present, shows
 * the answer-input dialog via fragment.commentDialogHelper.showEnterQuestionAnswerDialog
 * (answer submit routed through NoteAnswerSubmitLambda, image picking through NoteImagePicker).
 */
internal class QuestionNoteObserver(val fragment: TiKuDetailFragment, private val vm: TiKuQuestionDetailViewModel) : Observer<Boolean> {

    /**
     * The Boolean is ignored; any emission, true, false or null, opens the dialog.
     */
    override fun onChanged(t: Boolean?) {
        // Without a current question, nothing is shown.
        vm.currentQuestion?.let {
            // Each opening builds fresh submit and image callbacks bound to this question.
            fragment.commentDialogHelper.showEnterQuestionAnswerDialog(it.question_id,
                    it.answer_text, it.answer_img,
                    true, NoteAnswerSubmitLambda(it, this), NoteImagePicker(this))
        }
    }
}
