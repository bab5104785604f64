/*
 * Turns a BaseObjectDto wrapping an EditOrderAddressBean into an Observable of
 * EditOrderAddressBean for a flatMap chain. It does nothing itself beyond delegating to
 * WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.EditOrderAddressBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object EditOrderAddressMapper : Function<BaseObjectDto<EditOrderAddressBean>,
        Observable<EditOrderAddressBean>> {
    override fun apply(it: BaseObjectDto<EditOrderAddressBean>): Observable<EditOrderAddressBean> {
        return WebManager.flatResult(it)
    }
}
