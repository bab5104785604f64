/*
 * Maps a BaseListObjectDto of GroupMemberBean to an Observable of an ArrayList of them via
 * WebManager.flatResult. The member-list path, by contrast, uses its own subscriber.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.course.GroupMemberBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GroupBuyTipsListMapper  :
    Function<BaseListObjectDto<GroupMemberBean>, Observable<ArrayList<GroupMemberBean>>> {
    override fun apply(it: BaseListObjectDto<GroupMemberBean>): Observable<ArrayList<GroupMemberBean>> =
        WebManager.flatResult(it)
}
