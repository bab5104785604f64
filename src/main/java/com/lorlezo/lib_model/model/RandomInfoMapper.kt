/*
 * Converts a BaseObjectDto holding TiKuRandomBean into an Observable of TiKuRandomBean by
 * delegating to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuRandomBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * One shared instance, internal to this module.
 */
internal object RandomInfoMapper :
    Function<BaseObjectDto<TiKuRandomBean>, Observable<TiKuRandomBean>> {
    override fun apply(it: BaseObjectDto<TiKuRandomBean>): Observable<TiKuRandomBean> {
        return WebManager.flatResult(it)
    }
}
