/*
 * Maps a BaseListObjectDto of CourseHomeTabBean to an Observable of ArrayList of CourseHomeTabBean
 * by returning WebManager.flatResult for the response, as a reusable stateless RxJava Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CourseCateListMapper : Function<BaseListObjectDto<CourseHomeTabBean>, Observable<ArrayList<CourseHomeTabBean>>> {
    override fun apply(it: BaseListObjectDto<CourseHomeTabBean>): Observable<ArrayList<CourseHomeTabBean>> {
        return WebManager.flatResult(it)
    }
}
