/*
 * Acts as the RxJava flatMap step that turns a TiKuOnLineGroupListBean envelope into a stream of
 * that bean.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Signature matches TiKuClassifyMapper exactly, and both pass the DTO unchanged to
 * WebManager.flatResult.
 */
object TiKuClassifyByUserMapper : Function<BaseObjectDto<TiKuOnLineGroupListBean>, Observable<TiKuOnLineGroupListBean>> {
    /**
     * This matches the checked Exception declared by RxJava's Function.apply, so Java callers must
     * still catch or declare it.
     */
    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<TiKuOnLineGroupListBean>): Observable<TiKuOnLineGroupListBean> {
        return WebManager.flatResult(t)
    }

}
