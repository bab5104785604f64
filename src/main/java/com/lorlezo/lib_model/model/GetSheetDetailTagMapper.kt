/*
 * Unwraps a BaseListObjectDto of TiKuQuestionTagBean into an Observable of ArrayList, so
 * list-shaped responses reach subscribers as mutable lists.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetSheetDetailTagMapper :
    Function<BaseListObjectDto<TiKuQuestionTagBean>, Observable<ArrayList<TiKuQuestionTagBean>>> {
    override fun apply(it: BaseListObjectDto<TiKuQuestionTagBean>): Observable<ArrayList<TiKuQuestionTagBean>> {
        // Here flatResult takes the list wrapper, unlike the BaseObjectDto mappers, and yields an
        // ArrayList.
        return WebManager.flatResult(it)
    }
}
