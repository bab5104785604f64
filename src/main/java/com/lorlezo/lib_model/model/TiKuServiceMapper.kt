/*
 * Feeds a BaseObjectDto of CustomInfoItemBean to WebManager.flatResult and returns the Observable
 * it builds, and its input and output types decide which flatMap chains it fits.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.CustomInfoItemBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TiKuServiceMapper : Function<BaseObjectDto<CustomInfoItemBean>, Observable<CustomInfoItemBean>> {

    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<CustomInfoItemBean>): Observable<CustomInfoItemBean> {
        return WebManager.flatResult(t)
    }

}
