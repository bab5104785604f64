/*
 * Unwraps a BaseObjectDto of NewRandBean into an Observable of NewRandBean, leaving all handling
 * to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.NewRandBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object RankDataMapper :
    Function<BaseObjectDto<NewRandBean>, Observable<NewRandBean>> {
    /**
     * Suited to a flatMap since it returns an Observable.
     */
    override fun apply(it: BaseObjectDto<NewRandBean>): Observable<NewRandBean> {
        return WebManager.flatResult(it)
    }
}
