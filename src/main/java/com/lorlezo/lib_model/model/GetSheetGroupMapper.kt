/*
 * Turns a BaseObjectDto of SheetGroupBean into an Observable of SheetGroupBean, as a singleton
 * RxJava Function shaped for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.online.SheetGroupBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetSheetGroupMapper :
    Function<BaseObjectDto<SheetGroupBean>, Observable<SheetGroupBean>> {
    override fun apply(it: BaseObjectDto<SheetGroupBean>): Observable<SheetGroupBean> {
        // The Observable that WebManager.flatResult builds is passed through untouched.
        return WebManager.flatResult(it)
    }
}
