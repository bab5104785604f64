/*
 * Turns a BaseObjectDto holding a List of OnlineQuestionBean into an Observable of that List. It
 * is a stateless singleton RxJava Function suited to flatMap chains.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 人机对话题目列表
 */
object ManMachineQuestionsMapper : Function<BaseObjectDto<List<OnlineQuestionBean>>, Observable<List<OnlineQuestionBean>>> {
    override fun apply(it: BaseObjectDto<List<OnlineQuestionBean>>): Observable<List<OnlineQuestionBean>> {
        // Both the emitted value and the error path come from WebManager.flatResult.
        return WebManager.flatResult(it)
    }
}
