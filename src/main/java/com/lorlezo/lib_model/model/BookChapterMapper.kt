/*
 * Maps a BaseObjectDto wrapping a List of BookChapterBean to an Observable of that list through
 * WebManager.flatResult. Its Function shape lets it be passed straight to flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object BookChapterMapper : Function<BaseObjectDto<List<BookChapterBean>>,
        Observable<List<BookChapterBean>>> {
    override fun apply(it: BaseObjectDto<List<BookChapterBean>>): Observable<List<BookChapterBean>> {
        return WebManager.flatResult(it)
    }
}
