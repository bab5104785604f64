/*
 * Success handler for a delete request: any emitted value counts as success, so it shows a toast
 * and reports type 3 with no item and no scrolling.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

import io.reactivex.functions.Consumer

/**
 * A deleted message is reported back (type 3).
 */
class DeleteCommentResultConsumer(
    private val isDialog: Boolean,
    private val result: ((type: Int?, data: CommentListItemBean?, needScrollToPosition: Boolean?) -> Unit)?
) : Consumer<Any> {
    override fun accept(t: Any) {
        ToastUtils.showShort("删除成功")
        // The result callback is optional; when it is null, only the toast appears.
        result?.invoke(3, null, false)
    }
}
