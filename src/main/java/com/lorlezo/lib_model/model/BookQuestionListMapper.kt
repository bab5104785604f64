/*
 * A flatMap-ready mapper that delegates to WebManager.flatResult to turn a BaseObjectDto of
 * BookQuestionListBean into an Observable typed to BookQuestionListBean. The object itself holds
 * no state.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.BookQuestionListBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object BookQuestionListMapper : Function<BaseObjectDto<BookQuestionListBean>,
        Observable<BookQuestionListBean>> {
    override fun apply(it: BaseObjectDto<BookQuestionListBean>): Observable<BookQuestionListBean> {
        return WebManager.flatResult(it)
    }
}
