/*
 * Maps a BaseObjectDto carrying an ExamShareInfo to an Observable of ExamShareInfo through
 * WebManager.flatResult, keeping no state between calls.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.online.ExamShareInfo
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExamShareMapper : Function<BaseObjectDto<ExamShareInfo>, Observable<ExamShareInfo>> {
    override fun apply(it: BaseObjectDto<ExamShareInfo>): Observable<ExamShareInfo> = WebManager.flatResult(it)
}
