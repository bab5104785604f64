/*
 * Turns a BaseObjectDto of WrongBannerBean into an Observable of WrongBannerBean via
 * WebManager.flatResult, and as a Kotlin object it has exactly one shared instance.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.WrongBannerBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object WrongAdMapper : Function<BaseObjectDto<WrongBannerBean>, Observable<WrongBannerBean>> {

    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<WrongBannerBean>): Observable<WrongBannerBean> {
        return WebManager.flatResult(t)
    }

}
