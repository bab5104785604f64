/*
 * Turns a BaseObjectDto wrapping a list of QuestionEnterAnswerBean into an Observable of that list
 * by delegating to WebManager.flatResult; the singleton holds no state and is reusable.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object EnterQuestionAnswersMapper : Function<BaseObjectDto<List<QuestionEnterAnswerBean>>, Observable<List<QuestionEnterAnswerBean>>> {
    override fun apply(it: BaseObjectDto<List<QuestionEnterAnswerBean>>): Observable<List<QuestionEnterAnswerBean>> = WebManager.flatResult(it)
}
