/*
 * Maps each emitted question list to a RandomRadoSource and passes itself along, so the source can
 * read the ExamReviewPresenter fields and the randomTime it stores as the answers' do time.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class RandomRadoMapper(val presenter: ExamReviewPresenter, val randomTime: Long) : Function<List<OnlineQuestionBean>, ObservableSource<QuestionAndMutableBean>> {
    override fun apply(qList: List<OnlineQuestionBean>): ObservableSource<QuestionAndMutableBean> {
        return RandomRadoSource(this, qList)
    }
}
