/*
 * Turns a BaseObjectDto holding a List of GoodsLevelListBean into an Observable of that List by
 * handing it to WebManager.flatResult, as a Function shaped for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GoodsUpgradeOrdersMapper: Function<BaseObjectDto<List<GoodsLevelListBean>>, Observable<List<GoodsLevelListBean>>> {
    override fun apply(dto: BaseObjectDto<List<GoodsLevelListBean>>): Observable<List<GoodsLevelListBean>> {
        return WebManager.flatResult(dto)
    }
}
