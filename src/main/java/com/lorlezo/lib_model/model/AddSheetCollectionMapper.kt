/*
 * Keeps String as the payload type: a BaseObjectDto<String> passes to WebManager.flatResult, and
 * the Observable<String> it yields is returned with no extra work.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 题目收藏mapper
 */
internal object AddSheetCollectionMapper : Function<BaseObjectDto<String>, Observable<String>> {
    override fun apply(result: BaseObjectDto<String>): Observable<String> {
        return WebManager.flatResult(result)
    }
}
