/*
 * Passes a BaseObjectDto carrying a List of TopicTabBean to WebManager.flatResult and returns the
 * Observable of that list it produces, for use as a flatMap Function.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.TopicTabBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TopicTabMapper :
    Function<BaseObjectDto<List<TopicTabBean>>, Observable<List<TopicTabBean>>> {

    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<List<TopicTabBean>>): Observable<List<TopicTabBean>> {
        return WebManager.flatResult(t)
    }

}
