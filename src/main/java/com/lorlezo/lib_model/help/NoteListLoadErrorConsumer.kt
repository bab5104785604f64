/*
 * On a failed page load, ends loading and marks the list as having no more data.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

/**
 * onLoadMore error handler.
 */
class NoteListLoadErrorConsumer(
    private val outer: NoteListLoadMoreListener
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        outer.refreshLayout?.finishLoadMoreWithNoMoreData()
    }
}
