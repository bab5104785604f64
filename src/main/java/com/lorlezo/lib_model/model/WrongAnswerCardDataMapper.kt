/*
 * Shares its types with TCRealQuestionsMapper and TestCenterQuestionsMapper: a BaseObjectDto of
 * TiKuOnlineAnswerCardBean goes in, and WebManager.flatResult builds the Observable that comes
 * out.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object WrongAnswerCardDataMapper :
    Function<BaseObjectDto<TiKuOnlineAnswerCardBean>, Observable<TiKuOnlineAnswerCardBean>> {

    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<TiKuOnlineAnswerCardBean>): Observable<TiKuOnlineAnswerCardBean> {
        return WebManager.flatResult(t)
    }

}
