/*
 * Unwraps a BaseObjectDto of GroupInfoBean into an Observable of the bean through
 * WebManager.flatResult. The object only binds the types.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.GroupInfoBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GroupInfoMapper :
    Function<BaseObjectDto<GroupInfoBean>, Observable<GroupInfoBean>> {
    override fun apply(it: BaseObjectDto<GroupInfoBean>):
            Observable<GroupInfoBean> = WebManager.flatResult(it)
}
