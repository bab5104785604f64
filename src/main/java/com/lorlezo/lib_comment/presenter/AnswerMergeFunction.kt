/*
 * Merges question details with entered answers as an RxJava BiFunction, copying answer text and
 * file onto matching questions in place and returning the same bean.
 */
package com.lorlezo.lib_comment.presenter

import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean

import io.reactivex.functions.BiFunction

internal object AnswerMergeFunction : BiFunction<QuestionDetailBean, MutableList<QuestionEnterAnswerBean>, QuestionDetailBean>{

    override fun apply(t1: QuestionDetailBean, t2: MutableList<QuestionEnterAnswerBean>): QuestionDetailBean {
        t1.list?.forEach {
            // findLast means the last answer with the same question_id wins; unmatched questions
            // keep their values, and a null list is skipped.
            t2.findLast { answerInfo->
                answerInfo.question_id == it.question_id
            }?.let { answerInfo->
                it.answer_text = answerInfo.answer_text
                it.answer_img = answerInfo.answer_file

            }

        }
        return t1
    }
}
