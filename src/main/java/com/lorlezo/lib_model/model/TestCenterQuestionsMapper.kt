/*
 * Does the same conversion as TCRealQuestionsMapper and WrongAnswerCardDataMapper: a BaseObjectDto
 * of TiKuOnlineAnswerCardBean goes to WebManager.flatResult, which yields the Observable that
 * apply returns.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TestCenterQuestionsMapper : Function<BaseObjectDto<TiKuOnlineAnswerCardBean>, Observable<TiKuOnlineAnswerCardBean>> {

    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<TiKuOnlineAnswerCardBean>): Observable<TiKuOnlineAnswerCardBean> {
        return WebManager.flatResult(t)
    }

}
