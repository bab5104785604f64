/*
 * Unwraps a BaseObjectDto carrying a TiKuOnlineRandomBean into an Observable of that bean via
 * WebManager.flatResult. Being an object with no fields, it is one shared instance.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineRandomBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object BookRandomDataMapper : Function<BaseObjectDto<TiKuOnlineRandomBean>,
        Observable<TiKuOnlineRandomBean>> {
    override fun apply(it: BaseObjectDto<TiKuOnlineRandomBean>): Observable<TiKuOnlineRandomBean> {
        return WebManager.flatResult(it)
    }
}
