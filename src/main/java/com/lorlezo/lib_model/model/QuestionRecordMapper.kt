/*
 * Turns a BaseObjectDto of QuestionRecordBean into an Observable of QuestionRecordBean, and the
 * wrapper goes straight to WebManager.flatResult unchanged.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.QuestionRecordBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Stateless singleton usable in any flatMap.
 */
internal object QuestionRecordMapper : Function<BaseObjectDto<QuestionRecordBean>, Observable<QuestionRecordBean>> {
    override fun apply(it: BaseObjectDto<QuestionRecordBean>): Observable<QuestionRecordBean> {
        return WebManager.flatResult(it)
    }
}
