/*
 * The apply method forwards the BaseObjectDto of TiKuOnLineGroupListBean to WebManager.flatResult
 * and returns that Observable, and this object adds no checks or transformation of its own.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TiKuClassifyMapper : Function<BaseObjectDto<TiKuOnLineGroupListBean>, Observable<TiKuOnLineGroupListBean>> {
    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<TiKuOnLineGroupListBean>): Observable<TiKuOnLineGroupListBean> {
        return WebManager.flatResult(t)
    }
}
