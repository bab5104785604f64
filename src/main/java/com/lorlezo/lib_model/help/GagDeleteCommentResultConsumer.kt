package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

import io.reactivex.functions.Consumer

/**
 * The message is deleted and its writer gagged; reported back as a delete (type 3).
 */
class GagDeleteCommentResultConsumer(
    private val result: ((type: Int?, data: CommentListItemBean?, needScrollToPosition: Boolean?) -> Unit)?
) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        ToastUtils.showShort("删除并禁言成功")
        result?.invoke(3, null, false)
    }
}
