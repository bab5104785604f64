/*
 * Converts a BaseObjectDto holding a CategoryBean into an Observable of CategoryBean by delegating
 * to WebManager.flatResult, serving as a reusable stateless RxJava Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExperienceCategoryMapper : Function<BaseObjectDto<CategoryBean>, Observable<CategoryBean>> {
    override fun apply(it: BaseObjectDto<CategoryBean>): Observable<CategoryBean> = WebManager.flatResult(it)

}
