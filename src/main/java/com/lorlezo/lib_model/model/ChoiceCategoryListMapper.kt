/*
 * Unwraps a BaseObjectDto of ForumSelectTabBean into an Observable of ForumSelectTabBean through
 * WebManager.flatResult, as a stateless singleton RxJava Function that a flatMap call can reuse.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.ForumSelectTabBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ChoiceCategoryListMapper : Function<BaseObjectDto<ForumSelectTabBean>, Observable<ForumSelectTabBean>> {
    override fun apply(it: BaseObjectDto<ForumSelectTabBean>): Observable<ForumSelectTabBean> = WebManager.flatResult(it)
}
