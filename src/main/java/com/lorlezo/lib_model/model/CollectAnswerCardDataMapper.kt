/*
 * Maps a BaseObjectDto carrying a TiKuOnlineAnswerCardBean to an Observable of that bean by
 * delegating to WebManager.flatResult; the singleton keeps no state and can be reused.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CollectAnswerCardDataMapper : Function<BaseObjectDto<TiKuOnlineAnswerCardBean>, Observable<TiKuOnlineAnswerCardBean>> {
    override fun apply(it: BaseObjectDto<TiKuOnlineAnswerCardBean>): Observable<TiKuOnlineAnswerCardBean> = WebManager.flatResult(it)
}
