/*
 * Consumer that accepts and ignores any emitted result.
 */
package com.lorlezo.lib_comment.presenter

import io.reactivex.functions.Consumer

internal object DiggCommentConsumer : Consumer<Any> {
    override fun accept(it: Any) {
        //点赞结果无需处理
    }
}
