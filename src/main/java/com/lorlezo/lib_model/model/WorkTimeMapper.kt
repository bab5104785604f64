/*
 * Forwards a BaseObjectDto of OnLineUserInfoBean to WebManager.flatResult and returns the
 * resulting Observable of OnLineUserInfoBean, acting as a stateless flatMap Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.OnLineUserInfoBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object WorkTimeMapper : Function<BaseObjectDto<OnLineUserInfoBean>, Observable<OnLineUserInfoBean>> {

    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<OnLineUserInfoBean>): Observable<OnLineUserInfoBean> {
        return WebManager.flatResult(t)
    }
}
