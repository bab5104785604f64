/*
 * Turns a BaseObjectDto of TiKuOnLineGroupListBean into an Observable of one such bean. The
 * payload is a single object, not a List, despite the name.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取机构分类
 */
object MechanismClassifyMapper : Function<BaseObjectDto<TiKuOnLineGroupListBean>, Observable<TiKuOnLineGroupListBean>> {
    override fun apply(it: BaseObjectDto<TiKuOnLineGroupListBean>): Observable<TiKuOnLineGroupListBean> {
        // WebManager.flatResult decides what is emitted from the whole wrapper.
        return WebManager.flatResult(it)
    }
}
