/*
 * Passes a BaseObjectDto of a Gson JsonObject to WebManager.flatResult to get an Observable of the
 * raw JsonObject. Reading its fields is left to whatever consumes the stream.
 */
package com.lorlezo.lib_model.model

import com.google.gson.JsonObject
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GoodsDetailMapper  :
    Function<BaseObjectDto<JsonObject>, Observable<JsonObject>> {
    override fun apply(it: BaseObjectDto<JsonObject>): Observable<JsonObject> = WebManager.flatResult(it)

}
