/*
 * Stateless RxJava Function that wraps WebManager.flatResult for a BaseObjectDto input.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DeleteSheetCommentByQuestionMapper : Function<BaseObjectDto<Any>,
        Observable<Any>> {
    /**
     * The dto is neither checked nor changed before it is passed on.
     */
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }

}
