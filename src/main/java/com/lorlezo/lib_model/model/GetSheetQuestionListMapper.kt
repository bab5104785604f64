/*
 * Unwraps a BaseObjectDto of SheetQuestionBean into an Observable of a single bean, despite the
 * list in its name, by delegating to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetSheetQuestionListMapper :
    Function<BaseObjectDto<SheetQuestionBean>, Observable<SheetQuestionBean>> {
    override fun apply(it: BaseObjectDto<SheetQuestionBean>): Observable<SheetQuestionBean> {
        // The Observable from flatResult is returned with no extra operators.
        return WebManager.flatResult(it)
    }
}
