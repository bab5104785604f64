/*
 * Maps a BaseObjectDto<Any> response to an Observable<Any> by delegating to WebManager.flatResult;
 * the object keeps no fields, so one instance serves every stream.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddEnErrorCorrectionMapper : Function<BaseObjectDto<Any>, Observable<Any>> {

    override fun apply(result: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(result)
    }
}
