/*
 * Turns a successful edit response into a type-2 result callback carrying a fresh
 * CommentListItemBean with the new text and picture; the response value t is never read.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

import io.reactivex.functions.Consumer

/**
 * An edited message is reported back (type 2) with its new text and picture.
 */
class EditCommentSuccessConsumer(
    private val result: ((type: Int?, data: CommentListItemBean?, needScrollToPosition: Boolean?) -> Unit)?,
    private val contentIn: String,
    private val imgUrl: String
) : Consumer<Any> {
    override fun accept(t: Any) {
        ToastUtils.showShort("编辑成功")
        result?.invoke(2, CommentListItemBean().apply {
            content = contentIn
            img_url = imgUrl
            publish_time = "刚刚"
            // ctime is whole seconds since the epoch as a string, so 1700000000123 ms becomes
            // "1700000000".
            ctime = (System.currentTimeMillis() / 1000).toString()
        }, false)
    }
}
