/*
 * Maps a BaseObjectDto holding a List of OnLineChapterBean to an Observable of that same list type
 * through a single WebManager.flatResult call, keeping no state.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object CollCommentChapterMapper : Function<BaseObjectDto<List<OnLineChapterBean>>, Observable<List<OnLineChapterBean>>> {
    override fun apply(t: BaseObjectDto<List<OnLineChapterBean>>): Observable<List<OnLineChapterBean>> {
        return WebManager.flatResult(t)
    }
}
