/*
 * An RxJava Function from a BaseObjectDto of List of ItemDoubleBuyBean to an Observable of that
 * list, built by handing the whole wrapper to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.ItemDoubleBuyBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object UnlockListMapper : Function<BaseObjectDto<List<ItemDoubleBuyBean>>, Observable<List<ItemDoubleBuyBean>>> {

    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<List<ItemDoubleBuyBean>>): Observable<List<ItemDoubleBuyBean>> {
        return WebManager.flatResult(t)
    }

}
