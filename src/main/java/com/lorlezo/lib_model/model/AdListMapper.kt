/*
 * A stateless RxJava Function that passes a BaseObjectDto holding a LineTiKuHomeAdBean to
 * WebManager.flatResult. The Observable it returns fits a flatMap stage.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.LineTiKuHomeAdBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AdListMapper : Function<BaseObjectDto<LineTiKuHomeAdBean>,
        Observable<LineTiKuHomeAdBean>> {
    override fun apply(it: BaseObjectDto<LineTiKuHomeAdBean>): Observable<LineTiKuHomeAdBean> {
        return WebManager.flatResult(it)
    }
}
