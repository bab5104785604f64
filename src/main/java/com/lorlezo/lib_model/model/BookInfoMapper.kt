/*
 * A stateless RxJava Function that sends a BaseObjectDto of BookDetailsBean through
 * WebManager.flatResult. It yields an Observable of BookDetailsBean for the next stage of the
 * chain.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.BookDetailsBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object BookInfoMapper : Function<BaseObjectDto<BookDetailsBean>,
        Observable<BookDetailsBean>> {
    override fun apply(it: BaseObjectDto<BookDetailsBean>): Observable<BookDetailsBean> {
        return WebManager.flatResult(it)
    }
}
