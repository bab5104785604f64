/*
 * Turns a BaseObjectDto carrying a CircleUserInfoBean into an Observable of CircleUserInfoBean
 * through WebManager.flatResult, acting as a reusable stateless RxJava Function for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleUserInfoBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CircleUserInfoMapper : Function<BaseObjectDto<CircleUserInfoBean>, Observable<CircleUserInfoBean>> {
    override fun apply(it: BaseObjectDto<CircleUserInfoBean>): Observable<CircleUserInfoBean> = WebManager.flatResult(it)
}
