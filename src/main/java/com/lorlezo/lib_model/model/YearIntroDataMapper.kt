/*
 * Delegates to WebManager.flatResult: a BaseObjectDto of YearIntroResult goes in, and the
 * Observable of YearIntroResult that call returns comes straight back out.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.YearIntroResult
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object YearIntroDataMapper :
    Function<BaseObjectDto<YearIntroResult>, Observable<YearIntroResult>> {
    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<YearIntroResult>): Observable<YearIntroResult> {
        return WebManager.flatResult(t)
    }
}
