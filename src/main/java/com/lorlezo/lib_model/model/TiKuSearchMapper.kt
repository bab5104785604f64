/*
 * An RxJava Function, kept as a stateless singleton, that turns a BaseObjectDto of
 * OnLineTiKuSearchBean into an Observable of OnLineTiKuSearchBean by delegating to
 * WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.OnLineTiKuSearchBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TiKuSearchMapper :
    Function<BaseObjectDto<OnLineTiKuSearchBean>, Observable<OnLineTiKuSearchBean>> {

    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<OnLineTiKuSearchBean>): Observable<OnLineTiKuSearchBean> {
        return WebManager.flatResult(t)
    }

}
