/*
 * Unwraps a BaseObjectDto of GoodsLevelBean into an Observable of the bean. All the logic sits in
 * WebManager.flatResult, so this object only fixes the types.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.GoodsLevelBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GoodsLevelListMapper :
    Function<BaseObjectDto<GoodsLevelBean>, Observable<GoodsLevelBean>> {
    override fun apply(it: BaseObjectDto<GoodsLevelBean>):
            Observable<GoodsLevelBean> = WebManager.flatResult(it)
}
