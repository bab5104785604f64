package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import io.reactivex.functions.Consumer

/**
 * onLoadMore success handler.
 * Appends the loaded list to noteAdapter and finishes the loadmore state.
 */
class NoteListLoadSuccessConsumer(
    private val outer: NoteListLoadMoreListener
) : Consumer<ArrayList<NoteListBean>> {
    /**
     * Runs on the main thread (observeOn in NoteListLoadMoreListener), so the adapter and layout
     * may be touched directly.
     */
    override fun accept(list: ArrayList<NoteListBean>) {
        // The page advances only on success, so a failed load never skips a page.
        outer.currentPage.element++
        outer.noteAdapter.addData(list)
        // A short page means the end: with pageSize 20, 20 items keeps paging, 7 stops it.
        if (list.size < outer.pageSize) {
            outer.refreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            outer.refreshLayout?.finishLoadMore()
        }
    }
}
