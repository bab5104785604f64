/*
 * Singleton Function taking a response envelope with a List of ForumCommentBean and returning the
 * Observable of that list built by WebManager.flatResult, unchanged.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object NewForumCommentListMapper : Function<BaseObjectDto<List<ForumCommentBean>>, Observable<List<ForumCommentBean>>> {
    override fun apply(t: BaseObjectDto<List<ForumCommentBean>>): Observable<List<ForumCommentBean>> {
        return WebManager.flatResult(t)
    }
}
