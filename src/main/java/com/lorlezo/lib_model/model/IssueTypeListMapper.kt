/*
 * Turns a BaseListObjectDto of CustomCategoryBean into an Observable of ArrayList. It is a
 * stateless singleton RxJava Function that can be reused by any stream.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.personal.CustomCategoryBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 题目分类列表
 */
object IssueTypeListMapper : Function<BaseListObjectDto<CustomCategoryBean>, Observable<ArrayList<CustomCategoryBean>>> {
    override fun apply(it: BaseListObjectDto<CustomCategoryBean>): Observable<ArrayList<CustomCategoryBean>> {
        // Passes the whole wrapper to WebManager.flatResult, which decides what the Observable
        // emits.
        return WebManager.flatResult(it)
    }
}
