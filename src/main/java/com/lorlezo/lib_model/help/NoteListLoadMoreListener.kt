/*
 * Fetches the next page of notes for one question when the list is pulled up, choosing the request
 * by tabKey and sheetTypeId as the delete action does. The query is stored in a shared Ref and the
 * page number in a shared IntRef, both supplied by whoever builds this listener. The subscription
 * goes into the dialog's disposable container. NoteListLoadSuccessConsumer advances the page and
 * appends rows, while NoteListLoadErrorConsumer stops further loading.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.adapter.AdapterDialogNoteList
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * OnLoadMoreListener – loads the next page of the note list.
 */
class NoteListLoadMoreListener(
    private val outer: NoteListDialogArgs,
    private val observable: Ref.ObjectRef<Observable<ArrayList<NoteListBean>>?>,
    private val mModel: TiKuLineModel,
    val currentPage: Ref.IntRef,
    val pageSize: Int,
    private val compositeDisposable: CompositeDisposable,
    val noteAdapter: AdapterDialogNoteList,
    val refreshLayout: SmartRefreshLayout?
) : OnLoadMoreListener {
    override fun onLoadMore(layout: RefreshLayout) {
        when (outer.tabKey) {
            "sheet", "sheet_muster", "man_machine" -> {
                // currentPage is read here but advanced only on success, so a failed request does
                // not skip a page.
                observable.element = mModel.getSheetQuestionNoteList(
                    outer.sheetId, outer.sheetTypeId, outer.questionId,
                    outer.appId, outer.appType,
                    currentPage.element, pageSize
                )
            }
            else -> {
                if (outer.sheetTypeId == "100") {
                    // A null result is mapped to an empty list, which the success consumer treats
                    // as the last page because its size is below pageSize.
                    observable.element = AllModelSingleton.getTiKuEnModel().getEnNoteList(
                        outer.sheetId, "", "",
                        outer.questionId, outer.appId, outer.appType,
                        currentPage.element, pageSize
                    ).map { it ?: arrayListOf() }
                } else {
                    observable.element = mModel.getNoteListByQuestionID(
                        UserUtils.getUserIDByAppId(outer.appId), outer.appId, outer.appType,
                        outer.tabKey, outer.questionId, outer.noteType,
                        currentPage.element, pageSize
                    )
                }
            }
        }
        // Each call overwrites element, so the Ref always holds the latest page query.
        observable.element?.let { obs ->
            compositeDisposable.add(
                obs.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        NoteListLoadSuccessConsumer(this),
                        NoteListLoadErrorConsumer(this)
                    )
            )
        }
    }
}
