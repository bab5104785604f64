/*
 * Handles the response to a comment edit by passing it to CommentDialogHelper.sendCommentResult
 * with type code 2 and false for the flag after isCommentList.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

class EditCommentConsumer(
    private val helper: CommentDialogHelper,
    private val editResult: ((Int, Boolean, String, String) -> Unit)?,
    private val appId: String,
    private val appType: String,
    private val commentSource: String,
    private val isCommentList: Boolean,
    private val contentIn: String,
    private val selectImgPath: String,
    private val result: ((Int, Boolean) -> Unit)?
) : Consumer<Any> {
    override fun accept(any: Any) {
        // When editResult is present, it is wrapped in EditCommentCallback so that it also gets
        // contentIn and selectImgPath. Otherwise the plain result callback, which may be null, is
        // passed.
        if (editResult != null) {
            helper.sendCommentResult(any, appId, appType, 2, commentSource, isCommentList, false, EditCommentCallback(editResult, contentIn, selectImgPath))
        } else {
            helper.sendCommentResult(any, appId, appType, 2, commentSource, isCommentList, false, result)
        }
    }
}
