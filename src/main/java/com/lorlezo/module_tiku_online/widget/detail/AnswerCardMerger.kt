/*
 * Merges entered answers into an answer card as an RxJava BiFunction, changing the card's items in
 * place and returning that same card.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean

import io.reactivex.functions.BiFunction

object AnswerCardMerger :BiFunction<TiKuOnlineAnswerCardBean, List<QuestionEnterAnswerBean>, TiKuOnlineAnswerCardBean> {
    override fun apply(
        t1: TiKuOnlineAnswerCardBean,
        t2: List<QuestionEnterAnswerBean>
    ): TiKuOnlineAnswerCardBean {
        // Clear the user answer and take the last entered answer for each question
        t1.list?.forEach {
            it.user_answer=""
            // findLast lets a later entry win over an earlier one with the same question_id; with
            // no match, only user_answer is reset.
            t2.findLast { first ->
                it.question_id==first.question_id
            }?.let { find ->
                it.answer_text=find.answer_text
                it.answer_img=find.answer_file

            }
        }

        return t1
    }

}
