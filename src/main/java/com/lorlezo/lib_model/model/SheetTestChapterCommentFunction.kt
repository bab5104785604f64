/*
 * Converts a wrapper holding a list of comment items into an Observable of CommentData built by
 * SheetTestChapterSubscriber. Any error that subscriber emits is replaced through
 * ErrorResumeFunction by the throwable returned from WebManager.handleException.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList

object SheetTestChapterCommentFunction : Function<BaseObjectDto<ArrayList<CommentListItemBean>>, Observable<CommentData>> {
    override fun apply(t: BaseObjectDto<ArrayList<CommentListItemBean>>): Observable<CommentData> {
        return Observable.create(SheetTestChapterSubscriber(t)).onErrorResumeNext(ErrorResumeFunction)
    }
}
