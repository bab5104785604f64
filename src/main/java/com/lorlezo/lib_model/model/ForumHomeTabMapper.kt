/*
 * Maps a BaseObjectDto whose data is a List of ForumHomeTabBean to an Observable of that List. It
 * relies wholly on WebManager.flatResult for the conversion.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.ForumHomeTabBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ForumHomeTabMapper  :
    Function<BaseObjectDto<List<ForumHomeTabBean>>, Observable<List<ForumHomeTabBean>>> {
    override fun apply(it: BaseObjectDto<List<ForumHomeTabBean>>):
            Observable<List<ForumHomeTabBean>> = WebManager.flatResult(it)
}
