/*
 * Maps a BaseObjectDto carrying a List of OnLineChapterBean to an Observable of that List. Because
 * it is an RxJava Function, it can be passed to operators such as flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExportBookChapterMapper :
    Function<BaseObjectDto<List<OnLineChapterBean>>, Observable<List<OnLineChapterBean>>> {
    override fun apply(it: BaseObjectDto<List<OnLineChapterBean>>):
            Observable<List<OnLineChapterBean>> = WebManager.flatResult(it)
}
