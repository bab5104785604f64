/*
 * Turns a BaseObjectDto of TiKuOnlineAnswerCardBean into an Observable of that single bean. It is
 * a stateless singleton Function for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取单个题目
 */
object OneQuestionMapper : Function<BaseObjectDto<TiKuOnlineAnswerCardBean>, Observable<TiKuOnlineAnswerCardBean>> {
    override fun apply(it: BaseObjectDto<TiKuOnlineAnswerCardBean>): Observable<TiKuOnlineAnswerCardBean> {
        // The whole wrapper goes to WebManager.flatResult, which produces the result.
        return WebManager.flatResult(it)
    }
}
