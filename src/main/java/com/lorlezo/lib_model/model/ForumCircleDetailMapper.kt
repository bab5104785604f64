/*
 * Turns a BaseObjectDto of ForumItemDetailBean into an Observable of the detail bean. The
 * conversion is done entirely by WebManager.flatResult; this object only fixes the generic types.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ForumCircleDetailMapper  :
    Function<BaseObjectDto<ForumItemDetailBean>, Observable<ForumItemDetailBean>> {
    override fun apply(it: BaseObjectDto<ForumItemDetailBean>): Observable<ForumItemDetailBean> = WebManager.flatResult(it)

}
