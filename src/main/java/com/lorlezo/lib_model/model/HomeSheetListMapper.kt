/*
 * Maps a BaseListObjectDto of TiKuQuestionSheetBean to an Observable of an ArrayList of those
 * beans through WebManager.flatResult, as a singleton Function that keeps no state.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object HomeSheetListMapper :
    Function<BaseListObjectDto<TiKuQuestionSheetBean>, Observable<ArrayList<TiKuQuestionSheetBean>>> {
    override fun apply(it: BaseListObjectDto<TiKuQuestionSheetBean>):
            Observable<ArrayList<TiKuQuestionSheetBean>> = WebManager.flatResult(it)
}
