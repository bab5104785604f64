/*
 * Handles a failed note list load: it stops load-more and shows an empty list.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.adapter.AdapterDialogNoteList
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class NoteListErrorConsumer<T>(
        private val compositeDisposable: CompositeDisposable,
        private val currentPage: Ref.IntRef,
        private val noteAdapter: AdapterDialogNoteList,
        private val pageSize: Int,
        private val refreshLayout: SmartRefreshLayout?
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        refreshLayout?.finishLoadMoreWithNoMoreData()
        // Setting an empty list clears every note already shown, not just the failed page.
        noteAdapter.setNewInstance(arrayListOf())
    }

}
