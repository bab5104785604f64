/*
 * Converts a BaseObjectDto wrapping a list of OnLineChapterBean into an Observable of that list
 * via WebManager.flatResult; the singleton keeps no state between calls.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CutQuestionChaptersMapper : Function<BaseObjectDto<List<OnLineChapterBean>>, Observable<List<OnLineChapterBean>>> {
    override fun apply(it: BaseObjectDto<List<OnLineChapterBean>>): Observable<List<OnLineChapterBean>> = WebManager.flatResult(it)
}
