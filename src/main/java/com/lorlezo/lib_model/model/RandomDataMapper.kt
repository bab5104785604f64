/*
 * Stateless Function that unwraps a BaseObjectDto of TiKuOnlineRandomBean into an Observable of
 * that bean, fit for an RxJava flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineRandomBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object RandomDataMapper :
    Function<BaseObjectDto<TiKuOnlineRandomBean>, Observable<TiKuOnlineRandomBean>> {
    /**
     * WebManager.flatResult builds the returned Observable.
     */
    override fun apply(it: BaseObjectDto<TiKuOnlineRandomBean>): Observable<TiKuOnlineRandomBean> {
        return WebManager.flatResult(it)
    }
}
