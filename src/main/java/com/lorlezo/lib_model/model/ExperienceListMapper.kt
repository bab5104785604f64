/*
 * Maps a BaseListObjectDto of ExperienceBean to an Observable of its ArrayList by delegating to
 * WebManager.flatResult. The object has no state, so one instance serves every call.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExperienceListMapper  : Function<BaseListObjectDto<ExperienceBean>, Observable<ArrayList<ExperienceBean>>> {
    override fun apply(it: BaseListObjectDto<ExperienceBean>): Observable<ArrayList<ExperienceBean>> = WebManager.flatResult(it)

}
