/*
 * Stateless RxJava mapper that FindModel.getAllInOneInfo uses to turn a JsonObject response
 * wrapper into an Observable through WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.google.gson.JsonObject
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object AllInOneInfoFunction: Function<BaseObjectDto<JsonObject>, Observable<JsonObject>> {
    override fun apply(t: BaseObjectDto<JsonObject>): Observable<JsonObject> {
        return WebManager.flatResult(t)
    }
}
