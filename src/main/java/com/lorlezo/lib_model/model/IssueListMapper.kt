/*
 * Turns a BaseListObjectDto of CustomIssueBean into an Observable of ArrayList. As a Function
 * returning an Observable, it is meant for flatMap rather than map.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.personal.CustomIssueBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取小题列表
 */
object IssueListMapper : Function<BaseListObjectDto<CustomIssueBean>, Observable<ArrayList<CustomIssueBean>>> {
    override fun apply(it: BaseListObjectDto<CustomIssueBean>): Observable<ArrayList<CustomIssueBean>> {
        // All conversion is left to WebManager.flatResult, which receives the whole wrapper.
        return WebManager.flatResult(it)
    }
}
