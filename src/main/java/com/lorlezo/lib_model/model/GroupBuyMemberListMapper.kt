/*
 * Builds an Observable for a BaseObjectDto of GroupMemberBeanWrapper by wrapping it in
 * GroupBuyMemberListSubscriber. That subscriber stamps server_time onto the payload before
 * emitting it.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.course.GroupMemberBeanWrapper

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GroupBuyMemberListMapper :
    Function<BaseObjectDto<GroupMemberBeanWrapper>, Observable<GroupMemberBeanWrapper>> {
    override fun apply(dto: BaseObjectDto<GroupMemberBeanWrapper>): Observable<GroupMemberBeanWrapper> {
        return Observable.create(GroupBuyMemberListSubscriber(dto))
    }
}
