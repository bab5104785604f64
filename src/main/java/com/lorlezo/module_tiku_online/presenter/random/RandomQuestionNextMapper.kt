/*
 * Turns an answer card into a QuestionAndMutableBean for the random-practice flow. Each card entry
 * becomes a QuestionBean through TransUtils and receives any saved answer text and file from the
 * card's answer_text list. It is then appended to the result and cached in SQLite as an RDA answer
 * record. All of this runs inside Observable.create, so it happens only when the returned source
 * is subscribed, on the subscriber's scheduler. The presenter supplies app, user, tab and book
 * ids, and the constructor supplies the model, title and time written to each cached record.
 */
package com.lorlezo.module_tiku_online.presenter.random

import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.TransUtils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class RandomQuestionNextMapper(
    val presenter: RandomPresenter,
    val modelStr: String?,
    val randomTitle: String,
    val randomTime: Long
) : Function<TiKuOnlineAnswerCardBean, ObservableSource<QuestionAndMutableBean>> {

    @Throws(Exception::class)
    override fun apply(answerCardBean: TiKuOnlineAnswerCardBean): ObservableSource<QuestionAndMutableBean> {
        return Observable.create<QuestionAndMutableBean> { it ->
            val newList = mutableListOf<QuestionBean>()
            // A null card list leads to an empty list being emitted, along with the card's
            // materials.
            answerCardBean.list?.forEach {
                val question = TransUtils.onlineQuestionBeanToQuestionBean(
                    presenter.app_type,
                    presenter.app_id,
                    presenter.user_id,
                    presenter.tab_key,
                    TiKuOnLineHelper.changeTabKeyToType(presenter.tab_key),
                    it
                )
                // A question that fails to convert is neither added to the result nor cached.
                if (question != null) {
                    // If several answers share the question_id, findLast makes the last one win. A
                    // card with no answer_text leaves the converted question's answer fields
                    // untouched.
                    answerCardBean.answer_text?.let {ll->
                        val bean2 =  ll.findLast { bean->
                            bean.question_id == question.question_id
                        }
                        if(bean2 != null){
                            question.answer_text = bean2.answer_text
                            question.answer_img = bean2.answer_file
                        }

                    }
                    newList.add(question)
                    val bean = TransUtils.questionBeanToRDACacheBean(
                        question, "",
                        presenter.book_id, modelStr, presenter.sheet_random_type,
                        randomTitle, presenter.tab_key,
                        presenter.app_id,
                        presenter.app_type,
                        randomTime
                    )
                    // Every cached record has is_right set to "0" before insertOrReplace writes it
                    // over any row with the same key.
                    if (bean != null) {
                        bean.is_right = "0"
                        SqLiteHelper.getRDAnswerCacheBeanDao()
                            .insertOrReplace(bean)

                    }

                }
            }

            // One onNext is signalled, then completion; a throw above goes to onError. The list
            // keeps the card's order, minus questions that failed to convert.
            it.onNext(QuestionAndMutableBean(newList, answerCardBean.materials_list))
            it.onComplete()

        }
    }

}
