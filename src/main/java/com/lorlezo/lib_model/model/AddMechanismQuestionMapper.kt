/*
 * Keeps the String payload type end to end: a BaseObjectDto<String> goes to WebManager.flatResult,
 * and its Observable<String> is returned without further change.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddMechanismQuestionMapper : Function<BaseObjectDto<String>, Observable<String>> {
    override fun apply(result: BaseObjectDto<String>): Observable<String> {
        return WebManager.flatResult(result)
    }
}
