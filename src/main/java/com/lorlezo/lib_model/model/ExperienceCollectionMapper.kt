/*
 * Passes a BaseObjectDto of Any through WebManager.flatResult to get an Observable of Any. Its
 * Function shape lets it slot into flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExperienceCollectionMapper : Function<BaseObjectDto<Any>,
        Observable<Any>> {
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
