/*
 * Maps a BaseObjectDto<AddOrderData> to an Observable<AddOrderData> through WebManager.flatResult,
 * keeping the AddOrderData type so subscribers need no cast.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddOrderMapper : Function<BaseObjectDto<AddOrderData>, Observable<AddOrderData>> {
    override fun apply(result: BaseObjectDto<AddOrderData>): Observable<AddOrderData> {
        return WebManager.flatResult(result)
    }
}
