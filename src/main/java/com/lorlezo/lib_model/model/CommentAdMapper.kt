/*
 * Turns a BaseObjectDto wrapping a list of WrongCommentAdBean into an Observable of that list
 * through WebManager.flatResult, serving as a stateless RxJava Function for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.WrongCommentAdBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CommentAdMapper : Function<BaseObjectDto<List<WrongCommentAdBean>>, Observable<List<WrongCommentAdBean>>> {
    override fun apply(it: BaseObjectDto<List<WrongCommentAdBean>>): Observable<List<WrongCommentAdBean>> = WebManager.flatResult(it)
}
