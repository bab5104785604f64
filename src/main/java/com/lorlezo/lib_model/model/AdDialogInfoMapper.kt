/*
 * Maps a server BaseObjectDto that wraps an AdDialogInfoBean to an Observable of that bean, shaped
 * as an RxJava flatMap step, with WebManager.flatResult doing the unwrapping.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.AdDialogInfoBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AdDialogInfoMapper : Function<BaseObjectDto<AdDialogInfoBean>,
        Observable<AdDialogInfoBean>> {
    override fun apply(it: BaseObjectDto<AdDialogInfoBean>): Observable<AdDialogInfoBean> {
        return WebManager.flatResult(it)
    }
}
