/*
 * Turns a BaseObjectDto of MessageInfoBean into an Observable of that single bean. It is a
 * stateless RxJava Function for flatMap chains.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.MessageInfoBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 消息详情
 */
object MessageInfoMapper : Function<BaseObjectDto<MessageInfoBean>, Observable<MessageInfoBean>> {
    override fun apply(it: BaseObjectDto<MessageInfoBean>): Observable<MessageInfoBean> {
        // Passes the whole wrapper to WebManager.flatResult, which decides the result.
        return WebManager.flatResult(it)
    }
}
