/*
 * Stateless RxJava mapper that FindModel.getAppraiseNew chains with flatMap; it passes the
 * GoodsAppraiseNewData response wrapper to WebManager.flatResult and returns the resulting
 * Observable unchanged.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object AppraiseNewFunction : Function<BaseObjectDto<GoodsAppraiseNewData>, Observable<GoodsAppraiseNewData>> {
    override fun apply(t: BaseObjectDto<GoodsAppraiseNewData>): Observable<GoodsAppraiseNewData> {
        return WebManager.flatResult(t)
    }
}
