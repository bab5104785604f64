/*
 * Copies saved answers onto an answer card's own questions in place, matching them by question_id.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import io.reactivex.functions.Consumer

internal object RandomReviewAnswerFiller : Consumer<TiKuOnlineAnswerCardBean> {
    override fun accept(answerCard: TiKuOnlineAnswerCardBean) {
        val list = answerCard.list
        list?.forEach { item ->
            val list1 = answerCard.answer_text
            // The last matching entry wins. A null list or null answer_text leaves every question
            // unchanged.
            val answerBean = list1?.findLast {
                it.question_id == item.question_id
            }
            if (answerBean != null){
                item.answer_text = answerBean.answer_text
                item.answer_img = answerBean.answer_file
            }
        }
    }
}
