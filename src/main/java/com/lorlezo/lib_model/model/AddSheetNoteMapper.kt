/*
 * Sends a BaseObjectDto<Any> to WebManager.flatResult and returns its Observable<Any> unchanged;
 * with no fields, one shared instance serves all calls.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddSheetNoteMapper : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(result: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(result)
    }

}
