/*
 * Converts a BaseObjectDto of GoodsOfflineResult into an Observable of the result by delegating to
 * WebManager.flatResult. The object has no state, so one instance serves every stream.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.GoodsOfflineResult
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GoodsOffLineModeMapper :
    Function<BaseObjectDto<GoodsOfflineResult>, Observable<GoodsOfflineResult>> {
    override fun apply(it: BaseObjectDto<GoodsOfflineResult>):
            Observable<GoodsOfflineResult> = WebManager.flatResult(it)
}
