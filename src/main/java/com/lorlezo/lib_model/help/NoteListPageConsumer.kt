/*
 * Handles one loaded page of notes. It advances the shared page counter, shows the page, and stops
 * load-more when the page comes back short.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.adapter.AdapterDialogNoteList
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class NoteListPageConsumer<T>(
        private val compositeDisposable: CompositeDisposable,
        private val currentPage: Ref.IntRef,
        private val noteAdapter: AdapterDialogNoteList,
        private val pageSize: Int,
        private val refreshLayout: SmartRefreshLayout?
) : Consumer<ArrayList<NoteListBean>> {
    override fun accept(t: ArrayList<NoteListBean>) {
        currentPage.element = currentPage.element.plus(1)//更新为下次需要获取的页数
        // setNewInstance replaces the adapter's data, so each page takes the place of the previous
        // one rather than adding to it.
        noteAdapter.setNewInstance(t)
        // A short page means there is no more data. With pageSize 20, 12 items end load-more,
        // while exactly 20 leave it open, so an empty next page may still be requested.
        if (t.size < pageSize) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }
}
