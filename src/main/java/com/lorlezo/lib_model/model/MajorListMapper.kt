/*
 * Turns a BaseObjectDto of OnLineMajorBean into an Observable of one bean. It is a stateless
 * RxJava Function usable with flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取专业列表
 */
object MajorListMapper : Function<BaseObjectDto<OnLineMajorBean>, Observable<OnLineMajorBean>> {
    override fun apply(it: BaseObjectDto<OnLineMajorBean>): Observable<OnLineMajorBean> {
        // WebManager.flatResult produces the emitted value from the whole wrapper.
        return WebManager.flatResult(it)
    }
}
