/*
 * Passes a BaseObjectDto<Any> to WebManager.flatResult and returns the resulting Observable<Any>,
 * letting a pipeline flatMap each response through this stateless singleton.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddForumCircleMapper : Function<BaseObjectDto<Any>, Observable<Any>> {

    override fun apply(result: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(result)
    }
}
