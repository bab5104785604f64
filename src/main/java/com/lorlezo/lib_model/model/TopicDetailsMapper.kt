/*
 * Delegates a BaseObjectDto of ForumItemDetailBean to WebManager.flatResult, giving an Observable
 * of ForumItemDetailBean, and because the object is stateless one instance can be reused across
 * calls.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TopicDetailsMapper :
    Function<BaseObjectDto<ForumItemDetailBean>, Observable<ForumItemDetailBean>> {
    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<ForumItemDetailBean>): Observable<ForumItemDetailBean> {
        return WebManager.flatResult(t)
    }

}
