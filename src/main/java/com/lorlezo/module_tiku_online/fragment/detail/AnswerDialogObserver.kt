/*
 * Opens the answer-entry dialog for the view model's current question whenever the observed
 * Boolean changes, ignoring its value. Nothing opens when no question is current. Entered text and
 * image go to the fragment's addEnterAnswer.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import androidx.lifecycle.Observer
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel

class AnswerDialogObserver(
    private val fragment: TiKuDetailFragment,
    private val vm: TiKuQuestionDetailViewModel
) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        vm.currentQuestion?.let {
            fragment.commentDialogHelper.showEnterQuestionAnswerDialog(
                it.question_id,
                it.answer_text,
                it.answer_img, false, { c, img ->
                    fragment.addEnterAnswer(it, c, img)
                }, { function ->
                    fragment.noteImgResult = function
                    // noteImgResult already holds this dialog's callback when the one-photo picker
                    // opens.
                    ImageShowUtils.selectPhotos(fragment.mActivity, 1, false)
                })

        }
    }
}
