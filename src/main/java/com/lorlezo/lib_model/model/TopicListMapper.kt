/*
 * Converts a BaseObjectDto whose payload is a List of TopicItemBean into an Observable of that
 * list type, all through one call to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.TopicItemBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TopicListMapper :
    Function<BaseObjectDto<List<TopicItemBean>>, Observable<List<TopicItemBean>>> {

    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<List<TopicItemBean>>): Observable<List<TopicItemBean>> {
        return WebManager.flatResult(t)
    }


}
