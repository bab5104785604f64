/*
 * Maps a BaseObjectDto carrying QuestionImgBean to an Observable of QuestionImgBean by passing the
 * wrapper to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Holds no state, so one instance is shared.
 */
internal object QuestionImgMapper : Function<BaseObjectDto<QuestionImgBean>, Observable<QuestionImgBean>> {
    override fun apply(it: BaseObjectDto<QuestionImgBean>): Observable<QuestionImgBean> {
        return WebManager.flatResult(it)
    }
}
