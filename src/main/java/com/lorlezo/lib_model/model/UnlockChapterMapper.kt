package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Typed to OnLineChapterBean, so list items need no casts. WebManager.flatResult builds the
 * Observable.
 */
internal object UnlockChapterMapper: Function<BaseListObjectDto<OnLineChapterBean>, Observable<ArrayList<OnLineChapterBean>>> {
    override fun apply(dto: BaseListObjectDto<OnLineChapterBean>): Observable<ArrayList<OnLineChapterBean>> {
        return WebManager.flatResult(dto)
    }
}
