/*
 * A stateless RxJava Function that passes a BaseObjectDto of SheetQuestionBean to
 * WebManager.flatResult and returns the resulting Observable, so it can serve as a flatMap mapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TCQuestionListMapper : Function<BaseObjectDto<SheetQuestionBean>, Observable<SheetQuestionBean>> {

    override fun apply(t: BaseObjectDto<SheetQuestionBean>): Observable<SheetQuestionBean> {
        return WebManager.flatResult(t)
    }

}
