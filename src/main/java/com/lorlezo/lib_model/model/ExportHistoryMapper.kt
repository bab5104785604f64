/*
 * Maps a BaseListObjectDto of ExportHistoryBean to an Observable of ArrayList<ExportHistoryBean>.
 * The single call to WebManager.flatResult does all the work, so any change to unwrapping belongs
 * there.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.online.ExportHistoryBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExportHistoryMapper :
    Function<BaseListObjectDto<ExportHistoryBean>, Observable<ArrayList<ExportHistoryBean>>> {
    override fun apply(it: BaseListObjectDto<ExportHistoryBean>):
            Observable<ArrayList<ExportHistoryBean>> = WebManager.flatResult(it)
}
