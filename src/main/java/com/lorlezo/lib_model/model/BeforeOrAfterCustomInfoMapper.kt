/*
 * A singleton flatMap mapper that turns a BaseObjectDto of CustomInfoBean into an Observable of
 * CustomInfoBean. What it emits or fails with is decided by WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object BeforeOrAfterCustomInfoMapper : Function<BaseObjectDto<CustomInfoBean>,
        Observable<CustomInfoBean>> {
    override fun apply(it: BaseObjectDto<CustomInfoBean>): Observable<CustomInfoBean> {
        return WebManager.flatResult(it)
    }
}
