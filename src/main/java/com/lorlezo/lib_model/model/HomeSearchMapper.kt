/*
 * A stateless Function from a BaseObjectDto of TiKuOnlineAnswerCardBean to an Observable of that
 * bean; WebManager.flatResult does the work, and its result is returned as is.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object HomeSearchMapper: Function<BaseObjectDto<TiKuOnlineAnswerCardBean>, Observable<TiKuOnlineAnswerCardBean>> {
    override fun apply(dto: BaseObjectDto<TiKuOnlineAnswerCardBean>): Observable<TiKuOnlineAnswerCardBean> {
        return WebManager.flatResult(dto)
    }
}
