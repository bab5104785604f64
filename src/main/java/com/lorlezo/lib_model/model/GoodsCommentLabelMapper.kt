/*
 * Maps a BaseObjectDto whose data is a List<String> to an Observable of that List through
 * WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GoodsCommentLabelMapper  :
    Function<BaseObjectDto<List<String>>, Observable<List<String>>> {
    override fun apply(it: BaseObjectDto<List<String>>): Observable<List<String>> = WebManager.flatResult(it)

}
