/*
 * Takes an image path from an RxJava stream, stores it in a holder the caller also holds, and then
 * posts a comment through CommentDialogHelper.addComment. The call uses that path plus the values
 * fixed at construction.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class AddCommentWithImageConsumer(
    private val helper: CommentDialogHelper,
    private val selectImgPath: Ref.ObjectRef<String>,
    private val tabKey: String,
    private val toUserId: String,
    private val commentSource: String,
    private val contentIn: String,
    private val appId: String,
    private val appType: String,
    private val questionId: String,
    private val sheetId: String,
    private val sheetTypeId: String,
    private val commentId: String,
    private val isMessage: Boolean,
    private val tType: String,
    private val chapterId: String,
    private val isCommentList: Boolean,
    private val isReplay: Boolean,
    private val result: ((Int, Boolean) -> Unit)?
) : Consumer<String> {

    override fun accept(t: String) {
        // The path goes into the shared holder before the call, so the caller can read the chosen
        // image afterwards. addComment receives the same value.
        selectImgPath.element = t
        helper.addComment(tabKey, toUserId, commentSource, contentIn, appId, appType, questionId, sheetId, sheetTypeId,
            commentId, selectImgPath.element, isMessage, tType, chapterId, isCommentList, isReplay, result)
    }
}
