/*
 * Maps a SheetInfoNewBean response wrapper to an Observable of that bean through
 * WebManager.flatResult, keeping no state between calls.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetSheetListInfoMapper :
    Function<BaseObjectDto<SheetInfoNewBean>, Observable<SheetInfoNewBean>> {
    override fun apply(it: BaseObjectDto<SheetInfoNewBean>): Observable<SheetInfoNewBean> {
        // No extra work is done before or after the delegation.
        return WebManager.flatResult(it)
    }
}
