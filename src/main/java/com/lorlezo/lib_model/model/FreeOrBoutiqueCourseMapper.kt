/*
 * Maps a BaseListObjectDto of ItemFreeOrBoutiqueCourse to an Observable of an ArrayList of those
 * items. WebManager.flatResult does the unwrapping, and this object has no fields, so it can be
 * shared across streams.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object FreeOrBoutiqueCourseMapper  :
    Function<BaseListObjectDto<ItemFreeOrBoutiqueCourse>, Observable<ArrayList<ItemFreeOrBoutiqueCourse>>> {
    override fun apply(it: BaseListObjectDto<ItemFreeOrBoutiqueCourse>): Observable<ArrayList<ItemFreeOrBoutiqueCourse>> = WebManager.flatResult(it)

}
