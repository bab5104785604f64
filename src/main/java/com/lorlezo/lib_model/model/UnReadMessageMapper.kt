/*
 * Turns a BaseObjectDto of UnReadMessageBean into an Observable of UnReadMessageBean by calling
 * WebManager.flatResult, keeping no state between calls and adding no logic.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.UnReadMessageBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object UnReadMessageMapper : Function<BaseObjectDto<UnReadMessageBean>, Observable<UnReadMessageBean>> {

    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<UnReadMessageBean>): Observable<UnReadMessageBean> {
        return WebManager.flatResult(t)
    }

}
