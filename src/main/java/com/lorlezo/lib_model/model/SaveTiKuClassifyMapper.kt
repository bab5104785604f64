/*
 * Maps a BaseObjectDto of TiKuOnLineGroupListBean to an Observable of that bean through
 * WebManager.flatResult, as a singleton Function shaped for an RxJava flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SaveTiKuClassifyMapper: Function<BaseObjectDto<TiKuOnLineGroupListBean>,Observable<TiKuOnLineGroupListBean>> {
    override fun apply(dto: BaseObjectDto<TiKuOnLineGroupListBean>): Observable<TiKuOnLineGroupListBean> {
        return WebManager.flatResult(dto)
    }
}
