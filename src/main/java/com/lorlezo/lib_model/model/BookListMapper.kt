/*
 * Turns a BaseObjectDto holding a List of ItemBookBean into an Observable of that list. It has no
 * logic of its own and simply calls WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.ItemBookBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object BookListMapper : Function<BaseObjectDto<List<ItemBookBean>>,
        Observable<List<ItemBookBean>>> {
    override fun apply(it: BaseObjectDto<List<ItemBookBean>>): Observable<List<ItemBookBean>> {
        return WebManager.flatResult(it)
    }
}
