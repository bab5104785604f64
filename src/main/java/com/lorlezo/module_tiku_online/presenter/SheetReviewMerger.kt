/*
 * Merges a sheet with its entered answers. It copies answer_text and answer_file onto each sheet
 * question with the same question_id and returns the same sheet object after changing it.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import io.reactivex.functions.BiFunction

internal object SheetReviewMerger : BiFunction<SheetQuestionBean, List<QuestionEnterAnswerBean>, SheetQuestionBean> {
    override fun apply(t1: SheetQuestionBean, t2: List<QuestionEnterAnswerBean>): SheetQuestionBean {
        t1.list.forEach { item ->
            val answerBean = t2.findLast {
                it.question_id == item.question_id
            }
            if (answerBean != null){
                item.answer_text = answerBean.answer_text
                item.answer_img = answerBean.answer_file
            }
        }
        return t1
    }
}
