/*
 * Maps a SheetChapterData response wrapper to an Observable of SheetChapterData, with the same
 * types as GetSheetChapterMapper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetChapterData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetTCChapterMapper :
    Function<BaseObjectDto<SheetChapterData>, Observable<SheetChapterData>> {
    override fun apply(it: BaseObjectDto<SheetChapterData>): Observable<SheetChapterData> {
        // The Observable from flatResult is passed through with nothing added.
        return WebManager.flatResult(it)
    }
}
