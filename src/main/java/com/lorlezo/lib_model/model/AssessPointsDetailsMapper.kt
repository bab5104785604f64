/*
 * Unwraps a BaseObjectDto whose payload is a List of AssessPointsDetails into an Observable of
 * that list by delegating to WebManager.flatResult. As an object, it can be shared across streams.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.fushi.AssessPointsDetails
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AssessPointsDetailsMapper : Function<BaseObjectDto<List<AssessPointsDetails>>,
        Observable<List<AssessPointsDetails>>> {
    override fun apply(it: BaseObjectDto<List<AssessPointsDetails>>): Observable<List<AssessPointsDetails>> {
        return WebManager.flatResult(it)
    }
}
