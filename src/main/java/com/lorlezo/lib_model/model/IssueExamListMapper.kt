/*
 * Turns a BaseListObjectDto of CustomExamBean into an Observable of ArrayList. It is a stateless
 * object, so one instance can be shared across many streams.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.personal.CustomExamBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 我的套题列表
 */
object IssueExamListMapper : Function<BaseListObjectDto<CustomExamBean>, Observable<ArrayList<CustomExamBean>>> {
    override fun apply(it: BaseListObjectDto<CustomExamBean>): Observable<ArrayList<CustomExamBean>> {
        // The result, including what is emitted on failure, comes entirely from
        // WebManager.flatResult.
        return WebManager.flatResult(it)
    }
}
