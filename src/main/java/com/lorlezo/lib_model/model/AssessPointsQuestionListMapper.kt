/*
 * An RxJava Function for flatMap chains that hands a BaseObjectDto carrying an
 * AssessPointsQuestionListBean to WebManager.flatResult. The caller gets back an Observable typed
 * to that bean.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.fushi.AssessPointsQuestionListBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AssessPointsQuestionListMapper : Function<BaseObjectDto<AssessPointsQuestionListBean>,
        Observable<AssessPointsQuestionListBean>> {
    override fun apply(it: BaseObjectDto<AssessPointsQuestionListBean>): Observable<AssessPointsQuestionListBean> {
        return WebManager.flatResult(it)
    }
}
